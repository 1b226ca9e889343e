/*
 * Defines a checked exception that carries a numeric error code and a text. Its code constants
 * fall into three ranges: the 1000s, 2000 and 3000.
 */
package wow.mobile.ui.exceptions;

public class DisplayObjectException extends Exception {
	public static final int ERR_InvalidChildType=   1000;
	public static final int ERR_InvalidParentType=  1001;
	public static final int ERR_ChildNotFound=      1002;
	public static final int ERR_NotCombinable=      1003;
	public static final int ERR_NotChangableWhenActive= 1004;
	public static final int ERR_ChildIsAlreadyChild=    1005;
	public static final int ERR_ChildHasAnotherParent=  1006;
	public static final int ERR_ChildHasSpecialParent=  1007;

	public static final int ERR_InvalidColumnName=  2000;
	public static final int ERR_ResourceAccess=		3000;

	/**
	 * Both fields are package-private and have no getters, so only code in this package can read
	 * the code and text directly.
	 */
	int errCode;
	String errText;

	public DisplayObjectException(int errCode, String errText) {
		this.errCode=errCode;
		this.errText=errText;
	}
}
