/*
 * Holds one cell of a list row: a display value, plus a cell type that the constructor sets to the
 * label, checkbox, combobox or edit constant.
 */
package AppServer.basic;

import java.io.Serializable;

/**
 * Contains the data of one cell of a list row.
 */
public class PDAppServerListRowDataObject implements Serializable {
	String value;
	String type;

	String[] comboBoxItems = new String[0];
	/**
	 * Only the String constructor sets this to -1; the other constructors leave it at 0.
	 */
	int selected_item_id;	
	GridCheckBoxObject gridCheckBox = null;
	GridComboBoxObject gridComboBox = null;
	GridTextFieldObject gridTextArea = null;
	public PDAppServerListRowDataObject(String value) {
		this.comboBoxItems = new String[0];		this.value = value;
		this.type = PDAppServerList.CONST_CELLTYPE_DEFAULT;
		this.selected_item_id = - 1;
	}

	public PDAppServerListRowDataObject(GridCheckBoxObject gridCheckBox) {
		this.type = PDAppServerList.CONST_CELLTYPE_CHECKBOX;
		this.gridCheckBox = gridCheckBox;
		// For a checkbox, the value is the checkbox's text; for a combobox it is empty.
		this.value = gridCheckBox.checkBoxText;
	}

	public PDAppServerListRowDataObject(GridComboBoxObject gridComboBox) {

		this.type = PDAppServerList.CONST_CELLTYPE_COMBOBOX;
		this.gridComboBox = gridComboBox;
		this.value = "";
	}
	
	public PDAppServerListRowDataObject(GridTextFieldObject gridTextArea) {

		this.type = PDAppServerList.CONST_CELLTYPE_EDIT;
		this.gridTextArea = gridTextArea;
		// Takes the text as it is at construction; a later change to gridTextArea.text does not
		// update value.
		this.value = this.gridTextArea.text;
	}		
	
	public void setSelectedComboBoxItem(int item_id){
		this.selected_item_id = item_id;	
	}	
	
	/**
	 * Changes only this cell; a PDAppServerListRow built earlier has already copied value into its
	 * row_data.
	 */
	public void setValue(String value){
		this.value = value;
	}
}
