/*
 * Adapts a TableDataProviderInterface to a Swing combo box model. Each row becomes a ComboboxItem
 * built from the row id and the text of column 0, and the selection is kept only as an id. Items
 * are made anew on every request, so the list follows the provider's current rows.
 */
package wow.mobile.ui.swing;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import wow.mobile.ui.basic.ComboboxItem;
import wow.mobile.ui.basic.TableDataProviderInterface;
import wow.mobile.ui.basic.Tools;

public class ComboboxModelDb implements ComboBoxModel {

	private TableDataProviderInterface provider;

	/**
	 * Key of the selected item. 0 stands for no selection, so a row whose id is 0 can never be
	 * reported as selected.
	 */
	private int selectedId;
	private String selectedValue;

	private Vector listeners;
	
	public ComboboxModelDb(TableDataProviderInterface provider) {
		selectedId = 0;
		selectedValue = null;
		listeners = new Vector();
		this.provider = provider;
	}


	public Object getSelectedItem() {
		System.out.println("model: getSelectedItem()"+selectedId);
		if (selectedId==0) {
			return null;
		} else {
			int row;
			row = provider.findRow(selectedId);
			return new ComboboxItem(selectedId, provider.getCellData(0,row).toString());	
		}
	}

	public void setSelectedItem(Object selectedItem) {
		System.out.println("model: setSelectedItem()"+(selectedItem==null ? null : ((ComboboxItem)selectedItem).key));
		if (selectedItem == null) {
			selectedId = 0;
		} else {
			ComboboxItem ci = (ComboboxItem)selectedItem;
			selectedId = ci.key;
		}
		// inform listeners:
		Object[] list = Tools.vectorToArray(listeners);
		for (int n=0;n<list.length;n++) {
			ListDataListener l = (ListDataListener)list[n];
			
			// CONTENTS_CHANGED with indices -1,-1 is how a JComboBox learns that the selection
			// changed. It is sent on every call, even when the id is unchanged.
			ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, -1,-1);
			l.contentsChanged(e); 	
		}
	}

	public void addListDataListener(ListDataListener listener) {
		listeners.addElement(listener);
	}

	public Object getElementAt(int index) {
		if (index<0||index>=provider.getRowCount()) {
			return null;
		} else {
			return new ComboboxItem(provider.getRowId(index),provider.getCellData(0,index).toString());
		}
	}

	public int getSize() {
		return provider.getRowCount();
	}

	public void removeListDataListener(ListDataListener listener) {
		listeners.removeElement(listener);
	}
}
