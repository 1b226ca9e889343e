package wow.pdf.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The tool is started as a program in an empty folder with a TTF file as argument and leaves its
 * character chart there; pdftotext (poppler-utils) reads the codes and characters back.
 */
public class FontCharacterListTest {

	@Test
	void writesCharacterChartOfTheFont(@TempDir Path dir) throws Exception {
		// The tool runs in its own JVM with the test class path. Its working directory is the temp
		// folder, so the chart lands there.
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), FontCharacterList.class.getName(),
				"/usr/share/fonts/truetype/liberation/LiberationSans-Regular.ttf").directory(dir.toFile()).inheritIO().start();
		// A nonzero exit fails the test.
		assertTrue(p.waitFor() == 0);

		// The chart is named Characters_ plus the font file name without .ttf, then .pdf.
		File chart = dir.resolve("Characters_LiberationSans-Regular.pdf").toFile();
		assertTrue(chart.isFile(), "no chart written");
		// -raw keeps content order, so each code is followed by its character. "-" writes to
		// stdout.
		Process text = new ProcessBuilder("pdftotext", "-raw", "-enc", "UTF-8", chart.getPath(), "-").start();
		String s = new String(text.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Codes are four lowercase hex digits, each on its own line before the character: 0041 A,
		// 00e4 ä, 20ac €.
		assertTrue(s.contains("0041\nA\n") && s.contains("00e4\nä\n") && s.contains("20ac\n€\n"), s);
	}

	/** A monospaced font stores one advance width for most of its glyphs; they are listed all the same. */
	@Test
	void chartOfAMonospacedFontListsAllCharacters(@TempDir Path dir) throws Exception {
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), FontCharacterList.class.getName(),
				"/usr/share/fonts/truetype/liberation/LiberationMono-Regular.ttf").directory(dir.toFile()).inheritIO().start();
		assertTrue(p.waitFor() == 0);

		Process text = new ProcessBuilder("pdftotext", "-raw", "-enc", "UTF-8",
				dir.resolve("Characters_LiberationMono-Regular.pdf").toString(), "-").start();
		String s = new String(text.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(s.contains("0041\nA\n") && s.contains("00e4\nä\n"), s);
	}
}
