/*
 * Lists the kinds of page operation, grouped as graphics-state, pen, brush and painting steps,
 * each constant naming one operation.
 */
package wow.report_engine.ops;

public enum PageOperationType {
	//graphic state
	SaveGraphicsState,
	RestoreGraphicsState,
	Transform,
	TransformTranslate,
	TransformScale,
	TransformRotate,
	//pen state
	SetLineWidth,
	SetLineDash,
	SetLineCaps,
	SetLineJoin,
	SetStrokeColor,
	//brush state
	SetFillColor,
	//painting
	DrawPath,
	SetClippingPath,
	DrawLine,
	DrawRectangle,
	SetFont,
	SetFontSize,
	DrawText,
	DrawBitmap
}
