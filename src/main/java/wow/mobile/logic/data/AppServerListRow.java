/*
 * Holds one list row as parallel arrays of field names, string values, background colors and
 * fonts, plus a record ID and an optional attached object. Accessors that take a field name find
 * its column with a linear search over the field names.
 */
package wow.mobile.logic.data;

import java.awt.Color;
import java.awt.Font;

public class AppServerListRow {

	private int row_id;
	private String[] row_data;
	private String[] fieldnames;
	public Color[] bgcolors;
	public Font[] fonts;
	private Object object;

	/**
	 * The color and font arrays start with one null slot per field, so fieldnames must not be
	 * null.
	 */
	public AppServerListRow(int row_id, String[] row_data, String[] fieldnames) {
		this.row_id = row_id;
		this.row_data = row_data;
		this.fieldnames = fieldnames;
		bgcolors = new Color[fieldnames.length];
		fonts = new Font[fieldnames.length];
	}

	public AppServerListRow(int row_id, String[] row_data, String[] fieldnames, Object object) {
		this.row_id = row_id;
		this.row_data = row_data;
		this.fieldnames = fieldnames;
		bgcolors = new Color[fieldnames.length];
		fonts = new Font[fieldnames.length];
		this.object = object;
	}

	public AppServerListRow(int row_id, String[] row_data, String[] fieldnames, Color[] bgcolors, Font[] fonts) {
		this.row_id = row_id;
		this.row_data = row_data;
		this.fieldnames = fieldnames;
		this.bgcolors = bgcolors;
		this.fonts = fonts;
	}

	/**
	 * Builds an empty row with null values, and the row ID keeps its default of 0.
	 */
	public AppServerListRow(String[] fieldnames) {
		this.fieldnames = fieldnames;
		row_data = new String[fieldnames.length];
		bgcolors = new Color[fieldnames.length];
		fonts = new Font[fieldnames.length];
	}

	public String toString() {
		if (row_data == null ) return "<no data>";
		String outString = "";
		for ( int i=0;i<row_data.length;i++) {
			// For the values "a" and "b" this yields "a  -  b  -  ", with the trailing separator
			// included.
			outString += row_data[i] + "  -  ";
		}
		return outString;
	}

	public String getData(String fieldname) {
		return row_data[findIndexOf(fieldname)];
	}

	public String getData(int index) {
		return row_data[index];
	}

	public void setData(String fieldname, String data) {
		row_data[findIndexOf(fieldname)] = data;
	}

	public void setFont(String fieldname, Font font) {
		fonts[findIndexOf(fieldname)]= font;
	}

	public void setBackground(String fieldname, Color color) {
		bgcolors[findIndexOf(fieldname)] = color;
	}

	/**
	 * Returns the first matching position or -1. An unknown name makes the callers above throw
	 * ArrayIndexOutOfBoundsException, and a null name throws NullPointerException.
	 */
	private int findIndexOf(String fieldname) {
		for (int i=0;i<fieldnames.length;i++) {
			if(fieldname.equals(fieldnames[i]))
				return i;
		}
		return -1;
	}

	public String[] getFieldnames() {
		return fieldnames;
	}

	public String[] getFieldvalues() {
		// Returns the internal array itself, so writes to it change this row.
		return row_data;
	}

	public int getRowID() {
		return row_id;
	}

	public Object getObject(){
		return object;
	}

	/**
	 * Allows client code to freely set an Object to appserver list rows
	 * @param object the Object to associate with the appserver list row
	 */
	public void setObject( Object object ){
		this.object = object;
	}
}
