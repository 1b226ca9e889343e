/*
 * Zoom choices: fit page, width or height, fixed percents, or a custom scale.
 */
package wow.report_engine.controls;

public enum PageScaleMode 
{
	FitToPage, 
	FitToWidth,
	FitToHeight,
	Size50,
	Size100,
	Size200,
	Scaled
}
