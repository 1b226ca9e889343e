package wow.mobile.ui.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import wow.mobile.ui.basic.ListBoxItem;

/**
 * Shows a ListBoxItem whose item is an ImageIcon as that image, any other value as its text.
 */
class ImageListCellRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// The superclass sets the colours, font and text for the selection state first; the image
		// then replaces the text.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ListBoxItem && ((ListBoxItem) value).item instanceof ImageIcon) {
			setIcon((ImageIcon) ((ListBoxItem) value).item);
			// Cleared so that the item's text does not show beside the image.
			setText("");
		}
		return this;
	}
}
