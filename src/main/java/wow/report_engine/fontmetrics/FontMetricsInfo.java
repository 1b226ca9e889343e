package wow.report_engine.fontmetrics;

public interface FontMetricsInfo {
    /**
    * <p>Größenangaben für die Schriftart.</p>
    **/
    double getYMin();
    /**
     * Bounds on the same unit scale as the advances, where the font height is 1.
     */
    double getYMax();
    double getXMin();
    double getXMax();
    double getAverageWidth();
    boolean isFixedPitch();

    /**<p> Breite eines bestimmten Symbols innerhalb dieser Schriftart, bezogen auf die Schrifthöhe 1. </p> **/
    double getCharAdvance(char symbol);

    /**
    * <p>Breite der angegebenen Buchstabenfolge, bezogen auf die Schrifthöhe 1.</p>
    **/
    double getStringAdvance(String text);
}
