package wow.report_engine.enums;

/** <p>definiert die horizontale Ausrichtung einer Gruppe von Zellen innerhalb einer Tabelle.
  * Links, Zentriert, Rechts. </p> **/

public enum ColPosition {
    /** Gruppe von Zellen linksbündig in die Tabelle einfügen. **/
    Left,
    /** Gruppe von Zellen zentriert in die Tabelle einfügen. **/
    Centered,
    /** Gruppe von Zellen rechtsbündig in die Tabelle einfügen. **/
    Right
}
