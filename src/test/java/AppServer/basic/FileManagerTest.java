package AppServer.basic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Templates are read from a URL path. */
class FileManagerTest {

  @Test
  void anUmlautAcrossTheReadBufferComesBackWhole(@TempDir Path dir) throws Exception {
    // The "ü" takes bytes 1999 and 2000, on both sides of the 2000-byte read buffer.
    String text = "a".repeat(1997) + "Grüße";
    Files.write(dir.resolve("parts.mask"), text.getBytes(StandardCharsets.UTF_8));

    // Compared as a whole: a character split at the buffer edge would come back garbled and fail
    // the match.
    assertEquals(text, new FileManager(dir.toUri().toString()).getTemplate("parts.mask"));
  }
}
