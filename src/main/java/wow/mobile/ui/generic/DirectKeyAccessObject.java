/*
 * Stand-alone key-polling contract, not a DisplayObject, pairing a boolean check with an int key
 * read.
 */
package wow.mobile.ui.generic;

public interface DirectKeyAccessObject {
	public boolean keyEvent();
	public int getKey();
}
