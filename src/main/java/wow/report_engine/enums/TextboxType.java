/*
 * Lists the variants a text box in the report engine can take.
 */
package wow.report_engine.enums;

public enum TextboxType {
    Invisible,
    Standard,
    Attention,
    Comment
}
