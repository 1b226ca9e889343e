/*
 * Filters typed or pasted text against a comma-separated mask of allowed characters, an optional
 * length limit and an optional case conversion. An insert that breaks any rule is dropped whole
 * and silently.
 */
package wow.mobile.ui.swing;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.PlainDocument;

import wow.mobile.ui.basic.Tools;

class StringDocument extends PlainDocument {
	
	JComponent comp;
	int maxlength;
	String[] conditions;
	int casetype;	// 1 = upper case, 2 = lower case
	
	public StringDocument(JComponent comp, String formatMask, int maxlength, int casetype) {
		super();
		this.comp = comp;

		this.conditions = Tools.getStringArray(formatMask,",");
		this.maxlength = maxlength;
		
		this.casetype = casetype;
	}

	private static final int INVALID_CONDITION = 0;
	private static final int SINGLE_CONDITION = 1;
	private static final int RANGE_CONDITION = 2;

	public void insertString (int off, String inStr, AttributeSet a) {
		try {
			// A maxlength of 0 or less means no limit.
			if (maxlength>0 && getLength()+inStr.length()>maxlength) {
				throw new Exception("Max size exeeded !");
			}
			if (casetype==1) {
				inStr = inStr.toUpperCase();
			}
			if (casetype==2) {
				inStr = inStr.toLowerCase();
			}
			// Case conversion runs before this check, so the mask must be written in the converted
			// case. With casetype 1, a single condition a never matches.
			for (int i=0;i<inStr.length();i++) {
				// check if this char does conform to one of the format mask:
				boolean char_valid = false;
				if (conditions.length==0) char_valid = true;
				for (int j=0;j<conditions.length;j++) {
					if (getConditionType(conditions[j])==SINGLE_CONDITION) {
						if (inStr.charAt(i)==conditions[j].charAt(0)) {
							char_valid = true;
						}
					} else 
					if (getConditionType(conditions[j])==RANGE_CONDITION) {
						// Compares against the first character of the first two parts returned by
						// the split. The range includes both ends.
						String[] cond = Tools.getStringArray(conditions[j],".");
						if (inStr.charAt(i)>=cond[0].charAt(0) &&
							inStr.charAt(i)<=cond[1].charAt(0)) {
							char_valid = true;
						}
					}
				}
				if (!char_valid) {
					throw new Exception("Character not valid !");
				}
			}
			super.insertString(off,inStr,a);
		}
		catch (Exception ex) {}
	}

	public void remove (int off, int length) {
		try {
			super.remove(off,length);
		} catch (Exception e) {}
	}

	/**
	 * For example, "x" is a single condition, "0..9" is a range, and "ab" is invalid and never
	 * accepts any character.
	 */
	private int getConditionType(String cond) {
		if (cond.length()==1) return SINGLE_CONDITION;
		if (cond.length()==4 && cond.charAt(1)=='.' && cond.charAt(2)=='.') {
			return RANGE_CONDITION;
		} else return INVALID_CONDITION;
	}
	
}
