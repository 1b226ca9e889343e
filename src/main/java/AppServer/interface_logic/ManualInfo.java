/*
 * An immutable description of a manual: a type code plus a structure path and a file path, all
 * fixed in the constructor.
 */
package AppServer.interface_logic;

public class ManualInfo{

	public static int MANUAL_TYPE_NONE = 0;
	public static int MANUAL_TYPE_PDF = 1;
	public static int MANUAL_TYPE_HTML = 2;
	public static int MANUAL_TYPE_TEXT = 3;
	
	private int manualType = MANUAL_TYPE_NONE;
	private String structurePath = "";
	private String filePath = "";
	
	/**
	 * The type code is stored as given and is not checked against the MANUAL_TYPE_ constants.
	 */
	public ManualInfo(int manualType,String structurePath,String filePath){
	this.manualType = manualType;
	this.structurePath = structurePath;
	this.filePath = filePath;
	}
	
	public String getFilePath(){
		return filePath;
	}
	public String getStructurePath(){
		return structurePath;
	}
	public int getManualType(){
		return manualType;
	}
	
}
