/*
 * Prints a Pageable nup pages to a sheet. Each sheet takes the next nup pages in order and draws
 * them into a grid of cells on its imageable area, row by row. Each page is scaled to fit its cell
 * and keeps its proportions.
 */
package com.pridarel.j2printerworks;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * N-up: a number of logical pages in a grid on each sheet, in order.
 */
class NupPageable implements Pageable, Printable {

	private final Pageable pages;

	private final int nup;

	NupPageable(Pageable pages, int nup) {
		this.pages = pages;
		this.nup = nup;
	}

	public int getNumberOfPages() {
		// Rounds up: 7 pages 4-up gives (7 + 3) / 4 = 2 sheets, and the last sheet is partly
		// empty.
		return (pages.getNumberOfPages() + nup - 1) / nup;
	}

	/** A sheet is on the format of its first page. */
	public PageFormat getPageFormat(int sheet) {
		return pages.getPageFormat(sheet * nup);
	}

	public Printable getPrintable(int sheet) {
		return this;
	}

	public int print(Graphics g, PageFormat pf, int sheet) throws PrinterException {
		// A near-square grid: nup 6 gives 3 columns and 2 rows, nup 4 gives 2 by 2, and nup 3
		// gives 2 by 2 with one cell unused.
		int columns = (int) Math.ceil(Math.sqrt(nup));
		int rows = (nup + columns - 1) / columns;
		double cellWidth = pf.getImageableWidth() / columns;
		double cellHeight = pf.getImageableHeight() / rows;
		// Stops at the last page, so a short final sheet leaves its trailing cells blank.
		for (int i = 0; i < nup && sheet * nup + i < pages.getNumberOfPages(); i++) {
			int page = sheet * nup + i;
			PageFormat format = pages.getPageFormat(page);
			// The smaller ratio fits the whole page inside the cell without distortion.
			double scale = Math.min(cellWidth / format.getWidth(), cellHeight / format.getHeight());
			Graphics2D cell = (Graphics2D) g.create();
			// i % columns picks the column and i / columns the row, filling left to right, then
			// down.
			cell.translate(pf.getImageableX() + (i % columns) * cellWidth, pf.getImageableY() + (i / columns) * cellHeight);
			cell.scale(scale, scale);
			cell.clip(new Rectangle2D.Double(0, 0, format.getWidth(), format.getHeight()));
			pages.getPrintable(page).print(cell, format, page);
			cell.dispose();
		}
		// The sheet count alone bounds the job; the wrapped pages' return values are not used.
		return PAGE_EXISTS;
	}
}
