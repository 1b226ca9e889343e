/*
 * Renders an edit control as a VALUE element holding read-only, visibility, focus and text
 * children. It registers with its container under the field name and with the mask under the
 * instance name.
 */
package AppServer.basic;

import java.util.Hashtable;

public class PDAppServerXMLEdit extends PDAppServerControlObject {
	private PDAppServerXMLEditInfo editInfo = null;
	
	private boolean readOnly = false;
	private boolean value_readOnly_changed = false;

	public PDAppServerXMLEdit(PDAppServerXMLEditInfo mi) {
		if (mi.container != null) {
			mi.container.registerControl(this, mi.fieldName);
		}
		editInfo = mi;
		mi.mask.registerBusinessComponent(mi.instanceName, this);
	}
	
	public String generateValue() throws PDAppServerException {
		String outString = "";
		// When update is false this call writes nothing and sets the flag again, so one output is
		// skipped and the next one carries the full state.
		if (!update) {
			update = true;
			return "";
		}
		
		// READ_ONLY is sent only after setReadOnly has been called; the flag is never lowered, so
		// from then on it is included in every output.
		if (value_readOnly_changed)
		outString += "<READ_ONLY status=\"" + (readOnly?"yes":"no") + "\" />";
		outString += "<VISIBLE_STATUS status=\""+ visibleState + "\" />";

		if (hasFocus) {
			outString += "<HAS_FOCUS status=\"yes\" />";
			hasFocus = false;
		}

		// A pending clear empties the stored value before the text element is written, and the
		// clear flag is then reset.
		if (cleared)
			value = "";

		outString += "<TEXT text=\"" + convertToXMLString(processOutput(value)) + "\" />";

		cleared = false;
		return outString;
	}

	public String show(Hashtable params) throws PDAppServerException {
		String outString = "";
		outString += "<VALUE mask_instance=\"" + editInfo.mask.getInstance() + "\" control=\"" + editInfo.instanceName + "\">" + generateValue() + "</VALUE>";
		return outString;
	}

	public String getInstanceName() {
		return editInfo.instanceName;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		value_readOnly_changed = true;
	}
	
}
