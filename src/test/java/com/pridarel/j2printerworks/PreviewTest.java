/*
 * Tests the print preview, page images and exports through J2Printer over a three page Book. Each
 * test gets a fresh layout and printer. The preview tests open the modal dialog on the test thread
 * while a driver thread finds it and clicks buttons on the event thread, checking the printer's
 * preview state after each click. The other tests check image sizes, types, the cache, and the
 * JPEG and HTML output.
 */
package com.pridarel.j2printerworks;

import static com.pridarel.j2printerworks.PrintingTest.book;
import static com.pridarel.j2printerworks.PrintingTest.sameImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreviewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private J2Printer printer;

	/**
	 * The printer presents four pages for this book, as the Next clicks and the export loop rely
	 * on.
	 */
	private final Book book = book(new PrintingTest.Page(), new PrintingTest.Page(), new PrintingTest.Page());

	@Before
	public void newPrinter() {
		// h.layout is static, so a new one keeps one test's margins and headers out of the next.
		h.layout = new h();
		// Set before the printer is made, so printed output lands in the temporary folder.
		System.setProperty("pngprinter.dir", folder.getRoot().getPath());
		printer = new J2Printer();
		printer.setPageable(book);
	}

	@After
	public void defaultImages() {
		// The buffer count and monochrome setting are static, so they are restored here, or they
		// would leak into later tests.
		printer.setNumberOfPageImageBuffers(2);
		printer.setPageImagesMonochrome(false);
	}

	interface Steps {
		void run(PrintPreviewDialog dialog) throws Exception;
	}

	/** Opens the preview on a JFrame and runs the steps on it from another thread; they end by closing it. */
	private void preview(Steps steps) throws Throwable {
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread driver = new Thread(() -> {
			PrintPreviewDialog dialog = null;
			try {
				// Polls every 50 ms until the dialog shows; the tests' timeouts bound the wait.
				while (dialog == null) {
					Thread.sleep(50);
					for (Window window : Window.getWindows()) {
						if (window instanceof PrintPreviewDialog && window.isShowing()) {
							dialog = (PrintPreviewDialog) window;
						}
					}
				}
				// The steps must close the dialog themselves, or showPrintPreviewDialog never
				// returns.
				steps.run(dialog);
			} catch (Throwable t) {
				failure.set(t);
				// Closes the dialog on failure so the test thread can finish joining.
				dialog.setVisible(false);
			}
		});
		driver.start();
		// Blocks until the dialog closes; the driver is joined afterwards.
		printer.showPrintPreviewDialog(new JFrame());
		driver.join();
		if (failure.get() != null) {
			// Rethrown here so JUnit sees failures from the driver thread.
			throw failure.get();
		}
	}

	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component child : container.getComponents()) {
			// With text null, it finds the first JLabel that has an icon; otherwise it finds a
			// JButton with that text.
			if (type.isInstance(child) && (text == null ? ((JLabel) child).getIcon() != null : text.equals(((JButton) child).getText()))) {
				return type.cast(child);
			}
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(PrintPreviewDialog dialog, String text) throws Exception {
		// invokeAndWait, so the click and its redraw finish on the event thread before the next
		// assertion.
		SwingUtilities.invokeAndWait(() -> find(dialog, JButton.class, text).doClick());
	}

	@Test(timeout = 60000)
	public void previewShowsStepsZoomsAndCloses() throws Throwable {
		printer.setCenterHeader(J2Printer.CENTER_HEADER, "Header");
		printer.setPrintPreviewString("Close", "Done");
		JDialog pageSetup = new JDialog();
		printer.setPrintPreviewPageSetupDialog(pageSetup);
		preview(dialog -> {
			assertEquals(1, printer.getCurrentPrintPreviewPageNumber());
			BufferedImage shown = (BufferedImage) ((ImageIcon) find(dialog, JLabel.class, null).getIcon()).getImage();
			// The shown page equals a freshly drawn, uncached page 1 at scale 0.5, the scale the
			// preview starts with here.
			assertTrue(sameImage(printer.getPageImage(1, 0.5, true, false), shown));
			click(dialog, "Next");
			assertEquals(2, printer.getCurrentPrintPreviewPageNumber());
			click(dialog, "Zoom In");
			// Zoom In doubles the scale from 0.5 to 1.0.
			assertEquals(1.0, printer.getCurrentPrintPreviewScale(), 1e-9);
			click(dialog, "Two Pages");
			assertTrue(printer.isCurrentPrintPreviewTwoPageDisplay());
			click(dialog, "Next");
			// In two page display, Next steps by 2, from page 2 to page 4.
			assertEquals(4, printer.getCurrentPrintPreviewPageNumber());
			click(dialog, "Page Setup");
			// The page setup dialog given to the printer is shown instead of the printer's own.
			assertTrue(pageSetup.isShowing());
			pageSetup.dispose();
			// Clicked by its replaced text; the action command is still Close.
			click(dialog, "Done");
		});
	}

	@Test(timeout = 60000)
	public void printClosesThePreviewAndPrints() throws Throwable {
		printer.showPrintPreviewPageSetupButton(false);
		printer.setSeparatePrintThread(false);
		printer.setPrintDialogUsed(false);
		preview(dialog -> {
			assertFalse(find(dialog, JButton.class, "Page Setup").isVisible());
			click(dialog, "Print");
		});
		// After Print, the folder holds four files, the same count as the pages the printer
		// presents.
		assertEquals(4, folder.getRoot().list().length);
	}

	@Test
	public void pageImagesAreThePageTimesTheScale() {
		int width = (int) Math.ceil(printer.getPageFormat().getWidth());
		BufferedImage image = printer.getPageImage(1);
		assertEquals(width, image.getWidth());
		// By default, a page image is at scale 1 with 24-bit color.
		assertEquals(BufferedImage.TYPE_INT_RGB, image.getType());
		image = printer.getPageImage(1, 0.5, false, false);
		assertEquals((int) Math.ceil(width * 0.5), image.getWidth());
		// When 24-bit color is not asked for, the image type is 16-bit 565.
		assertEquals(BufferedImage.TYPE_USHORT_565_RGB, image.getType());
		printer.setPageImagesMonochrome(true);
		assertEquals(BufferedImage.TYPE_BYTE_GRAY, printer.getPageImage(1).getType());
	}

	@Test
	public void cachedImagesComeBackUpToTheBufferCount() {
		BufferedImage first = printer.getPageImage(book, 1, 0.5, true, true);
		// A cached call returns the same object, but an uncached call draws a new one.
		assertSame(first, printer.getPageImage(book, 1, 0.5, true, true));
		assertNotSame(first, printer.getPageImage(book, 1, 0.5, true, false));
		printer.setNumberOfPageImageBuffers(1);
		printer.getPageImage(book, 2, 0.5, true, true);
		// With one buffer, caching page 2 drops page 1, so the next request draws page 1 again.
		assertNotSame(first, printer.getPageImage(book, 1, 0.5, true, true));
	}

	@Test
	public void jpegAndHtmlExport() throws Exception {
		File jpeg = new File(folder.getRoot(), "page.jpg");
		printer.saveImageToJPEG(printer.getPageImage(1), jpeg.getPath());
		assertEquals(printer.getPageImage(1).getWidth(), ImageIO.read(jpeg).getWidth());

		File html = folder.newFolder("html");
		printer.printToHTML(html.getPath(), "report.html", 0.5);
		assertTrue(new File(html, "report.html").exists());
		// the other file names are built from the hidden texts, which are blank: report1 ... report4 hold the images
		for (int page = 1; page <= 4; page++) {
			// The images are at the export scale of 0.5.
			assertEquals(printer.getPageImage(page, 0.5, true, false).getWidth(), ImageIO.read(new File(html, "report" + page)).getWidth());
		}
		// with no folder given, the export goes into the working folder
		printer.printToHTML(null, "exported.html", 0.5);
		try {
			assertTrue(new File("exported.html").exists());
			assertTrue(new File("exported4").exists());
		} finally {
			// Deletes everything the export wrote into the working folder, even when an assertion
			// fails.
			for (String name : new String[] {"exported.html", "exported", "exported1", "exported2", "exported3", "exported4"}) {
				new File(name).delete();
			}
		}
	}
}
