/*
 * Stand-in for the InetSoft Style Report API (commercial, not available): only the members the
 * project's print_logic calls, written from those call sites. See README, "Stand-ins".
 */
package inetsoft.report;

import inetsoft.report.internal.ImageXElement;

import java.awt.Image;
import java.util.LinkedHashMap;
import java.util.Map;

/** A report: its elements by name, in layout order. */
public class StyleSheet {

	protected final Map<String, Object> elements = new LinkedHashMap<String, Object>();

	public Object getElement(String name) {
		return elements.get(name);
	}

	/** Sets the content of an element: text, a table lens, a chart lens or an image. */
	public void setElement(String name, Object value) {
		Object old = elements.get(name);
		if (old instanceof ImageXElement && value instanceof Image) {
			((ImageXElement) old).setImage((Image) value);
		}
		else {
			elements.put(name, value);
		}
	}

	public Map<String, Object> getElements() {
		return elements;
	}
}
