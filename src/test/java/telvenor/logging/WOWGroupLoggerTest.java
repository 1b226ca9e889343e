/*
 * Checks the logger's static settings and output format. Each test installs a writer that collects
 * lines into a list, and the after-hook puts back the System.out writer and the User level,
 * because both settings are static and shared by later tests. Lines are checked by regex against
 * the pipe-separated format.
 */
package telvenor.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The structured logger: one line per call in its format, entries finer than the level set are dropped. */
class WOWGroupLoggerTest {

  /**
   * JUnit makes a new instance for each test, so the list starts empty each time.
   */
  private final List<String> lines = new ArrayList<String>();

  @BeforeEach
  void capture() {
    WOWGroupLogger.setLogWriter(new WOWGroupLogWriter() {
      public void writeLine(String line) { lines.add(line); }
      public boolean hasFatalError() { return false; }
    });
  }

  @AfterEach
  void restore() {
    WOWGroupLogger.setLogWriter(new SystemOutLogWriter());
    WOWGroupLogger.setLogLevel(LogLevel.User);
  }

  @Test
  void writesOneLinePerCallAndDropsFinerLevels() {
    // At Development the User and Development entries pass and the Trace entry is dropped: two
    // lines.
    WOWGroupLogger.setLogLevel(LogLevel.Development);
    WOWGroupLogger logger = new WOWGroupLogger(ModuleEnum.BasicSystem, WOWGroupLoggerTest.class);

    // The expected text escapes each quote with a backslash, and the whole text is wrapped in
    // quotes.
    logger.info(LogLevel.User, "start", "Motor läuft \"an\"");
    logger.debug(LogLevel.Trace, "start", "dropped");
    logger.warning(LogLevel.Development, "stop", "kept");

    assertEquals(2, lines.size());
    // time|type|thread (Trace only)|module|class (Development and finer)|method|quoted text
    assertTrue(lines.get(0).matches("\\d+\\|Info\\|\\|BasicSystem\\|telvenor\\.logging\\.WOWGroupLoggerTest\\|start\\|\"Motor läuft \\\\\"an\\\\\"\""),
        lines.get(0));
    assertTrue(lines.get(1).matches("\\d+\\|Warn\\|\\|BasicSystem\\|telvenor\\.logging\\.WOWGroupLoggerTest\\|stop\\|\"kept\""), lines.get(1));

    WOWGroupLogger.setLogLevel(LogLevel.User);
    // At User this Development entry is dropped and the next one has an empty class column, so
    // three lines in all.
    logger.info(LogLevel.Development, "start", "dropped");
    logger.info(LogLevel.User, "start", "no class");
    assertEquals(3, lines.size());
    assertTrue(lines.get(2).matches("\\d+\\|Info\\|\\|BasicSystem\\|\\|start\\|\"no class\""), lines.get(2));
  }

  @Test
  void nullLevelIsReportedAsAnInvalidLevel() {
    // A null level turns into an error line from logMeta, with empty fields after the message.
    WOWGroupLogger.logMeta(null, "key", "value");
    assertTrue(lines.get(0).matches("\\d+\\|Erro\\|.*\\|logMeta\\|\"Invalid log level supplied for Logging\"\\|\\|"), lines.get(0));
  }

  @Test
  void functionResultWithoutDocumentWritesItsDocumentFieldsEmpty() {
    // With a null document the reference is written as "no-ref" and the document and system fields
    // stay empty.
    WOWGroupLogger.logData(LogLevel.User, "result",
        new FunctionResultSession(null, FunctionResult.FunctionType.DTCRead, "scan"));
    assertTrue(lines.get(0).contains("document_reference:\"no-ref\",documentType:,documentName:,systemType:,systemName:,"),
        lines.get(0));
  }

  @Test
  void aThreadNameThatNeedsEscapingIsReportedOnceAndTheLineIsWritten() {
    WOWGroupLogger.setLogLevel(LogLevel.Trace);
    String name = Thread.currentThread().getName();
    Thread.currentThread().setName("Prüfstand");
    try {
      WOWGroupLogger.logError(ModuleEnum.BasicSystem, WOWGroupLoggerTest.class, "start", "failed");
    } finally {
      // Restored in finally, so later tests on this thread see the original name.
      Thread.currentThread().setName(name);
    }
    // The entry itself is the third line, after the lines caused by the non-ASCII thread name.
    assertEquals(3, lines.size());
    assertTrue(lines.get(2).contains("|start|\"failed\""), lines.get(2));
  }
}
