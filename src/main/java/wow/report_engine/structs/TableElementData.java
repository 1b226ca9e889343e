/*
 * Carries optional per-cell style attributes for TableCreator, where null means not set.
 * copyValues replaces every field, nulls included. updateValues overlays only the non-null fields
 * of another instance. checkValues rejects negative insets and non-positive font sizes, and
 * accepts nulls.
 */
package wow.report_engine.structs;

import java.awt.Color;

import wow.report_engine.enums.ColPosition;
import wow.report_engine.enums.RowPosition;
import wow.report_engine.raw_enums.ReportFont;

public class TableElementData {
	
	public TableElementData() {}
	
	public Color backgroundColor = null;
	public Color textColor = null;
	public ColPosition alignmentHorizontal = null;
	public RowPosition alignmentVertical = null;
	public Double insetLeft =null;
	public Double insetRight = null;
	public Double insetTop = null;
	public Double insetBottom = null;
	public ReportFont font = null;
	public Double fontSize = null;
	public Boolean strikeout = null;
	
	public void copyValues(TableElementData other) {
		backgroundColor = other.backgroundColor;
		textColor = other.textColor;
		alignmentHorizontal = other.alignmentHorizontal;
		alignmentVertical = other.alignmentVertical;
		insetLeft = other.insetLeft;
		insetRight = other.insetRight;
		insetTop = other.insetTop;
		insetBottom = other.insetBottom;
		font = other.font;
		fontSize = other.fontSize;
		strikeout = other.strikeout;
	}

	/**
	 * Layering depends on call order: copyValues a base, then updateValues with more specific
	 * data. For example, a base fontSize of 3.5 stays when the other fontSize is null and is
	 * replaced when it is 4.0.
	 */
	public void updateValues(TableElementData other) {
		if (other.backgroundColor!=null) { backgroundColor = other.backgroundColor;}
		if (other.textColor!=null) {textColor = other.textColor;}
		if (other.alignmentHorizontal!=null) {alignmentHorizontal = other.alignmentHorizontal;}
		if (other.alignmentVertical!=null) {alignmentVertical = other.alignmentVertical;}
		if (other.insetLeft!=null) {insetLeft = other.insetLeft;}
		if (other.insetRight!=null) {insetRight = other.insetRight;}
		if (other.insetTop!=null) {insetTop = other.insetTop;}
		if (other.insetBottom!=null) {insetBottom = other.insetBottom;}
		if (other.font!=null) {font = other.font;}
		if (other.fontSize!=null) {fontSize = other.fontSize;}
		if (other.strikeout!=null) {strikeout = other.strikeout;}
	}
	
	/**
	 * An inset of 0 passes and -0.1 throws; a fontSize of 0 throws because it must be above zero.
	 * Null fields are not checked.
	 */
	public void checkValues() throws IllegalArgumentException {
		checkInset(insetLeft);
		checkInset( insetRight);
		checkInset(insetTop);
		checkInset(insetBottom);
		if (fontSize!=null) {
			if (fontSize<=0.0) {
				throw new IllegalArgumentException("fontSize is not greater than 0");
			}
		}
	}
	
	private void checkInset(Double inset) throws IllegalArgumentException {
		if (inset!=null) {
			if (inset<0) {
				throw new IllegalArgumentException("inset is less than 0");
			}
		}
	}
}
