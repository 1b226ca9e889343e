package wow.report_engine.enums;

/** definiert, relativ zu welchem Punkt die Zeile in ihrem Container platziert wird. **/
public enum RowPosition {
    /** Die Zeile wird an ihrer Oberkante positioniert. **/
    Top,
    /** die Zeile wird zentriert eingefügt. **/
    Centered,
    /** die Zeile wird an ihrer Unterkante positioniert. **/
    Bottom
}
