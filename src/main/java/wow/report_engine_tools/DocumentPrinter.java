/*
 * Reads a saved document from the file named by the first argument and sends it to a printer once
 * the user confirms the print dialog. The default page's imageable area is widened to the whole
 * sheet before the document's pageable is built from it. Any exception is only printed as a stack
 * trace, and with no argument a usage line is printed.
 */
package wow.report_engine_tools;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;

import wow.report_engine.DocumentData;

/**
 * Tool um ein gespeichertes Dokument auf einem Drucker zu drucken
 */
public class DocumentPrinter
{
	public static void main(String[] args)
	{
		if (args.length >= 1)
		{
			File f = new File(args[0]);
			try
			{
				DocumentData document = new DocumentData();
				document.readFromFile(f);
				
				PrinterJob printJob = PrinterJob.getPrinterJob();
				PageFormat pageFormat = printJob.defaultPage();
				Paper p = pageFormat.getPaper();
				double w = p.getWidth();
				double h = p.getHeight();
				// Zero margins give the pageable the full paper size; the format must be set on
				// the job's page before getPrinterPageable reads it.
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
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			System.out.println("Usage: DocumentPrinter filename");
		}
	}
}
