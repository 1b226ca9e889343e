/*
 * Kinds of document object; only Bitmap is defined.
 */
package wow.report_engine.raw_enums;

public enum DocumentObjectType {
	Bitmap
}
