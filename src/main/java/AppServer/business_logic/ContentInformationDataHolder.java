package AppServer.business_logic;

/**
 * Immutable value that ties one piece of information text to its anchor point and to an
 * INFO_TYPE_* constant of ContentInformationInterface.
 */
public class ContentInformationDataHolder {
	
	private AnchorPointDataHolder anchorPoint;
	private String contentInformation;
	private int contentType;
		
	/**
	 * Constructor of this class.
	 */
	
	public ContentInformationDataHolder(AnchorPointDataHolder anchorPoint, 
										String contentInformation,
										int contentType) {
		this.anchorPoint = anchorPoint;
		this.contentInformation = contentInformation;
		this.contentType = contentType;								   
	}
	
	/** 
	 * Returns the Content Information 
	 * @return  the Content Information 
	 */

	public String getContentInformation() {
		return contentInformation;
	}

	/** 
	 * Returns the type of the Information  
	 * @return  the type of the Information 
	 */
	public int getContentType() {
		return contentType;
	}
	
	/** 
	 * Returns the AnchorPointDataHolder of this Information 
	 * @return the AnchorPointDataHolder of this Information
	 */
	public AnchorPointDataHolder getAnchorPointDataHolder() {
		return anchorPoint;
	}
	
}
