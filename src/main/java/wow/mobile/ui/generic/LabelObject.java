/*
 * Label marker that adds nothing, so its caption and styling come only from the DisplayObject
 * setters.
 */
package wow.mobile.ui.generic;

public interface LabelObject extends DisplayObject
{
}
