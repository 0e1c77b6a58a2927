/*
 * Stand-in printer: these machines have none. Registered as a print service lookup in
 * META-INF/services, it is the default printer wherever stubs/ is on the class path. It
 * "prints" by drawing each page it is given on a white image of the page's size and writing
 * it as a PNG file, one a page and copy, into the folder named by the system property pngprinter.dir
 * (the working folder when unset). It answers the print and page dialogs plainly.
 */
package pngprinter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

public class PngPrinter extends PrintServiceLookup implements PrintService {

	private static final DocFlavor[] FLAVORS = { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };

	private static int jobs = 0;

	public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
		return flavor == null || isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
	}

	public PrintService[] getPrintServices() {
		return new PrintService[] { this };
	}

	public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
		return new MultiDocPrintService[0];
	}

	public PrintService getDefaultPrintService() {
		return this;
	}

	public String getName() {
		return "PNG printer";
	}

	public DocPrintJob createPrintJob() {
		return new DocPrintJob() {
			public PrintService getPrintService() {
				return PngPrinter.this;
			}

			public PrintJobAttributeSet getAttributes() {
				return new HashPrintJobAttributeSet();
			}

			public void addPrintJobListener(PrintJobListener listener) {
			}

			public void removePrintJobListener(PrintJobListener listener) {
			}

			public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
			}

			public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
			}

			public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
				// Only the Copies attribute is read; every other request attribute, such as a page
				// range or media size, is ignored in this stub, whereas a platform print service
				// applies those it supports.
				Copies copies = attributes == null ? null : (Copies) attributes.get(Copies.class);
				printPages(doc, copies == null ? 1 : copies.getValue());
			}
		};
	}

	/** Draws each page of the document, once a copy, and writes it as a PNG file; the file numbers run on. */
	private static void printPages(Doc doc, int copies) throws PrintException {
		try {
			Object data = doc.getPrintData();
			Pageable pages = data instanceof Pageable ? (Pageable) data : null;
			int count = pages == null ? Pageable.UNKNOWN_NUMBER_OF_PAGES : pages.getNumberOfPages();
			int job = ++jobs;
			int file = 0;
			for (int copy = 0; copy < copies; copy++) {
				for (int i = 0; count == Pageable.UNKNOWN_NUMBER_OF_PAGES || i < count; i++) {
					PageFormat format = pages == null ? new PageFormat() : pages.getPageFormat(i);
					Printable painter = pages == null ? (Printable) data : pages.getPrintable(i);
					int width = (int) Math.ceil(format.getWidth());
					int height = (int) Math.ceil(format.getHeight());
					BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
					Graphics2D g = image.createGraphics();
					g.setColor(Color.white);
					g.fillRect(0, 0, width, height);
					g.setColor(Color.black);
					int result = painter.print(g, format, i);
					g.dispose();
					if (result == Printable.NO_SUCH_PAGE) {
						break;
					}
					File folder = new File(System.getProperty("pngprinter.dir", "."));
					ImageIO.write(image, "png", new File(folder, "job" + job + "-page" + (++file) + ".png"));
				}
			}
		} catch (IOException | PrinterException e) {
			throw new PrintException(e);
		}
	}

	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	public PrintServiceAttributeSet getAttributes() {
		return new HashPrintServiceAttributeSet();
	}

	public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
		// Every attribute query answers null in this stub, so callers get no printer name or
		// state, which a platform print service reports through this method.
		return null;
	}

	public DocFlavor[] getSupportedDocFlavors() {
		return FLAVORS.clone();
	}

	public boolean isDocFlavorSupported(DocFlavor flavor) {
		return Arrays.asList(FLAVORS).contains(flavor);
	}

	public Class<?>[] getSupportedAttributeCategories() {
		return new Class<?>[0];
	}

	public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
		return false;
	}

	public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
		return category == Copies.class ? new Copies(1) : null;
	}

	public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
		return null;
	}

	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
		return false;
	}

	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		return null;
	}

	public ServiceUIFactory getServiceUIFactory() {
		return null;
	}
}
