/*
 * Swing window that shows a document page by page in a scrollable DocumentPanel, with buttons to
 * step pages, reload from file and print, plus a scale mode selector. Both constructors funnel
 * into init, which stores the document and builds every component; only the file constructor
 * remembers a file for Reload. activePage is state shared between the window and the panel: the
 * arrow buttons change it and push it to the panel, and the panel's listener writes it back when
 * the panel itself changes page. Every such change ends in updatePageControls, which enables the
 * arrows and Print and rewrites the page label from activePage and the page count.
 */
package wow.report_engine_tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import wow.report_engine.DocumentData;
import wow.report_engine.controls.DocumentPanel;
import wow.report_engine.controls.DocumentPanelActionListener;
import wow.report_engine.controls.PageScaleMode;
import wow.report_engine.ops.DocumentReaderException;
import wow.report_engine.raw_enums.LineCap;
import wow.report_engine.raw_enums.LineJoin;

/**
 * Tool zum Anzeigen von Dokumenten
 */
public class DocumentViewer extends JFrame
{
	private static final long serialVersionUID = 1L;
	
	// Komponenten
	private DocumentPanel draw_panel;
	private JScrollPane scrollpane;
	
	// Dokument + aktive Buttons
	private DocumentData document;
	/**
	 * Zero-based index of the shown page, kept equal to the panel's active page by the arrow
	 * actions and the panel listener.
	 */
	private int activePage = 0;
	private JButton buttonBack;
	private JButton buttonForward;
	private JButton buttonReload;
	private JButton buttonPrint;
	
	// File mit dem Dokument (nur für Reload)
	public File file = null;
	
	// Skalenanzeige
	private JLabel labelPage;
	private JComboBox combobox_Scale;
	private JTextField textScale;
	
	/**
	 * Konstruktor mit Filename
	 */
	public DocumentViewer(File file) throws IOException, DocumentReaderException
	{
		// A viewer built from a DocumentData leaves file null, and reloadAction passes that value
		// to readFromFile.
		this.file = file;
		DocumentData d = new DocumentData();
		d.readFromFile(file);
		init(d);
	}
	
	/**
	 * Konstruktor mit DocumentData Instanz
	 */
	public DocumentViewer(DocumentData document)
	{
		init(document);
	}
	
	/**
	 * Must run before the window is shown; every handler below relies on the fields it assigns,
	 * and updatePageControls at its end needs the buttons and label already created.
	 */
	private void init(DocumentData doc)
	{
		this.document = doc;
		
		// Fenstereinstellungen
		setTitle("DocumentViewer");
		setSize(500, 800);
		
		// Dokument erzeugen und in Draw Panel stecken
		activePage = 0;
		draw_panel = new DocumentPanel();
		draw_panel.setBackground(Color.BLACK);
		
		boolean do_border = false;
		if (do_border)
		{
			draw_panel.setPaperBorder(Color.DARK_GRAY, 0.4, LineCap.RoundCap, LineJoin.RoundJoin, null);
		}
		
		// The document is set before the page index so that index 0 refers to a page of this
		// document.
		draw_panel.setDocument(doc);
		draw_panel.setActivePageIndex(activePage);
		
		// Scroll Pane um Page Preview
		scrollpane = new JScrollPane(draw_panel);
		// Scrollbars stay visible in every scale mode, so the viewport size does not change when
		// switching between fit modes and fixed sizes.
		scrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		getContentPane().add(scrollpane, BorderLayout.CENTER);
		
		// Command panel
		JPanel commandPanel = new JPanel();
		getContentPane().add(commandPanel, BorderLayout.SOUTH);
		
		buttonBack = new JButton("<<");
		buttonBack.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				backAction();
			}
		});
		commandPanel.add(buttonBack);
		
		labelPage = new JLabel("Page");
		labelPage.setBorder(BorderFactory.createBevelBorder(2));
		commandPanel.add(labelPage);
		
		buttonForward = new JButton(">>");
		buttonForward.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				forwardAction();
			}
		});
		commandPanel.add(buttonForward);
		
		buttonReload = new JButton("Reload");
		buttonReload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				reloadAction();
			}
		});
		commandPanel.add(buttonReload);
		
		// Scale Combo Box
		Object[] items = new Object[] {
			PageScaleMode.FitToPage, PageScaleMode.FitToWidth, PageScaleMode.FitToHeight,
			PageScaleMode.Size50, PageScaleMode.Size100, PageScaleMode.Size200
		};
		combobox_Scale = new JComboBox<>(items);
		// The selection is set before the listener is attached, so this initial choice does not
		// run scaleAction; the panel keeps whatever scale mode it starts with.
		combobox_Scale.setSelectedItem(PageScaleMode.FitToPage);
		combobox_Scale.setEditable(false);
		combobox_Scale.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				scaleAction();
			}
		});
		commandPanel.add(combobox_Scale);
		
		// Scale Textfield
		textScale = new JTextField(6);
		textScale.setText("---");
		textScale.setEditable(false);
		commandPanel.add(textScale);
		
		// Button zum Drucken auf Drucker
		buttonPrint = new JButton("Print");
		buttonPrint.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				printAction();
			}
		});
		commandPanel.add(buttonPrint);
		
		// Eventhandler an die Draw Panel hängen
		draw_panel.addDocumentPanelActionListener(new DocumentPanelActionListener() {
			@Override
			public void pageScaleChanged(DocumentPanel source, double scalePercent)
			{
				textScale.setText(formPageScale(scalePercent));
			}
			
			@Override
			public void activePageChanged(DocumentPanel source, int active_page)
			{
				activePage = active_page;
				updatePageControls();
			}
		});
		
		// Menu anpassen
		updatePageControls();
	}
	
	/**
	 * Formt einen Skalierungsfaktor für die Anzeige
	 */
	private static String formPageScale(double d)
	{
		// Formats to at most two decimals, dropping them when they are zero: 0.753 becomes 75
		// after rounding, giving "0.75"; 2.0 gives 200 and "2"; 1.05 gives 105, remainder 5,
		// padded to "1.05".
		d = d * 100;
		int l = (int)Math.round(d);
		int result = l / 100;
		int remainder = l % 100;
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(Long.toString(result));
		if (remainder != 0)
		{
			sb.append('.');
			if (remainder < 10) sb.append('0');
			sb.append(Integer.toString(remainder));
		}
		
		return new String(sb);
	}
	
	private void scaleAction()
	{
		Object item = combobox_Scale.getSelectedItem();
		// Ignores any selection that is not a PageScaleMode, including a null selection.
		if (item instanceof PageScaleMode)
		{
			draw_panel.setScaleMode((PageScaleMode)item);
		}
	}
	
	private void backAction()
	{
		// Stops at the first page; the button is also disabled there by updatePageControls.
		if (activePage > 0)
		{
			activePage--;
			draw_panel.setActivePageIndex(activePage);
		}
		updatePageControls();
	}
	
	private void forwardAction()
	{
		// Stops at the last page; with page count 3 the index can reach at most 2.
		if (activePage < document.getPageCount() - 1)
		{
			activePage++;
			draw_panel.setActivePageIndex(activePage);
		}
		updatePageControls();
	}
	
	/**
	 * Sinnvolle Anpassung der Menubuttons
	 */
	private void updatePageControls()
	{
		// Buttons zum Wechsel der Seite...
		if (activePage > 0)
			buttonBack.setEnabled(true);
		else
			buttonBack.setEnabled(false);
		
		// With an empty document the count minus one is -1, so forward stays disabled.
		if (activePage < document.getPageCount() - 1)
			buttonForward.setEnabled(true);
		else
			buttonForward.setEnabled(false);
		
		// Button zum Drucken ...
		if (document != null)
		{
			// The label is one-based: activePage 0 of 3 pages reads "Page 1 of 3"; Print is only
			// enabled when there is at least one page.
			int page_count = document.getPageCount();
			buttonPrint.setEnabled(page_count > 0);
			labelPage.setText("Page " + (activePage + 1) + " of " + page_count);
		}
		else
		{
			buttonPrint.setEnabled(false);
			labelPage.setText("---");
		}
	}
	
	/**
	 * Document neu laden
	 */
	private void reloadAction()
	{
		try
		{
			// The new document is read into a local instance first, so a failed read leaves the
			// current document and panel unchanged and only prints the stack trace.
			DocumentData doc = new DocumentData();
			doc.readFromFile(file);
			this.document = doc;
			draw_panel.setDocument(doc);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	private void printAction()
	{
		PrinterJob printJob = PrinterJob.getPrinterJob();
		PageFormat pageFormat = printJob.defaultPage();
		Paper p = pageFormat.getPaper();
		double w = p.getWidth();
		double h = p.getHeight();
		// Same full-sheet page format as the printer tool, so printed output matches the viewer's
		// layout without margins.
		p.setImageableArea(0, 0, w, h);
		pageFormat.setPaper(p);
		
		Pageable pageable = document.getPrinterPageable(pageFormat);
		printJob.setPageable(pageable);
		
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
		File f;
		
		// Only the first argument is used; extra arguments are ignored.
		if (args.length >= 1)
		{
			f = new File(args[0]);
		}
		else
		{
			System.out.println("Usage: DocumentViewer filename");
			return;
		}
		
		try
		{
			DocumentViewer runner = new DocumentViewer(f);
			runner.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			runner.setVisible(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
