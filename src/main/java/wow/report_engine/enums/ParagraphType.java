package wow.report_engine.enums;

/** <p> weist einem Absatz funktionale Rollen innerhalb des Berichts zu. </p> **/
public enum ParagraphType {
    /** Standardabsatz ohne Hervorhebung **/
    Standard,
    /** Standardabsatz mit Hervorhebung **/
    Emphasized,
    /** Beschreibung **/
    Description,
    /** kleine Beschreibung **/
    SmallDescription
}
