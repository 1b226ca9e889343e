/*
 * Builds a two-page demo document in the constructor, writes it to PagePreviewTest.pdf and
 * PagePreviewTest.xml in the working directory, then shows it in a DocumentPanel with a Print
 * button. Page one exercises lines, rectangles, paths, fonts, transforms, dashes, a bitmap and a
 * diagram through PageAreaBuilder; page two draws one diagram ten times with growing rotation. The
 * same recorded page operations are replayed by PageDrawerPdf for the PDF and by PageDrawerJava2D
 * for printing, which outputs only the first page.
 */
package wow.report_engine_tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import wow.pdf.PageStreamCreator;
import wow.pdf.PdfFileCreator;
import wow.report_engine.DocumentData;
import wow.report_engine.PageAreaBuilder;
import wow.report_engine.PageData;
import wow.report_engine.controls.DocumentPanel;
import wow.report_engine.java2d.PageDrawerJava2D;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;
import wow.report_engine.raw_enums.ReportFont;
import wow.report_engine.raw_structs.PathDefinition;
import wow.report_engine_pdf.PageDrawerPdf;

import wuerth_auto_comp.common.flight_recorder_diagram.DiagramDefinition;
import wuerth_auto_comp.common.flight_recorder_diagram.DiagramDrawer;
import wuerth_auto_comp.common.flight_recorder_diagram.DiagramLineDefinition;

public class PagePreviewTest extends JFrame
{
	private DocumentPanel draw_panel;
	private DocumentData document = new DocumentData();
	
	/**
	 * Creates one PDF page per document page in list order and replays each page's operations into
	 * it; the file is written only after all pages succeed, otherwise the exception is printed and
	 * no file is written.
	 */
	public void createPDF()
	{
		try
		{
			PdfFileCreator pdf = new PdfFileCreator();
			for (PageData page_data : document.pages)
			{
				PageStreamCreator page = pdf.getNewPage();
				PageDrawerPdf drawer = new PageDrawerPdf(page, page_data);
				page_data.draw(drawer);
			}
			pdf.writeToFile("PagePreviewTest.pdf");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void createXML()
	{
		try
		{
			String xml = document.getXml();
			// getBytes without a charset encodes with the platform default, so special characters
			// in the XML depend on that setting; the finally block closes the stream even if
			// writing fails.
			FileOutputStream out = new FileOutputStream("PagePreviewTest.xml");
			try
			{
				out.write(xml.getBytes());
			}
			finally
			{
				out.close();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Pages are filled before createPDF and createXML because both export the document as it is at
	 * that moment.
	 */
	public PagePreviewTest()
	{
		// Eine Testseite erzeugen
		PageData page = document.createNewPage();
		createTestPage(page);
		
		// Und nochmal ...
		page = document.createNewPage();
		
		createTestPage2(page);
		
		// Speichern des Dokumentes in PDF Datei
		createPDF();

		// Speichern des Dokumentes in XML Datei
		createXML();

		setTitle("Test Page Preview");
		setSize(500, 800);
		
		// Preview Panel
		draw_panel = new DocumentPanel();
		draw_panel.setDocument(document);
		getContentPane().add(draw_panel, BorderLayout.CENTER);
		
		// Command panel
		JPanel commandPanel = new JPanel();
		getContentPane().add(commandPanel, BorderLayout.SOUTH);
		
		JButton buttonPrint = new JButton("Print");
		buttonPrint.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				printAction();
			}
		});
		commandPanel.add(buttonPrint);
	}
	
	/**
	 * Set anew by each printAction call; the job's printable below does not read these fields.
	 */
	PrinterJob printJob;
	PageFormat pageFormat;
	
	private void printAction()
	{
		printJob = PrinterJob.getPrinterJob();
		pageFormat = printJob.defaultPage();
		
		printJob.setPrintable(new Printable()
		{
			@Override
			public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
			{
				// Only index 0 exists, so exactly one page is printed whatever the document's page
				// count.
				if (pageIndex >= 1) return Printable.NO_SUCH_PAGE;
				
				Graphics2D g2 = (Graphics2D)g;
				
				double available_width = pf.getWidth();
				double available_height = pf.getHeight();
				
				double need_width = 210;
				double need_height = 297;
				
				// Fits a 210 by 297 unit page into the printer page keeping its aspect ratio: for
				// a 595 by 842 page the x scale is 2.8333 and the y scale 2.8350, so 2.8333 is
				// used.
				double optimum_scale_x = available_width / need_width;
				double optimum_scale_y = available_height / need_height;
				
				double scale = Math.min(optimum_scale_x, optimum_scale_y);
				
				// Leftover space in page units, split evenly to centre the page; in the example
				// space_x is 0 and space_y is (297.18 - 297) / 2, about 0.09.
				double space_x = (available_width / scale - 210) / 2;
				double space_y = (available_height / scale - 297) / 2;
				
				// The negative y scale flips the axis so page y grows upward; after the translate,
				// y 0 lands at the bottom edge plus space_y and y 297 at the top edge minus it.
				g2.scale(scale, -scale);
				g2.translate(space_x, -(297 + space_y));
				
				
				// Hints are set after the transform and before the drawer is created, so they
				// apply to everything it draws.
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				
				PageData activePage = document.pages.get(0);
				PageDrawerJava2D drawer = new PageDrawerJava2D(g2, activePage);
				activePage.draw(drawer);
				
				return Printable.PAGE_EXISTS;
			}
		});
		
		boolean ok = printJob.printDialog();
		if (ok)
		{
			try
			{
				printJob.print();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public static void main(String[] args)
	{
		PagePreviewTest runner = new PagePreviewTest();
		runner.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		runner.setVisible(true);
	}
	
	private PageData createTestPage(PageData page_data)
	{
		// All drawing is recorded into the page's background operations; settings such as width,
		// cap, join and colours stay in effect for later calls until changed.
		PageAreaBuilder p = new PageAreaBuilder(page_data, page_data.ops_background);
		
		// Standard Linienbreite
		p.setLineWidth(5.0);
		p.setLineCap(LineCap.RoundCap);
		p.setLineJoin(LineJoin.MiterJoin);
		
		p.setStrokeColor(Color.RED);
		p.drawLine(10, 10, 100, 100);
		
		p.setStrokeColor(Color.BLUE);
		p.setLineWidth(0.5);
		p.drawLine(100, 110, 150, 80);
		
		// Rechteck
		p.setFillColor(Color.YELLOW);
		p.setStrokeColor(Color.MAGENTA);
		p.setLineWidth(3.0);
		p.drawRectangle(100, 80, 50, 25, true, true);
		
		// Pfad
		PathDefinition path = new PathDefinition();
		path.moveTo(10, 150);
		path.lineTo(100, 150);
		path.lineTo(100, 250);
		path.lineTo(80, 220);
		
		path.bezierTo(75, 240, 50, 240, 40, 220);
		
		path.closePath();
		p.setStrokeColor(Color.GREEN);
		p.drawPath(path, true, true);
		
		// Standardtext
		p.setFillColor(Color.BLACK);
		
		// Schriftart zum Test
		p.setFontMetric(ReportFont.ArialBold, 20);
		p.drawText(20, 30, "Hello World!");
		
		// Tabelle
		p.setStrokeColor(Color.BLUE);
		p.setLineWidth(0.25);
		p.setFillColor(new Color(255, 240, 240));
		p.drawRectangle(19, 19, 100, 6.5, true, true);
		
		// Standardsierung
		p.setFillColor(Color.BLACK);
		p.setFontSizeMetric(4.5);
		p.drawText(20, 20, "Dies ist eine längere Textzeile mit Spezialzeichen: '\u2665'");
		
		p.setFontSizeMetric(12);
		
		p.setFillColor(Color.DARK_GRAY);
		p.drawText(14, 20, 90, "Text mit Problem für XML < > ]]> &unfug </tag>");
		
		// Everything set between here and the restore, including the three transforms, is undone
		// afterwards, so later text is neither rotated nor squeezed.
		p.saveGraphicsState();
		
		p.setFontSizeMetric(14);
		p.setFillColor(Color.BLUE);
		
		p.transformTranslate(50, 50);
		p.transformRotate(-10.0);
		p.transformScale(1.0, 0.45);
		
		p.drawText(0, 0, "Gestauchter Text -10°");
		
		// Transforms compose, so this 15-unit shift happens in the already rotated and scaled
		// system, moving the second line along the tilted, compressed axis.
		p.transformTranslate(0, 15);
		
		p.drawText(0, 0, "Weiterer Text merkwürdig");
		
		p.restoreGraphicsState();
		// A second saved state so the dash pattern and the 10-unit shift below are discarded at
		// the next restore.
		p.saveGraphicsState();
		
		// Linienart
		p.setLineDash(new double[]{5, 3, 5, 5});
		p.setLineWidth(2.5);
		p.setStrokeColor(new Color(0, 80, 0));
		
		path = new PathDefinition();
		path.moveTo(30, 80);
		path.lineTo(180, 85);
		p.drawPath(path, true, false);
		
		// und andere Linienart
		p.setLineCap(LineCap.ButtCap);
		// The same path object is drawn again 10 units lower with butt caps, for side-by-side
		// comparison with the round-capped copy.
		p.transformTranslate(0, 10);
		
		p.setStrokeColor(new Color(0, 0, 120));
		p.drawPath(path, true, false);
		p.restoreGraphicsState();
		
		try
		{
			// The image is read relative to the working directory; if it is missing, only the
			// stack trace is printed and the page is finished without it.
			BufferedImage img = ImageIO.read(new File("wowload.png"));
			p.drawBitmap(80, 80, 50, 30, img, true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		DiagramDefinition def = createDiagram();
		DiagramDrawer drawer = new DiagramDrawer();
		
		// Draws into the same builder, so the diagram inherits whatever graphics state is current
		// after the restore above.
		drawer.drawDiagram(def, p, 20, 200, 170, 60, 15);
		
		return page_data;
	}
	
	private void createTestPage2(PageData page_data)
	{
		PageAreaBuilder p = new PageAreaBuilder(page_data, page_data.ops_background);

		DiagramDefinition def = createDiagram();
		DiagramDrawer drawer = new DiagramDrawer();
		
		// Translated once, then the loop rotates after each draw; rotations accumulate around (70,
		// 30), so ten copies appear at 0, -10 and so on down to -90 degrees.
		p.transformTranslate(70, 30);
		
		for (int i = 0; i <= 9; i++)
		{
			drawer.drawDiagram(def, p, 0, 0, 170, 60, 15);
			
			p.transformRotate(-10.0);
		}
	}
	
	private DiagramDefinition createDiagram()
	{	
		DiagramDefinition def = new DiagramDefinition();
		
		// Darstellungsbereich vorgeben
		def.setRangeY(900, 1900);
		def.setRangeX(71, 99);
	
		// Titel
		def.title_diagram = "Ladedruck";
		def.title_x_axis = "min:sec";
		def.title_y_axis = "Millibar";
		
		// Y Achse
		def.addYScaleItem(989.40, "989,40", true);
		def.addYScaleItem(1187.28, "1187,28", false);
		def.addYScaleItem(1385.16, "1385,16", true);
		def.addYScaleItem(1583.04, "1583,04", false);
		def.addYScaleItem(1780.91, "1780,92", true);
		
		// X Achse
		def.addXScaleItem(72, "01:12", false);
		def.addXScaleItem(75, "01:15", true);
		def.addXScaleItem(77, "01:17", false);
		def.addXScaleItem(80, "01:20", false);
		def.addXScaleItem(82, "01:22", true);
		def.addXScaleItem(85, "01:25", false);
		def.addXScaleItem(87, "01:27", false);
		def.addXScaleItem(90, "01:30", true);
		def.addXScaleItem(92, "01:32", false);
		def.addXScaleItem(95, "01:35", false);
		def.addXScaleItem(97, "01:37", true);
		
		
		// Eine Kurve
		DiagramLineDefinition line; 
		line = new DiagramLineDefinition(Color.GREEN, 0.25, false);
		line.static_values = false;
		
		line.addPoint(70, 1200);
		line.addPoint(73.5, 990);
		line.addPoint(77, 970);
		line.addPoint(82.5, 990);
		line.addPoint(87, 1200);
		line.addPoint(91, 1290);
		line.addPoint(95.5, 1200);
		line.addPoint(100, 1300);		
		def.lines.add(line);
		
		// The blue marker has no text lines, while the red one carries two text lines.
		def.addBlueMarker(77.5, null);
		def.addRedMarker(79.0, new String[]{"Zeit: 01:19", "Millibar: 985,24"});
		
		return def;
	}
}
