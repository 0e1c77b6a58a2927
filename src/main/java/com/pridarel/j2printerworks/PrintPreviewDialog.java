/*
 * Shows a Pageable's pages as images in a dialog with a button bar. Each button changes the page,
 * the scale or the one or two page display, and then showPages redraws. The page, scale and
 * display mode are static: every dialog shares them, the getters read them after a dialog closes,
 * and each constructor seeds them from the printer. getPageImage renders a page through
 * HeaderFooterPageable onto a white image and keeps the most recent images in a small static
 * cache.
 */
package com.pridarel.j2printerworks;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The print preview dialog, and the page images it shows.
 */
class PrintPreviewDialog extends JDialog implements ActionListener {

	/**
	 * Each key is a button's action command, its default text, and the client property key that
	 * can replace that text.
	 */
	private static final String PRINT = "Print";
	private static final String PAGE_SETUP = "Page Setup";
	private static final String PREVIOUS = "Previous";
	private static final String NEXT = "Next";
	private static final String ZOOM_IN = "Zoom In";
	private static final String ZOOM_OUT = "Zoom Out";
	private static final String ONE_PAGE = "One Page";
	private static final String TWO_PAGES = "Two Pages";
	private static final String CLOSE = "Close";

	// what the preview shows, or last showed
	private static double scale;
	/**
	 * The first page shown, counted from 1; showPages keeps it between 1 and the page count.
	 */
	private static int page;
	private static boolean twoPages;

	/**
	 * The number of cached images kept; adding one more removes the eldest.
	 */
	private static int buffers = 2;

	/**
	 * When true, new images are gray whatever color depth the caller asks for.
	 */
	private static boolean monochrome = false;

	// the last images made, eldest first, by Pageable, page and scale
	private static final LinkedHashMap images = new LinkedHashMap();

	private final J2Printer printer;

	private final Pageable pages;

	private final JLabel pageLabel = new JLabel();

	/**
	 * The second label is shown only in two page display.
	 */
	private final JLabel[] views = { new JLabel(), new JLabel() };

	private final JPanel viewPanel = new JPanel(new FlowLayout());

	private final JButton previousButton;

	private final JButton nextButton;

	PrintPreviewDialog(Frame owner, boolean modal, J2Printer printer, Pageable pages) {
		// The title is looked up through the static text method because super must run before
		// this.printer is set.
		super(owner, text(printer, "Print Preview"), modal);
		this.printer = printer;
		this.pages = pages;
		// Each new dialog starts from the printer's preview settings, not from what the last
		// dialog left.
		page = printer.getPrintPreviewPageNumber();
		scale = printer.getPrintPreviewScale();
		twoPages = printer.isPrintPreviewTwoPageDisplay();

		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		button(bar, PRINT);
		// The Page Setup button is always created, but is hidden when the printer disables it.
		button(bar, PAGE_SETUP).setVisible(printer.isPrintPreviewPageSetupButton());
		previousButton = button(bar, PREVIOUS);
		nextButton = button(bar, NEXT);
		button(bar, ZOOM_IN);
		button(bar, ZOOM_OUT);
		button(bar, ONE_PAGE);
		button(bar, TWO_PAGES);
		button(bar, CLOSE);

		viewPanel.setBackground(Color.gray);
		viewPanel.add(views[0]);
		viewPanel.add(views[1]);
		getContentPane().add(bar, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(viewPanel), BorderLayout.CENTER);
		getContentPane().add(pageLabel, BorderLayout.SOUTH);
		setSize(900, 700);
		setLocationRelativeTo(owner);
		showPages();
	}

	/**
	 * The label may be replaced, but the action command stays the key, so actionPerformed matches
	 * a button whatever its text.
	 */
	private JButton button(JPanel bar, String key) {
		JButton button = new JButton(text(printer, key));
		button.setActionCommand(key);
		button.addActionListener(this);
		bar.add(button);
		return button;
	}

	/** A dialog text, or the value that replaces it for that printer. */
	private static String text(J2Printer printer, String key) {
		Object value = printer.getClientProperty(key);
		return value == null ? key : value.toString();
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		// In two page display, Previous and Next move past both shown pages.
		int step = twoPages ? 2 : 1;
		if (command.equals(PRINT)) {
			// Hidden before printing, so the preview is out of the way while the job runs.
			if (printer.isPrintPreviewCloseOnPrint()) {
				setVisible(false);
			}
			printer.print();
		} else if (command.equals(PAGE_SETUP)) {
			Dialog pageSetupDialog = printer.getPrintPreviewPageSetupDialog();
			if (pageSetupDialog != null) {
				pageSetupDialog.setVisible(true);
			} else {
				printer.showPageSetupDialog();
			}
			// The page setup may change the format, so this dialog's cached images are dropped and
			// redrawn.
			freeImages();
		} else if (command.equals(PREVIOUS)) {
			// No bounds check here; showPages clamps the value, so going back from page 2 in two
			// page display lands on 1.
			page -= step;
		} else if (command.equals(NEXT)) {
			page += step;
		} else if (command.equals(ZOOM_IN)) {
			// Zoom doubles or halves the scale; since images are cached by scale, the new scale
			// renders new images.
			scale *= 2;
		} else if (command.equals(ZOOM_OUT)) {
			scale /= 2;
		} else if (command.equals(ONE_PAGE)) {
			twoPages = false;
		} else if (command.equals(TWO_PAGES)) {
			twoPages = true;
		} else if (command.equals(CLOSE)) {
			setVisible(false);
		}
		showPages();
	}

	/** Shows the current page, and the next one in two page display. */
	private void showPages() {
		int count = pages.getNumberOfPages();
		// With no pages, this still yields page 1, neither view is shown, and the label reads Page
		// 1 of 0.
		page = Math.max(1, Math.min(page, count));
		for (int i = 0; i < 2; i++) {
			boolean shown = page + i <= count && (i == 0 || twoPages);
			views[i].setIcon(shown ? new ImageIcon(getPageImage(printer, pages, page + i, scale, true, true)) : null);
			views[i].setVisible(shown);
		}
		pageLabel.setText(text(printer, "Page") + " " + page + " " + text(printer, "of") + " " + count);
		previousButton.setEnabled(page > 1);
		// Next stays enabled only while a full step fits: with 4 pages in two page display, it is
		// enabled at page 2 but not at page 3.
		nextButton.setEnabled(page + (twoPages ? 2 : 1) <= count);
		// Icon sizes change with the scale, so the panel lays itself out again.
		viewPanel.revalidate();
		viewPanel.repaint();
	}

	/** Frees the page images this dialog held. */
	void freeImages() {
		// Keys compare their Pageable by identity, so cached images of other Pageables stay.
		images.keySet().removeIf(key -> ((List) key).get(0) == pages);
	}

	static double getCurrentScale() {
		return scale;
	}

	static int getCurrentPageNumber() {
		return page;
	}

	static boolean isCurrentTwoPageDisplay() {
		return twoPages;
	}

	/** Replaces a dialog text (a button's or label's own text) for that printer. */
	static void setString(J2Printer printer, String key, String value) {
		// Stored on that printer, so only that printer's dialogs use the replaced text.
		printer.putClientProperty(key, value);
	}

	static void setNumberOfBuffers(int numberOfBuffers) {
		buffers = numberOfBuffers;
	}

	static void setMonochrome(boolean newMonochrome) {
		monochrome = newMonochrome;
	}

	/**
	 * Draws a page as it prints on a white image of the page's size times the scale.
	 *
	 * @param page the page number, from 1.
	 * @param cache true to keep the image among the last ones made, and to take one from there.
	 */
	static BufferedImage getPageImage(J2Printer printer, Pageable pages, int page, double scale, boolean twentyFourBitColor, boolean cache) {
		// Lists compare their elements, so a fresh key for the same Pageable, page and scale finds
		// the earlier image.
		List key = Arrays.asList(new Object[] { pages, Integer.valueOf(page), Double.valueOf(scale) });
		if (cache && images.containsKey(key)) {
			return (BufferedImage) images.get(key);
		}
		Pageable printed = new HeaderFooterPageable(printer, pages);
		PageFormat format = printed.getPageFormat(page - 1);
		// Monochrome overrides the color choice; otherwise false asks for 16-bit 565 color.
		int type = monochrome ? BufferedImage.TYPE_BYTE_GRAY : twentyFourBitColor ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_USHORT_565_RGB;
		// Rounded up: a page 612 points wide gives 306 pixels at scale 0.5, and a fraction adds a
		// pixel.
		BufferedImage image = new BufferedImage((int) Math.ceil(format.getWidth() * scale), (int) Math.ceil(format.getHeight() * scale), type);
		Graphics2D g = image.createGraphics();
		// A new image starts black, so it is filled white first, and black is the default for
		// pages that set no color.
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.black);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.scale(scale, scale);
		try {
			printed.getPrintable(page - 1).print(g, format, page - 1);
		} catch (PrinterException e) {
			// On a printing error the image is still returned, holding whatever was drawn.
			e.printStackTrace();
		}
		g.dispose();
		if (cache) {
			images.put(key, image);
			// Insertion order, so cache hits do not refresh an entry: with buffers at 1, caching
			// page 2 drops page 1, and with 0 the new image is dropped at once but still returned.
			for (Iterator eldest = images.keySet().iterator(); images.size() > buffers;) {
				eldest.next();
				eldest.remove();
			}
		}
		return image;
	}
}
