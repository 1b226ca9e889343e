package wow.report_engine_pdf;

import java.io.File;
import java.io.IOException;

import wow.pdf.PageStreamCreator;
import wow.pdf.PdfFileCreator;
import wow.report_engine.DocumentData;
import wow.report_engine.PageData;
import wow.report_engine.raw_structs.objects.DocumentObject;
import wow.report_engine.raw_structs.objects.DocumentObjectBitmap;
import wow.report_engine.report_builder.ReportBuilder;

public class ReportPrinterPdf 
{
	DocumentData document;
	
	public ReportPrinterPdf(ReportBuilder builder)
	{
		document = builder.getDocument();
	}
	
	public ReportPrinterPdf(DocumentData document)
	{
		this.document	= document;
	}
	
	/**
	 * Each PageData gets its own new page stream and drawer, so the pages keep their document
	 * order. Image numbers belong to one file, so each output creates the images afresh.
	 */
	private void outputDocument(PdfFileCreator pdf)
	{
		for(DocumentObject o: document.objects.values())
			if(o instanceof DocumentObjectBitmap) ((DocumentObjectBitmap)o).external_id = 0;
		for(PageData page_data: document.pages)
		{
			PageStreamCreator page = pdf.getNewPage();
			PageDrawerPdf drawer = new PageDrawerPdf(page, page_data);
			page_data.draw(drawer);
		}
	}
	
	/**
	 * The document is drawn into a fresh creator on every call, so repeated calls draw it again.
	 */
	public void outputReport(File file) throws IOException
	{
		PdfFileCreator pdf = new PdfFileCreator();
		outputDocument(pdf);
		pdf.writeToFile(file);
	}
	
	public void outputReport(String filename) throws IOException
	{
		File file = new File(filename);
		outputReport(file);
	}
	
	public byte[] getPdfAsByteArray()
	{
		PdfFileCreator pdf = new PdfFileCreator();
		outputDocument(pdf);
		return pdf.writeToByteArray();
	}
}
