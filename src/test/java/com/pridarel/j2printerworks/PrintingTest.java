/*
 * JUnit tests for J2Printer that print through the Java print service and check both the printed
 * output and the page layout. Before each test a fresh h.layout is made and pngprinter.dir is
 * pointed at a new temporary folder. The PNG print service therefore writes each test's pages
 * there, and printed() can count and read them. Layout tests give J2Printer pages built from Page,
 * which keeps the transform and PageFormat it was drawn with. Those are then compared against the
 * margins, header and footer bands, gaps, scale and n-up grid. FakeJob stands in for the
 * PrinterJob where a test must see a cancel or choose what the page dialog answers.
 */
package com.pridarel.j2printerworks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PrintingTest {

	/**
	 * JUnit makes an empty folder before each test and deletes it afterwards, so PNG files left by
	 * one test are never counted by another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void freshLayout() {
		// book() below reads its page format from h.layout, so a new instance before each test
		// keeps one test's setup out of the next.
		h.layout = new h();
		// PngPrinter reads this property for each page it writes, so it must be set before any
		// print call in the test.
		System.setProperty("pngprinter.dir", folder.getRoot().getPath());
	}

	/** A page that writes a line and keeps the graphics transform and format it was drawn with. */
	static class Page implements Printable {
		/**
		 * Both fields are overwritten on every print call, so after a render they describe the
		 * last time this page was drawn.
		 */
		AffineTransform transform;
		PageFormat format;

		public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
			// Graphics2D.getTransform returns a copy, so later changes to g do not alter the saved
			// transform.
			transform = ((Graphics2D) g).getTransform();
			format = pf;
			// The baseline is 12 units below the top of the imageable area so the text lies inside
			// it, and the index makes pages with different indexes render differently.
			g.drawString("page " + pageIndex, (int) pf.getImageableX(), (int) pf.getImageableY() + 12);
			// The page never ends the job itself; how many pages there are comes from the Book it
			// is appended to.
			return PAGE_EXISTS;
		}
	}

	/**
	 * Every page gets the format that h.layout answers at the time of the call, not a format from
	 * the J2Printer under test.
	 */
	static Book book(Printable... pages) {
		Book book = new Book();
		for (Printable page : pages) {
			book.append(page, h.layout.getPageFormat());
		}
		return book;
	}

	/**
	 * Sizes are compared first; because && short-circuits, getRGB is never asked to read past the
	 * bounds of a smaller second image. Pixels are then read row-major, with the width as scanline
	 * stride.
	 */
	static boolean sameImage(BufferedImage one, BufferedImage two) {
		int w = one.getWidth(), ht = one.getHeight();
		return w == two.getWidth() && ht == two.getHeight()
				&& Arrays.equals(one.getRGB(0, 0, w, ht, null, 0, w), two.getRGB(0, 0, w, ht, null, 0, w));
	}

	private File[] printed() {
		// Files are named jobN-pageM.png, so sorting by name gives page order only up to page 9
		// (job1-page10 sorts before job1-page2); the tests here write at most four files.
		File[] files = folder.getRoot().listFiles((dir, name) -> name.endsWith(".png"));
		Arrays.sort(files);
		return files;
	}

	private static double lineHeight(Font font, int style) {
		// The FontRenderContext uses the identity transform with antialiasing and fractional
		// metrics. "Ag" covers both ascent and descent, and the height includes leading. The tests
		// use this value to predict the header and footer band heights.
		return font.deriveFont(style).getLineMetrics("Ag", new FontRenderContext(null, true, true)).getHeight();
	}

	@Test
	public void loadsAndAnswersItsVersion() {
		assertEquals("", J2Printer.getVersion());
	}

	@Test
	public void printsOnTheCallingThreadWithTheNoticePage() throws Exception {
		J2Printer printer = new J2Printer();
		// With no separate thread, print returns only when the job is done, so the asserts below
		// see the finished result.
		printer.setSeparatePrintThread(false);
		// No dialog is shown, so the test never blocks waiting for a user.
		printer.setPrintDialogUsed(false);
		int[] reported = new int[2];
		Book book = new Book();
		for (int i = 0; i < 2; i++) {
			// The lambda needs an effectively final copy of the loop index to know which slot to
			// fill.
			int page = i;
			book.append((g, pf, index) -> {
				// Read while the page is being drawn; the expected {1, 2} shows the count is
				// 1-based, unlike the 0-based page index.
				reported[page] = printer.getPageBeingPrinted();
				return Printable.PAGE_EXISTS;
			}, printer.getPageFormat());
		}
		printer.print(book);
		assertArrayEquals(new int[] { 1, 2 }, reported);
		File[] files = printed();
		// Three files: the two book pages plus one more page that J2Printer adds after them.
		assertEquals(3, files.length);
		BufferedImage notice = ImageIO.read(files[2]);
		// PngPrinter sizes each image as the ceiling of the page width, so a match shows the extra
		// page used the printer's page format.
		assertEquals((int) Math.ceil(printer.getPageFormat().getWidth()), notice.getWidth());
		// The book pages draw nothing and stay white, so the added page must draw something to
		// differ from the first one.
		assertFalse(sameImage(notice, ImageIO.read(files[0])));
		// Once printing ends, the printing flag, the current page and the kept exception are all
		// back at their idle values.
		assertFalse(printer.isPrinting());
		assertEquals(0, printer.getPageBeingPrinted());
		assertNull(printer.getException());
	}

	@Test
	public void printsInTheBackground() throws Exception {
		J2Printer printer = new J2Printer(book(new Page(), new Page()));
		printer.setPrintDialogUsed(false);
		printer.print();
		// print returns at once here, so the test polls every 50 ms for up to 200 tries (10
		// seconds) before checking.
		for (int wait = 0; printer.isPrinting() && wait < 200; wait++) {
			Thread.sleep(50);
		}
		assertFalse(printer.isPrinting());
		assertEquals(3, printed().length);
	}

	@Test
	public void printsEachCopy() {
		J2Printer printer = new J2Printer(book(new Page()));
		printer.setSeparatePrintThread(false);
		printer.setPrintDialogUsed(false);
		printer.setNumberOfCopies(2);
		printer.print();
		// Four files: the one page and the added page, each written once for each of the two
		// copies.
		assertEquals(4, printed().length);
	}

	@Test
	public void aPrinterExceptionIsKept() {
		J2Printer printer = new J2Printer();
		printer.setSeparatePrintThread(false);
		printer.setPrintDialogUsed(false);
		printer.print(book((g, pf, index) -> {
			throw new PrinterException("paper jam");
		}));
		assertTrue(printer.getException() instanceof PrinterException);
		// Checked with contains rather than equals, so a message that gained a prefix while
		// wrapped as a cause still passes.
		assertTrue(printer.getException().getMessage().contains("paper jam"));
		assertFalse(printer.isPrinting());
	}

	/** A PrinterJob whose page dialog answers a given format, and that records a cancel. */
	static class FakeJob extends PrinterJob {
		/**
		 * Returned as is by pageDialog; it stays null until a test sets it.
		 */
		PageFormat answer;
		boolean cancelled;

		public PageFormat pageDialog(PageFormat page) { return answer; }
		/**
		 * Both methods return their argument unchanged, so J2Printer's own format passes through
		 * without adjustment.
		 */
		public PageFormat defaultPage(PageFormat page) { return page; }
		public PageFormat validatePage(PageFormat page) { return page; }
		public void cancel() { cancelled = true; }
		public boolean isCancelled() { return cancelled; }
		public void setPrintable(Printable painter) { }
		public void setPrintable(Printable painter, PageFormat format) { }
		public void setPageable(Pageable document) { }
		public boolean printDialog() { return true; }
		/**
		 * Printing through this job does nothing and writes no files.
		 */
		public void print() { }
		public void setCopies(int copies) { }
		public int getCopies() { return 1; }
		public String getUserName() { return ""; }
		public void setJobName(String jobName) { }
		public String getJobName() { return ""; }
	}

	@Test
	public void cancelPrintingCancelsTheJob() {
		FakeJob job = new FakeJob();
		// cancelPrinting must reach the PrinterJob passed to the constructor; FakeJob only records
		// the call.
		new J2Printer(job).cancelPrinting();
		assertTrue(job.cancelled);
	}

	@Test
	public void headersFootersMarginsGapsAndScalePlaceTheBody() {
		J2Printer printer = new J2Printer();
		printer.setPaperSize(600, 800);
		printer.setLeftMargin(50);
		printer.setRightMargin(60);
		printer.setTopMargin(70);
		printer.setBottomMargin(80);
		printer.setHeaderFont(J2Printer.TOP_HEADER, new Font(Font.SERIF, Font.PLAIN, 20));
		printer.setHeaderStyle(J2Printer.TOP_HEADER, J2Printer.DEFAULT);
		printer.setLeftHeader(J2Printer.TOP_HEADER, "title");
		printer.setRightFooter(J2Printer.BOTTOM_FOOTER, "end");
		printer.setFooterStyle(J2Printer.BOTTOM_FOOTER, Font.BOLD);
		printer.setGapBelowHeader(10);
		printer.setGapAboveFooter(5);
		printer.setScale(0.5);
		// DEFAULT reads back as 2, the value of Font.ITALIC, which is why the header is measured
		// with style 2 below.
		assertEquals(2, printer.getHeaderStyle(J2Printer.TOP_HEADER));
		double header = lineHeight(printer.getHeaderFont(J2Printer.TOP_HEADER), 2);
		double footer = lineHeight(printer.getFooterFont(J2Printer.BOTTOM_FOOTER), Font.BOLD);

		// Worked: (600 − 50 − 60) / 0.5 = 980. The body is measured in unscaled units, so a scale
		// of 0.5 doubles the room.
		assertEquals((600 - 110) / 0.5, printer.getBodyWidth(), 1e-9);
		// Worked: 800 minus the top and bottom margins (150), both text bands and both gaps (15),
		// divided by 0.5.
		assertEquals((800 - 150 - header - 10 - 5 - footer) / 0.5, printer.getBodyHeight(0), 1e-9);
		// The panel's preferred height is the body height truncated to an int.
		assertEquals((int) printer.getBodyHeight(0), printer.makePagePanel(0).getPreferredSize().height);

		Page page = new Page();
		printer.getPageImage(book(page), 1, 1.0, true, false);
		// The Printable receives a format whose imageable area is exactly the body, in the same
		// unscaled units.
		assertEquals(printer.getBodyWidth(), page.format.getImageableWidth(), 1e-9);
		assertEquals(printer.getBodyHeight(0), page.format.getImageableHeight(), 1e-9);
		// Image scale 1.0 leaves the transform in page units: x is the left margin, y is the top
		// margin plus the header band and its gap, and the body scale is 0.5.
		assertEquals(50, page.transform.getTranslateX(), 1e-9);
		assertEquals(70 + header + 10, page.transform.getTranslateY(), 1e-9);
		assertEquals(0.5, page.transform.getScaleX(), 1e-9);

		printer.clearHeaders(J2Printer.TOP_HEADER);
		printer.clearFooters();
		printer.getPageImage(book(page), 1, 1.0, true, false);
		// With no header the gap below it still applies: 70 + 10 = 80.
		assertEquals(70 + 10, page.transform.getTranslateY(), 1e-9);
		// Worked: (800 − 150 − 10 − 5) / 0.5 = 1270; both gaps stay even with no header or footer
		// text.
		assertEquals((800 - 150 - 10 - 5) / 0.5, printer.getBodyHeight(0), 1e-9);
	}

	@Test
	public void aMessageFormatCellShowsThePageNumber() {
		J2Printer printer = new J2Printer();
		printer.setStartingPageNumber(7);
		// The MessageFormat's {0} is filled with the page number, counted from the starting number
		// 7.
		printer.setCenterFooter(J2Printer.CENTER_FOOTER, new MessageFormat("Page {0}"));
		Book book = book(new Page(), new Page());
		BufferedImage numbered = printer.getPageImage(book, 2, 1.0, true, false);
		printer.setCenterFooter(J2Printer.CENTER_FOOTER, "Page 8");
		// Page 2 of the book renders identical to the literal text "Page 8" and differs from "Page
		// 7", so the second page is numbered 8.
		assertTrue(sameImage(numbered, printer.getPageImage(book, 2, 1.0, true, false)));
		printer.setCenterFooter(J2Printer.CENTER_FOOTER, "Page 7");
		assertFalse(sameImage(numbered, printer.getPageImage(book, 2, 1.0, true, false)));
	}

	@Test
	public void orientationPaperAndMarginsMakeTheDefaultPage() {
		J2Printer printer = new J2Printer();
		printer.setPaperSize(500, 700);
		printer.setLeftMargin(10);
		printer.setTopMargin(20);
		printer.setRightMargin(30);
		printer.setBottomMargin(40);
		for (int orientation : new int[] { PageFormat.LANDSCAPE, PageFormat.REVERSE_LANDSCAPE }) {
			// Both landscape kinds swap the sides: 500 × 700 paper gives a 700 wide by 500 high
			// page.
			printer.setOrientation(orientation);
			PageFormat pf = printer.getPageFormat();
			assertEquals(700, pf.getWidth(), 1e-9);
			assertEquals(500, pf.getHeight(), 1e-9);
			// Margins apply to the rotated page: width 700 − 10 − 30 = 660, height 500 − 20 − 40 =
			// 440.
			assertArrayEquals(new double[] { 10, 20, 660, 440 },
					new double[] { pf.getImageableX(), pf.getImageableY(), pf.getImageableWidth(), pf.getImageableHeight() }, 1e-9);
			// Feeding the format back must give the same portrait paper, margins and orientation,
			// so the conversion round-trips.
			printer.setPageFormat(pf);
			assertArrayEquals(new double[] { 500, 700, 10, 20, 30, 40 }, new double[] { printer.getPaperWidth(), printer.getPaperHeight(),
					printer.getLeftMargin(), printer.getTopMargin(), printer.getRightMargin(), printer.getBottomMargin() }, 1e-9);
			assertEquals(orientation, printer.getOrientation());
		}
	}

	@Test
	public void nUpPutsPagesInAGrid() {
		J2Printer printer = new J2Printer();
		Page[] pages = { new Page(), new Page(), new Page(), new Page(), new Page() };
		printer.setPageable(book(pages));
		printer.setNup(4);
		// Five pages at four a sheet fill two sheets; the count of 3 includes one page more, like
		// the trailing page checked in pageablesAreMergedAndJoined.
		assertEquals(3, printer.getPageable().getNumberOfPages());
		Pageable sheets = printer.getMergedPageable();
		// Sheets 1 and 2 are rendered because pages[3] lands on the first sheet and pages[4] on
		// the second.
		printer.getPageImage(sheets, 1, 1.0, true, false);
		printer.getPageImage(sheets, 2, 1.0, true, false);
		PageFormat pf = printer.getPageFormat();
		double cellWidth = pf.getImageableWidth() / 2;
		double cellHeight = pf.getImageableHeight() / 2;
		// Four up makes a 2 × 2 grid: the fourth page lands in the bottom-right cell, offset by
		// one cell width and one cell height.
		assertEquals(pf.getImageableX() + cellWidth, pages[3].transform.getTranslateX(), 1e-9);
		assertEquals(pf.getImageableY() + cellHeight, pages[3].transform.getTranslateY(), 1e-9);
		// The smaller of the two ratios fits the whole page into its cell while keeping its
		// aspect.
		assertEquals(Math.min(cellWidth / pf.getWidth(), cellHeight / pf.getHeight()), pages[3].transform.getScaleX(), 1e-9);
		// The fifth page starts the next sheet in the top-left cell, at the imageable origin.
		assertEquals(pf.getImageableX(), pages[4].transform.getTranslateX(), 1e-9);
	}

	@Test
	public void pageablesAreMergedAndJoined() {
		J2Printer printer = new J2Printer();
		Page a = new Page(), b = new Page(), c = new Page();
		Book one = book(a), two = book(b, c);
		printer.setPageable(one);
		printer.addPageable(two);
		Pageable all = printer.getPageable();
		// Four pages: one from the first book, two from the second, and one trailing page of type
		// y.
		assertEquals(4, all.getNumberOfPages());
		assertSame(a, all.getPrintable(0));
		assertSame(c, all.getPrintable(2));
		assertTrue(all.getPrintable(3) instanceof y);
		printer.clearPageable();
		// After clearing, only the trailing page is left.
		assertEquals(1, printer.getPageable().getNumberOfPages());

		// mergePageables adds no trailing page: two + one gives exactly 3, in Vector order.
		assertEquals(3, printer.mergePageables(new Vector(List.of(two, one))).getNumberOfPages());
		// Joining with an empty Book gives back the first argument itself, not a copy.
		assertSame(one, printer.joinPageables(one, new Book()));
		Pageable joined = printer.joinPageables(two, one);
		// Joined order is the first pageable then the second: b, c, then a at index 2.
		assertSame(b, joined.getPrintable(0));
		assertSame(a, joined.getPrintable(2));
	}

	@Test
	public void pageSetupStoresTheChosenFormat() {
		FakeJob job = new FakeJob();
		J2Printer printer = new J2Printer(job);
		Paper paper = new Paper();
		// Worked: right margin = 220 − 100 = 120 and bottom margin = 240 − 110 = 130, on the
		// default portrait paper.
		paper.setImageableArea(100, 110, paper.getWidth() - 220, paper.getHeight() - 240);
		job.answer = new PageFormat();
		job.answer.setPaper(paper);
		// The dialog's format comes back as the same object, and its margins become the printer's.
		assertSame(job.answer, printer.showPageSetupDialog());
		assertEquals(100, printer.getLeftMargin(), 1e-9);
		assertEquals(130, printer.getBottomMargin(), 1e-9);

		J2Pageable pageable = new J2Pageable();
		job.answer = new PageFormat();
		printer.showPageSetupDialog(pageable);
		// With a J2Pageable the chosen format goes to the pageable, for any page index, while the
		// printer's margins stay at 100 from before.
		assertSame(job.answer, pageable.getPageFormat());
		assertSame(job.answer, pageable.getPageFormat(3));
		assertEquals(100, printer.getLeftMargin(), 1e-9);
	}

	@Test
	public void propertyChangesReachTheListener() {
		J2Printer printer = new J2Printer();
		List events = new ArrayList();
		// events::add serves as a PropertyChangeListener, so each fired event is stored.
		printer.addPropertyChangeListener(events::add);
		printer.setNup(2);
		printer.setLeftMargin(20);
		// Exactly one event each for the Nup change and the margin change.
		assertEquals(2, events.size());
	}

	@Test
	public void cloneCopiesDeeply() {
		ArrayList inner = new ArrayList(List.of("a"));
		ArrayList original = new ArrayList(List.of(inner));
		List copy = (List) J2Printer.clone(original);
		assertEquals(original, copy);
		// The nested list is a new instance with equal contents, so the copy is deep.
		assertNotSame(inner, copy.get(0));
		try {
			// A plain Object cannot be copied and gives a CloneException that carries a message.
			J2Printer.clone(new Object());
			fail();
		} catch (CloneException expected) {
			assertNotNull(expected.getMessage());
		}
	}

	@Test
	public void infoWindowOpensWithItsListener() {
		J2Printer.main(new String[0]);
		// main opens the window, so the test finds it among the application's frames by its
		// InfoWindowListener and closes it so it does not outlive the test.
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && frame instanceof JFrame
					&& Arrays.stream(frame.getWindowListeners()).anyMatch(listener -> listener instanceof InfoWindowListener)) {
				assertEquals(1, ((JFrame) frame).getContentPane().getComponentCount());
				frame.dispose();
				return;
			}
		}
		fail("no info window");
	}
}
