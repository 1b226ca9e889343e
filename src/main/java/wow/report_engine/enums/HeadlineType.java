package wow.report_engine.enums;

/** <p> weist einer Überschrift funktionale Rollen innerhalb des Berichts zu. </p> **/
public enum HeadlineType {
    /** Haupttitel des Berichts. **/
    MainTitle,
    /** grundlegender Titel innerhalb des Berichts. **/
    Title,
    /** Untertitel innerhalb des Berichts. **/
    SubTitle
}
