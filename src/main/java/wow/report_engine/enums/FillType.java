package wow.report_engine.enums;

/** <p> Darstellungsarten von Flächen. </p> **/
public enum FillType {
    /** gar keine Füllung **/
    None,
    /** liniertes Papier, 8er Raster **/
    Liniert8,
    /** kariertes Papier mit 8er Raster **/
    Karriert8,
    /** kariertes Papier mit 5er Raster **/
    Karriert5,
    /** Millimeterpapier **/
    Millimterpapier
}
