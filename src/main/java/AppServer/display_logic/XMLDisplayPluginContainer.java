/*
 * Gathers the parts of one display-plugin reply and turns them into XML text in getXMLString.
 * Parts include draw mode, session and request ids, message, application state, labels, window,
 * frame and mask fragments, tag-keyed values and communication-interface requests. Values are
 * keyed by their whole opening tag, so insertValue calls with the same tag join their inner text,
 * while replaceValue overwrites it. The draw mode only moves toward a stronger form once set. When
 * requests exist, a second plugin document follows the first after a marker comment, and any
 * customization module rewrites paths in the whole text.
 */
package AppServer.display_logic;

import AppServer.basic.PDBasicObject;
import AppServer.basic.Session;
import AppServer.basic.XMLContainer;
import AppServer.business_logic.Application;
import AppServer.business_logic.CustomizationInterface;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * 	XML DisplayPlugin message class.<br>
 * 	<br>
 *   i.e.:<br>
 *   <pre><code>
 * 		XMLDisplayPluginContainer xmlContainer = new XMLDisplayPluginContainer(session);
 * 		xmlContainer.setDrawMode("update");
 * 		xmlContainer.insertValue("&lt;GRID&gt;IO_7&lt;/GRID&gt;");
 * 		xmlContainer.insertValue("&lt;CELL&gt;&lt;ROW nr=\"1\" /&gt;&lt;COL nr=\"2\" /&gt;&lt;/CELL&gt;");
 * 		xmlContainer.insertValue("&lt;TEXT&gt;Test&lt;/TEXT&gt;");
 * 		xmlContainer.insertValue("&lt;TOOLTIP&gt;A Test Value&lt;/TOOLTIP&gt;");
 * 		xmlContainer.insertValue("&lt;MODIFIED /&gt;");	
 * 		String xml = xmlContainer.getXMLString();
	* </code></pre>
*/
public class XMLDisplayPluginContainer extends XMLContainer {

	private Vector windows;
	private Vector frames;
	private Vector masks;
    private Vector communicationInterfaceRequests;
	private XMLDisplayPluginContainerValues values;
	
	private String drawmode = "valueupdate";
	
	private String message;
    private String applicationstate;
    
    private String labels;
	private String messages;
    private String requestnr;
   private String screenshot;
	
	public XMLDisplayPluginContainer(Session session) {
		windows = new Vector();
		frames = new Vector();
		masks = new Vector();
        communicationInterfaceRequests = new Vector();
		values = new XMLDisplayPluginContainerValues();
		drawmode = ""; // the first setDrawMode call takes any mode
		
		this.sessionid = session.realSessionID + "";

        this.requestnr = session.getStringParam("requestnr");
	}
	
	/**
	 * The first call after construction takes any mode; from "valueupdate" any mode is taken; from
	 * "update" only "new" is taken; once "new", nothing changes. Example: "update", then
	 * "valueupdate", then "new" leaves "update" after the second call and "new" after the third.
	 */
	public void setDrawMode(String drawMode) {
		if("".equals(this.drawmode)) {
			this.drawmode = drawMode;
		} else if("update".equals(this.drawmode) && "new".equals(drawMode)) { // stronger form
			this.drawmode = drawMode;
		} else if("valueupdate".equals(this.drawmode)) { // stronger form		
			this.drawmode = drawMode;
        }
	}
	
	public void setDrawModeValueupdate() {
		setDrawMode("valueupdate");
	}

	/**
	 * Cuts up to and including the first '>', so attributes stay in the key: "<ROW nr=\"1\" />"
	 * and "<ROW nr=\"2\" />" become different keys. Input without '>' yields the key "".
	 */
	private String getOpenTag(String value) {		
		int index = value.indexOf('>');
		if(index!=-1)
			return value.substring(0, index+1);
		return "";
	}
	
	/**
	 * Takes the text between the first '>' and the last '<'. If the last '<' comes before the
	 * first '>', e.g. a self-closing tag, returns "".
	 */
	private String removeOuterTags(String value) {
		
		// For "<TEXT>Test</TEXT>" the indexes are 5 and 10, giving "Test". For "<CELL><ROW
		// nr=\"1\" /></CELL>" the inner ROW tag is kept whole because only the outermost first '>'
		// and last '<' are used.
		int index1 = value.indexOf('>');
		int index2 = value.lastIndexOf('<');
		
		if(index1!=-1 && index2>index1)
			return value.substring(index1+1, index2);		
		return "";
	}
	
	private String getCloseTag(String openTag) {
		// The delimiters '<', '>' and space make the first token the bare tag name, so "<CELL>"
		// and "<CELL attr=\"x\">" both give "</CELL>". An empty key gives "".
		StringTokenizer tok = new StringTokenizer(openTag, "<> ");
		if(tok.hasMoreTokens()) {
			return "</" + tok.nextToken() + ">";
		}
		return "";
	}

    /**
     * Expects valueString to look like &lt;tagname&gt;value&lt;/tagname&gt;
     * @param valueString
     */
    public void insertValue(String valueString) {
		String openTag = getOpenTag(valueString);
		String newValueString = removeOuterTags(valueString);
		
		// The stored StringBuffer is appended in place, so two inserts of "<TEXT>A</TEXT>" and
		// "<TEXT>B</TEXT>" are written as one "<TEXT>AB</TEXT>" entry.
		if(values.containsKey(openTag)) {
			StringBuffer oldValueString = values.get(openTag).value;
			oldValueString.append(newValueString);
		} else {
			values.put(openTag, new StringBuffer(newValueString));
		}
	}
	
	/**
	 * Attaches an XMLCommunicationInterfacePlugin message similar to &lt;xml&gt;...&lt;/xml&gt;
     * to this plugin message.
	 * @param requestString
	 */
	public void insertCommunicationInterfaceRequest(String requestString) {
		communicationInterfaceRequests.add(requestString);
	}
	
	/**
	 * Unlike insertValue, text gathered earlier under the same opening tag is dropped.
	 */
	public void replaceValue(String valueString) {		
		String openTag = getOpenTag(valueString);
		String newValueString = removeOuterTags(valueString);
		values.put(openTag, new StringBuffer(newValueString));		
	}
	
	public void insertWindow(String windowString) {
		windows.add(windowString);
	}
	
	public void insertFrame(String frameString) {
		frames.add(frameString);
	}
	
	public void insertMask(String maskString) {
		masks.add(maskString);
	}
	
	public String getXMLString() {	
		StringBuffer outString = new StringBuffer();
		outString.append("<XMLDisplayPlugin>");
		outString.append(" <PROPERTIES>"); 
		outString.append("  <DRAWMODE mode=\"" + this.drawmode + "\" />");
		outString.append("  <SESSION id=\"" + this.sessionid + "\" />");
        outString.append("  <REQUEST nr=\"" + this.requestnr + "\" />");
		outString.append(" </PROPERTIES>"); 
		
		// Fields left null are omitted entirely rather than written as empty elements.
		if(this.message != null) {
			outString.append("<MESSAGE text=\"" + message + "\" />");			
		}
		
		if(this.applicationstate != null) {
			outString.append("<APPLICATION_STATE state=\"" + applicationstate + "\" />");						
		}
		
		if(labels != null) {
			outString.append("<LABELS>");
			outString.append(labels);
			outString.append("</LABELS>");			
		}
		
		if(messages != null) {
			outString.append("<MESSAGES>");
			outString.append(messages);
			outString.append("</MESSAGES>");			
		}
		
		// Each of the window, frame and mask sections is written only when at least one fragment
		// was inserted, and fragments keep their insertion order.
		if(windows.size() > 0) {
			outString.append(" <WINDOWS>"); 
			for(int i = 0; i < windows.size(); i++) {
				outString.append((String)windows.elementAt(i));
			}
			outString.append(" </WINDOWS>");
		}
		
		if(frames.size() > 0) {
			outString.append(" <FRAMES>"); 
			for(int i = 0; i < frames.size(); i++) {
				outString.append((String)frames.elementAt(i));
			}
			outString.append(" </FRAMES>");
		}
		
		if(masks.size() > 0) {
			outString.append(" <MASKS>"); 
			for(int i = 0; i < masks.size(); i++) {
				outString.append((String)masks.elementAt(i));
			}
			outString.append(" </MASKS>");
		}
		
		XMLDisplayPluginContainerValue[] items = values.getItems();
		
		if(items.length > 0) {
			outString.append("<VALUES>"); 
			for(XMLDisplayPluginContainerValue xmlv : items) {
				String openTag = xmlv.key;
				// The stored key is reused verbatim as the opening tag, attributes included; only
				// the closing tag is rebuilt from the name.
				String closeTag = getCloseTag(xmlv.key);
				outString.append(openTag);
				outString.append(xmlv.value);			
				outString.append(closeTag);
			}
			outString.append("</VALUES>"); 
		}
		
		if(screenshot != null) {
			outString.append("<SCREENSHOT file=\"" + screenshot + "\" />");
		}

		outString.append("</XMLDisplayPlugin>");

        // The second document repeats the session and request ids but carries no draw mode; both
        // documents sit in the same returned string.
        if(communicationInterfaceRequests.size() != 0) {
            outString.append("<!-- Plugin devision marker -->");

            // CommunicationInterface requests
            outString.append("<XMLCommunicationInterfacePlugin>");
    		outString.append(" <PROPERTIES>");
    		outString.append("  <SESSION id=\"" + this.sessionid + "\" />");
            outString.append("  <REQUEST nr=\"" + this.requestnr + "\" />");
            outString.append(" </PROPERTIES>");
            for(int i = 0; i < communicationInterfaceRequests.size(); i++)
                outString.append((String)communicationInterfaceRequests.elementAt(i));
            outString.append("</XMLCommunicationInterfacePlugin>");
        }
		// Path replacement runs over the full text, covering both plugin documents when requests
		// exist.
		CustomizationInterface custMod = Application.getCustomizationModuleApplication();
		if(custMod != null){
            return custMod.replacePaths(outString.toString());
		}
		return outString.toString();
	}

	/*
	 * Not used by this container.
	 */
	public void insertXMLString(String xmlMask) {
	}
    
    /**
     * Only draw mode, frames, masks and values are taken over; windows, message, labels and
     * requests stay as they were. The vectors and value map are shared by reference, so later
     * inserts through either container show up in both.
     */
    public void setContainer(XMLDisplayPluginContainer xmlContainer) {
    	this.drawmode = xmlContainer.drawmode;
    	this.frames = xmlContainer.frames;
    	this.masks = xmlContainer.masks;
    	this.values = xmlContainer.values;    	
    }
    
    /**
     * The HTML wrapper is added before conversion, so the whole markup passes through
     * convertToXMLString before landing in the text attribute.
     */
    public void setMessage(String message) {
    	StringBuffer tmp = new StringBuffer();
    	tmp.append("<HTML><BODY><FONT face='Arial' size=5>");
    	tmp.append(message);
    	tmp.append("</FONT></BODY></HTML>");
    	this.message = PDBasicObject.convertToXMLString(tmp.toString());
    }
    
    public void setApplicationState(String state) {
    	this.applicationstate = state;    	
    }

    /**
     * The converted suffix is emitted only at the end of the display document, as the file
     * attribute of SCREENSHOT.
     */
    public void doScreenshot(String filepath_sufix) {
    	this.screenshot = PDBasicObject.convertToXMLString(filepath_sufix);    	
    }
    
    public void setLabels(String serializedLabels) {
    	this.labels =  serializedLabels;
    }
    
    public void setMessages(String serializedMessages) {
    	this.messages = serializedMessages;
    }
    
}
