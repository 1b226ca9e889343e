/*
 * Runs ReadFontMetricsTTF on LiberationSans-Bold with the class name ArialBoldMetrics and captures
 * its System.out as UTF-8. The captured output must equal the checked-in ArialBoldMetrics.java
 * source exactly.
 */
package wow.report_engine_tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** The metrics generator, run on the font the built-in ArialBoldMetrics table was made from, writes that class again. */
class ReadFontMetricsTTFTest {

  @Test
  void generatesTheBuiltInWidthTable() throws Exception {
    String font = "/usr/share/fonts/truetype/liberation/LiberationSans-Bold.ttf";
    // The test is skipped rather than failed when the font file is absent.
    assumeTrue(new File(font).exists(), "Debian package fonts-liberation not installed");
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true, "UTF-8"));
    try {
      ReadFontMetricsTTF.main(new String[] {font, "ArialBoldMetrics"});
    } finally {
      // Restores the real stdout even if the generator throws, so later output does not go into
      // the buffer.
      System.setOut(out);
    }
    // The path is relative to the working directory, so the test must run from the project root.
    String expected = new String(Files.readAllBytes(Paths.get("src/main/java/wow/report_engine/fontmetrics/ArialBoldMetrics.java")), StandardCharsets.UTF_8);
    assertEquals(expected, buf.toString("UTF-8"));
  }
}
