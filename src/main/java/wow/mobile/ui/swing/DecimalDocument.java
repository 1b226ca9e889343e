/*
 * Keeps a text component's content as a number in a DecimalFormat mask. Every edit is parsed and
 * written back formatted, and an edit that fails is undone.
 */
package wow.mobile.ui.swing;

import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

class DecimalDocument extends PlainDocument {
	
	DecimalFormat df;
	JComponent comp;
	int maxlength;
	
	public DecimalDocument(JComponent comp, String formatMask, int maxlength) {
		super();
		this.comp = comp;

		df = new DecimalFormat(formatMask);
		this.maxlength = maxlength; 
	}
	
	/**
	 * Inserts first, then parses the whole text. If parsing fails or the formatted text is longer
	 * than maxlength, the saved old text is put back, so the edit is silently dropped.
	 */
	public void insertString (int off, String inStr, AttributeSet a) {
		String old = "";
		try {
			old = getText(0,getLength());
			super.insertString(off,inStr,a);
			Number n = df.parse(getText(0,getLength()));
			String f_str = df.format(n.doubleValue());
			if (f_str.length()>maxlength) {
				throw new Exception("Max size exeeded !");
			}
			remove(0,getLength());
			super.insertString(0,f_str,a);
			if (comp instanceof JTextField) { 
				((JTextField)comp).setCaretPosition(off+inStr.length());
			}
		}
		catch (Exception ex) {
			try {
				remove(0,getLength());
				super.insertString(0,old,a);
			} catch (Exception e) {}
		}
	}
	public void remove (int off, int length) {
		try {
			super.remove(off,length);
			Number n = df.parse(getText(0,getLength()));
			remove(0,getLength());
			insertString(0,df.format(n.doubleValue()),getAttributeContext().getEmptySet());	
		} catch (Exception e) {	
		}
	}
}
