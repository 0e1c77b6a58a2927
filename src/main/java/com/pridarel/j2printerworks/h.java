package com.pridarel.j2printerworks;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.text.MessageFormat;

/**
 * The page layout that the J2Printer edits: paper, margins, gaps, scale, orientation,
 * the header and footer rows and the starting page number; and the licence state.
 */
class h {

	/** The lock held around the print dialog and printing. */
	static final Object PRINT_LOCK = new Object();

	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	/** The rows from the top of the page down: TOP, CENTER, BOTTOM. */
	private static final int[] ROWS = { J2Printer.TOP_HEADER, J2Printer.CENTER_HEADER, J2Printer.BOTTOM_HEADER };

	private static String key;

	private static double paperWidth = new Paper().getWidth();

	private static double paperHeight = new Paper().getHeight();

	private static int startingPageNumber = 1;

	/** The page layout. */
	static h layout = new h();

	private double leftMargin = J2Printer.DEFAULT_MARGIN;
	private double rightMargin = J2Printer.DEFAULT_MARGIN;
	private double topMargin = J2Printer.DEFAULT_MARGIN;
	private double bottomMargin = J2Printer.DEFAULT_MARGIN;
	private double gapBelowHeader = 0;
	private double gapAboveFooter = 0;
	private double scale = 1;
	private int orientation = PageFormat.PORTRAIT;

	// [0 headers, 1 footers][row][0 left, 1 center, 2 right]
	private final Object[][][] cells = new Object[2][3][3];
	private final Font[][] fonts = new Font[2][3];
	private final int[][] styles = new int[2][3];

	h() {
		for (int kind = 0; kind < 2; kind++) {
			for (int row = 0; row < 3; row++) {
				cells[kind][row] = new Object[] { "", "", "" };
				fonts[kind][row] = new Font(Font.DIALOG, Font.PLAIN, 10);
				styles[kind][row] = Font.ITALIC;
			}
		}
	}

	/** Keeps the key handed to setParam. */
	static void a(String newKey) {
		key = newKey;
	}

	/** True only for a registered key: this code holds no way to register one. */
	static boolean a() {
		return false;
	}

	/** Says on standard error that this copy is unregistered. */
	static void s() {
		if (!a()) {
			System.err.println("This copy is not registered.");
		}
	}

	static void setPaperSize(double width, double height) {
		paperWidth = width;
		paperHeight = height;
	}

	static double getPaperWidth() {
		return paperWidth;
	}

	static double getPaperHeight() {
		return paperHeight;
	}

	static void setDefaultOrientation(int newOrientation) {
		layout.setOrientation(newOrientation);
	}

	/** Fits the page layout to what the job's printer can print. */
	static void fitToPrinter(PrinterJob job) {
		layout.setPageFormat(job.validatePage(layout.getPageFormat()));
	}

	static void setStartingPageNumber(int newStartingPageNumber) {
		startingPageNumber = newStartingPageNumber;
	}

	static int getStartingPageNumber() {
		return startingPageNumber;
	}

	/** A new PageFormat of the paper, the orientation and the margins. */
	PageFormat getPageFormat() {
		Paper paper = new Paper();
		paper.setSize(paperWidth, paperHeight);
		// the margins of the page, turned onto the paper
		double[] m = { leftMargin, topMargin, rightMargin, bottomMargin };
		int r = orientation == PageFormat.PORTRAIT ? 0 : orientation == PageFormat.LANDSCAPE ? 1 : 3;
		paper.setImageableArea(m[r], m[(r + 1) % 4], paperWidth - m[r] - m[(r + 2) % 4], paperHeight - m[(r + 1) % 4] - m[(r + 3) % 4]);
		PageFormat pf = new PageFormat();
		pf.setPaper(paper);
		pf.setOrientation(orientation);
		return pf;
	}

	/** Takes the paper, the orientation and the margins of a PageFormat. */
	void setPageFormat(PageFormat pf) {
		setPaperSize(pf.getPaper().getWidth(), pf.getPaper().getHeight());
		orientation = pf.getOrientation();
		leftMargin = pf.getImageableX();
		topMargin = pf.getImageableY();
		rightMargin = pf.getWidth() - leftMargin - pf.getImageableWidth();
		bottomMargin = pf.getHeight() - topMargin - pf.getImageableHeight();
	}

	void setLeftMargin(double margin) { leftMargin = margin; }
	void setRightMargin(double margin) { rightMargin = margin; }
	void setTopMargin(double margin) { topMargin = margin; }
	void setBottomMargin(double margin) { bottomMargin = margin; }
	double getLeftMargin() { return leftMargin; }
	double getRightMargin() { return rightMargin; }
	double getTopMargin() { return topMargin; }
	double getBottomMargin() { return bottomMargin; }

	void setGapBelowHeader(double gap) { gapBelowHeader = gap; }
	double getGapBelowHeader() { return gapBelowHeader; }
	void setGapAboveFooter(double gap) { gapAboveFooter = gap; }
	double getGapAboveFooter() { return gapAboveFooter; }
	void setScale(double newScale) { scale = newScale; }
	double getScale() { return scale; }
	void setOrientation(int newOrientation) { orientation = newOrientation; }
	int getOrientation() { return orientation; }

	// headers
	void setLeftHeader(int row, Object o) { cells[0][row][0] = o; }
	void setCenterHeader(int row, Object o) { cells[0][row][1] = o; }
	void setRightHeader(int row, Object o) { cells[0][row][2] = o; }
	Object getLeftHeader(int row) { return cells[0][row][0]; }
	Object getCenterHeader(int row) { return cells[0][row][1]; }
	Object getRightHeader(int row) { return cells[0][row][2]; }
	void setHeaderFont(int row, Font font) { fonts[0][row] = font; }
	Font getHeaderFont(int row) { return fonts[0][row]; }
	void setHeaderStyle(int row, int style) { styles[0][row] = style; }
	int getHeaderStyle(int row) { return styles[0][row]; }

	// footers
	void setLeftFooter(int row, Object o) { cells[1][row][0] = o; }
	void setCenterFooter(int row, Object o) { cells[1][row][1] = o; }
	void setRightFooter(int row, Object o) { cells[1][row][2] = o; }
	Object getLeftFooter(int row) { return cells[1][row][0]; }
	Object getCenterFooter(int row) { return cells[1][row][1]; }
	Object getRightFooter(int row) { return cells[1][row][2]; }
	void setFooterFont(int row, Font font) { fonts[1][row] = font; }
	Font getFooterFont(int row) { return fonts[1][row]; }
	void setFooterStyle(int row, int style) { styles[1][row] = style; }
	int getFooterStyle(int row) { return styles[1][row]; }

	/** The width of the page body. */
	double getBodyWidth() {
		return getPageFormat().getImageableWidth() / scale;
	}

	/** The height of the body of a page. */
	double getBodyHeight(int page) {
		return layOutPage(null, getPageFormat(), page).getHeight() / scale;
	}

	/**
	 * Lays the header and footer rows out on the imageable area of a page, and draws
	 * them when g is not null.
	 *
	 * @return the area left for the page body, before scaling.
	 */
	Rectangle2D layOutPage(Graphics2D g, PageFormat pf, int page) {
		double x = pf.getImageableX();
		double width = pf.getImageableWidth();
		double top = pf.getImageableY();
		double bottom = top + pf.getImageableHeight();
		for (int i = 0; i < 3; i++) {
			top += row(g, 0, ROWS[i], page, x, top, width);
			bottom -= row(g, 1, ROWS[2 - i], page, x, bottom, width);
		}
		top += gapBelowHeader;
		bottom -= gapAboveFooter;
		return new Rectangle2D.Double(x, top, width, bottom - top);
	}

	/**
	 * Draws a header row below y, or a footer row above y.
	 *
	 * @return the row's height: its font's line height, none when its cells are empty.
	 */
	private double row(Graphics2D g, int kind, int row, int page, double x, double y, double width) {
		String[] texts = new String[3];
		for (int i = 0; i < 3; i++) {
			Object cell = cells[kind][row][i];
			texts[i] = cell instanceof MessageFormat ? ((MessageFormat) cell).format(new Object[] { Integer.valueOf(page + startingPageNumber) }) : String.valueOf(cell);
		}
		if ((texts[0] + texts[1] + texts[2]).length() == 0) {
			return 0;
		}
		Font font = fonts[kind][row].deriveFont(styles[kind][row]);
		LineMetrics metrics = font.getLineMetrics("Ag", FRC);
		if (g != null) {
			g.setFont(font);
			float baseline = (float) (kind == 0 ? y + metrics.getAscent() : y - metrics.getDescent() - metrics.getLeading());
			for (int i = 0; i < 3; i++) {
				double textWidth = font.getStringBounds(texts[i], FRC).getWidth();
				g.drawString(texts[i], (float) (x + (width - textWidth) * i / 2), baseline);
			}
		}
		return metrics.getHeight();
	}
}
