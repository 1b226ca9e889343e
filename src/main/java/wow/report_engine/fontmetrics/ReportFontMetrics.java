package wow.report_engine.fontmetrics;

import wow.report_engine.raw_enums.ReportFont;

/**
 * Lazy, unsynchronized singleton holding one metrics object per Arial style, each built on first
 * use and then reused.
 */
public class ReportFontMetrics {
    private static ReportFontMetrics instance = null;
    private FontMetricsInfo arial = null;
    private FontMetricsInfo arialbold = null;
    private FontMetricsInfo arialitalic = null;
    private FontMetricsInfo arialbolditalic = null;

    private ReportFontMetrics() {}

    /**
     * Not thread-safe: two threads calling this at once can each create an instance.
     */
    public static ReportFontMetrics getInstance() {
        if (instance == null) {
            instance = new ReportFontMetrics();
        }

        return instance;
    }

    /** <p> gibt die Werte der angegebenen Schriftart als Metriken zurück. **/
    public FontMetricsInfo getFontMetrics(ReportFont font) {
        // Any font without a case falls through to null, so the advance and line-break methods
        // then throw a NullPointerException.
        switch (font) {
            case Arial: {
                if (arial == null) {
                    arial = new ArialMetrics();
                }
                return arial;
            }
            case ArialBold: {
                if (arialbold == null) {
                    arialbold = new ArialBoldMetrics();
                }
                return arialbold;
            }
            case ArialItalic: {
                if (arialitalic == null) {
                    arialitalic = new ArialItalicMetrics();
                }
                return arialitalic;
            }
            case ArialBoldItalic: {
                if (arialbolditalic == null) {
                    arialbolditalic = new ArialBoldItalicMetrics();
                }
                return arialbolditalic;
            }
            default:
                break;
        }
        return null;
    }

    /** <p> gibt die Breite des Zeichens innerhalb der angegebenen Schriftart und Größe zurück. **/
    public double getCharAdvance(char c, ReportFont font, double fontHeight) {
        FontMetricsInfo fmi = getFontMetrics(font);
        // Metrics are given for height 1, so scaling is linear: an advance of 0.5 at height 10
        // gives 5.
        return fontHeight * fmi.getCharAdvance(c);
    }

    /** <p> gibt die Breite der Zeichen innerhalb der angegebenen Schriftart und Größe zurück. **/
    public double getStringAdvance(String s, ReportFont font, double fontHeight) {
        FontMetricsInfo fmi = getFontMetrics(font);
        return fontHeight * fmi.getStringAdvance(s);
    }

    /**
     * Breaks text into lines no wider than width. Each '\n' starts a new paragraph, words are
     * split on single whitespace characters, and words wider than a line are split by character.
     */
    public String[] breakLines(String text, double width, ReportFont font, double fontHeight) {
        FontMetricsInfo fmi = getFontMetrics(font);
        String[] absaetze = splitAbsaetze(text);
        java.util.Vector<String> lines = new java.util.Vector<String>();
        // The separator is always counted as one space, even when the source had a tab or several
        // spaces.
        double spaceWidth = fmi.getCharAdvance(' ') * fontHeight;

        // zuerst die Absätze trennen
        for (String absatz : absaetze) {
            // dann die Absätze zerlegen
            String[] data = absatz.split("\\s");
            // Runs of whitespace yield empty words of width 0; they are placed like real words and
            // can add extra spaces.
            double[] elementWidth = new double[data.length];
            for (int n = 0; n <= elementWidth.length - 1; n++) {
                elementWidth[n] = fontHeight * fmi.getStringAdvance(data[n]);
            }

            StringBuffer lineBuffer = new StringBuffer();
            double usedLineWidth = 0;
            // nun geht es in die Hauptschleife: solange noch Elemente zu verrechnen sind...
            for (int n = 0; n < data.length; n++) {
                // This test comes first, so an oversized word always flushes the pending line and
                // fills whole lines of its own.
                if (elementWidth[n] > width) {
                    // ggf. bisherige Zeile abspeichern
                    if (usedLineWidth > 0) {
                        lines.add(new String(lineBuffer));
                    }
                    // Wort passt einzeln NICHT in die Zeile => Ausnahmebehandlung
                    String[] teile = breakLinesForced(data[n], width, fmi, fontHeight);
                    for (int t = 0; t < teile.length; t++) {
                        lines.add(teile[t]);
                    }
                    // alles zurücksetzen
                    lineBuffer.setLength(0);
                    usedLineWidth = 0;
                } else if (usedLineWidth == 0) {
                    lineBuffer.append(data[n]);
                    usedLineWidth = elementWidth[n];
                }
                else {
                    double neededWidth = spaceWidth + elementWidth[n];
                    if (usedLineWidth + neededWidth > width) {
                        // Wort passt NICHT auf die aktuelle Zeile => Zeilenumbruch
                        lines.add(new String(lineBuffer));
                        lineBuffer.setLength(0);
                        lineBuffer.append(data[n]);
                        usedLineWidth = elementWidth[n];
                    } else {
                        // Wort passt auf die aktuelle Zeile => an die Zeile anhängen
                        lineBuffer.append(' ');
                        lineBuffer.append(data[n]);
                        usedLineWidth += neededWidth;
                    }
                }
            }
            // ggf. die letzte Zeile abspeichern (leere Absätze ergeben eine Leerzeile)
            if (usedLineWidth > 0 || absatz.trim().length() == 0) {
                lines.add(new String(lineBuffer));
            }
        }
        return lines.toArray(new String[0]);
    }

    /**
     * Splits by character. Each line holds at least one character even if it is wider than width,
     * so the loop always moves forward.
     */
    private String[] breakLinesForced(String text, double width, FontMetricsInfo fmi, double fontHeight) {
        StringBuffer lineBuffer = new StringBuffer();
        java.util.Vector<String> lines = new java.util.Vector<String>();

        double usedLineWidth = 0;
        for (int n = 0; n < text.length(); n++) {
            char c = text.charAt(n);
            double cPlatz = fontHeight * fmi.getCharAdvance(c);

            // passt das Zeichen noch auf die Zeile? Hauptverzweigung nach Zeilenbreite
            if (usedLineWidth == 0) {
                lineBuffer.append(c);
                usedLineWidth += cPlatz;
            } else if (usedLineWidth + cPlatz <= width) {
                lineBuffer.append(c);
                usedLineWidth += cPlatz;
            } else {
                // neue Zeile anfangen

                lines.add(new String(lineBuffer));
                lineBuffer.setLength(0);
                lineBuffer.append(c);
                usedLineWidth = cPlatz;
            }
        }
        if (usedLineWidth > 0) {
            lines.add(new String(lineBuffer));
        }

        return lines.toArray(new String[0]);
    }

    /**
     * Null gives an empty array. "a\n\nb" gives ["a", "", "b"], and a trailing '\n' gives no extra
     * empty entry.
     */
    private String[] splitAbsaetze(String text) {
        if (text == null) {
            // Null-Objekt über ein leeres Object ersetzen
            return new String[0];
        }

        java.util.Vector<String> result = new java.util.Vector<String>();

        // Trennzeichen für Absätze ist [\n], [\r] wird ignoriert

        StringBuilder absatz = null;
        // Übernahme der zu übertragenden Zeichen in den String-Builder
        for (char c : text.toCharArray()) {
            switch (c) {
                // prüfen, ob es sich um Trenner handelt. Dieser überträgt den bisherigen Absatz
                case '\n': {
                    // A '\n' with no collected text gives an empty paragraph. This covers a
                    // leading '\n' and consecutive ones.
                    if (absatz == null) {
                        // Leerzeile oder doppelter Absatzumbruch
                        result.add("");
                    } else {
                        result.add(absatz.toString());
                        absatz = null;
                    }
                }
                    break;
                case '\r': {
                    // wird ignoriert
                }
                    break;
                default: {
                    // sammelt die Spaces, Tabulatoren und übrigen Zeichen ein
                    if (absatz == null) {
                        absatz = new StringBuilder();
                    }
                    absatz.append(c);
                }
                    break;
            }
        }
        if (absatz != null) {
            result.add(new String(absatz));
        }

        return result.toArray(new String[0]);
    }
}
