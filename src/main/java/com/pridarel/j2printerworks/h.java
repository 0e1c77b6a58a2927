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
	static final Object G = new Object();

	private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

	/** The rows from the top of the page down: TOP, CENTER, BOTTOM. */
	private static final int[] ROWS = { J2Printer.TOP_HEADER, J2Printer.CENTER_HEADER, J2Printer.BOTTOM_HEADER };

	private static String key;

	private static double paperWidth = new Paper().getWidth();

	private static double paperHeight = new Paper().getHeight();

	private static int startingPageNumber = 1;

	/** The page layout. */
	static h F = new h();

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
				styles[kind][row] = 2;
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

	static void a(double width, double height) {
		paperWidth = width;
		paperHeight = height;
	}

	static double f() {
		return paperWidth;
	}

	static double g() {
		return paperHeight;
	}

	static void a(int newOrientation) {
		F.J(newOrientation);
	}

	/** Fits the page layout to what the job's printer can print. */
	static void a(PrinterJob job) {
		F.a(job.validatePage(F.h()));
	}

	static void e(int newStartingPageNumber) {
		startingPageNumber = newStartingPageNumber;
	}

	static int r() {
		return startingPageNumber;
	}

	/** A new PageFormat of the paper, the orientation and the margins. */
	PageFormat h() {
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
	void a(PageFormat pf) {
		a(pf.getPaper().getWidth(), pf.getPaper().getHeight());
		orientation = pf.getOrientation();
		leftMargin = pf.getImageableX();
		topMargin = pf.getImageableY();
		rightMargin = pf.getWidth() - leftMargin - pf.getImageableWidth();
		bottomMargin = pf.getHeight() - topMargin - pf.getImageableHeight();
	}

	void e(double margin) { leftMargin = margin; }
	void f(double margin) { rightMargin = margin; }
	void g(double margin) { topMargin = margin; }
	void h(double margin) { bottomMargin = margin; }
	double Q() { return leftMargin; }
	double R() { return rightMargin; }
	double S() { return topMargin; }
	double T() { return bottomMargin; }

	void i(double gap) { gapBelowHeader = gap; }
	double U() { return gapBelowHeader; }
	void j(double gap) { gapAboveFooter = gap; }
	double V() { return gapAboveFooter; }
	void k(double newScale) { scale = newScale; }
	double W() { return scale; }
	void J(int newOrientation) { orientation = newOrientation; }
	int X() { return orientation; }

	// headers
	void d(int row, Object o) { cells[0][row][0] = o; }
	void e(int row, Object o) { cells[0][row][1] = o; }
	void f(int row, Object o) { cells[0][row][2] = o; }
	Object C(int row) { return cells[0][row][0]; }
	Object D(int row) { return cells[0][row][1]; }
	Object E(int row) { return cells[0][row][2]; }
	void a(int row, Font font) { fonts[0][row] = font; }
	Font x(int row) { return fonts[0][row]; }
	void a(int row, int style) { styles[0][row] = style; }
	int G(int row) { return styles[0][row]; }

	// footers
	void a(int row, Object o) { cells[1][row][0] = o; }
	void b(int row, Object o) { cells[1][row][1] = o; }
	void c(int row, Object o) { cells[1][row][2] = o; }
	Object z(int row) { return cells[1][row][0]; }
	Object A(int row) { return cells[1][row][1]; }
	Object B(int row) { return cells[1][row][2]; }
	void b(int row, Font font) { fonts[1][row] = font; }
	Font y(int row) { return fonts[1][row]; }
	void b(int row, int style) { styles[1][row] = style; }
	int I(int row) { return styles[1][row]; }

	/** The width of the page body. */
	double j() {
		return h().getImageableWidth() / scale;
	}

	/** The height of the body of a page. */
	double c(int page) {
		return a(null, h(), page).getHeight() / scale;
	}

	/**
	 * Lays the header and footer rows out on the imageable area of a page, and draws
	 * them when g is not null.
	 *
	 * @return the area left for the page body, before scaling.
	 */
	Rectangle2D a(Graphics2D g, PageFormat pf, int page) {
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
