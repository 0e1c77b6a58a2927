/*
 * Runs the library end to end: it sets up a J2Printer's margins, a header and a numbered footer,
 * prints a three page Book straight away, then saves each page the printer holds as a JPEG and
 * exports the pages to HTML in one folder. It then edits a structured address value, prints it,
 * and opens the print preview on a frame. The printer is configured before the Book is built
 * because each appended page takes printer.getPageFormat() at that moment.
 */
import java.awt.Font;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.JFrame;

import com.pridarel.j2printerworks.J2Printer;

import net.sf.taltarel.parser.StructuredValueImpl;

/**
 * Prints a three page Book with a header and a page numbered footer to the default
 * printer, writes its page images and HTML export into the folder given, and opens
 * the print preview. Closing the preview ends it.
 */
public class PrintExample {

	public static void main(String[] args) throws Exception {
		// With no argument the output goes into example-output under the working folder; mkdirs
		// also creates missing parent folders.
		File folder = new File(args.length > 0 ? args[0] : "example-output");
		folder.mkdirs();
		// Set before the J2Printer is made, as the tests do; their print test then finds the
		// printed files in the folder this property names.
		System.setProperty("pngprinter.dir", folder.getPath());

		J2Printer printer = new J2Printer();
		// Margins are in points of 1/72 inch: 54 is three quarters of an inch at each side, and 36
		// is half an inch at top and bottom.
		printer.setLeftMargin(54);
		printer.setRightMargin(54);
		printer.setTopMargin(36);
		printer.setBottomMargin(36);
		printer.setGapBelowHeader(12);
		printer.setCenterHeader(J2Printer.CENTER_HEADER, "Quarterly report");
		// Both header calls name the CENTER_HEADER row, so the title and the company name share
		// one line, in its middle and right cells.
		printer.setRightHeader(J2Printer.CENTER_HEADER, "Example Ltd.");
		// A MessageFormat cell is formatted with the zero-based page index plus the starting page
		// number, so with 10 set below, the pages read Page 10, Page 11 and Page 12.
		printer.setCenterFooter(J2Printer.CENTER_FOOTER, new MessageFormat("Page {0}"));
		printer.setStartingPageNumber(10);

		Book book = new Book();
		for (int i = 1; i <= 3; i++) {
			// A fresh final variable on each pass, so every lambda draws its own page's text.
			final String text = "This is the text of page " + i + " of the report.";
			book.append((g, pf, pageIndex) -> {
				g.setFont(new Font(Font.SERIF, Font.PLAIN, 14));
				g.drawString(text, (int) pf.getImageableX(), (int) pf.getImageableY() + 20);
				// Drawn through HeaderFooterPageable, pf is the body's own format with its origin
				// at 0,0, so this rectangle frames the body below the header rows, not the whole
				// sheet.
				g.drawRect(0, 0, (int) pf.getWidth() - 1, (int) pf.getHeight() - 1);
				return Printable.PAGE_EXISTS;
			}, printer.getPageFormat());
		}

		// With no separate thread and no dialog, print runs the job in this thread, so the count
		// and exports below see a finished job.
		printer.setSeparatePrintThread(false);
		printer.setPrintDialogUsed(false);
		printer.print(book);

		// Counts the printer's Pageable rather than the Book, so every page the printer holds gets
		// an image.
		int pages = printer.getPageable().getNumberOfPages();
		for (int page = 1; page <= pages; page++) {
			// Page numbers start at 1, giving image1.jpg, image2.jpg and so on.
			printer.saveImageToJPEG(printer.getPageImage(page), new File(folder, "image" + page + ".jpg").getPath());
		}
		// The tests show this writes report.html plus one image per page, named report1, report2
		// and so on, at half the page size.
		printer.printToHTML(folder.getPath(), "report.html", 0.5);
		System.out.println("Printed and exported " + pages + " pages into " + folder);

		// Counting the ';' separated entries from 0, the street text is entry 2 and the city is
		// entry 3, the indices used below.
		StructuredValueImpl address = new StructuredValueImpl(";;12 High Street;Springfield;;12345;Freedonia");
		address.setValue(2, 0, "14 High Street");
		address.addValue(3, "Shelbyville");
		System.out.println("Address: " + address + " (city: " + address.getValue(3) + ")");

		JFrame frame = new JFrame("Print example");
		frame.setSize(300, 100);
		frame.setVisible(true);
		printer.showPrintPreviewDialog(frame, book);
		// The visible frame keeps the AWT event thread running, so the program ends explicitly
		// once the preview call returns.
		System.exit(0);
	}
}
