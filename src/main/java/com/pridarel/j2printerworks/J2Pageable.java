package com.pridarel.j2printerworks;

import java.awt.print.Book;
import java.awt.print.PageFormat;

/**
 * A <code>Book</code> whose pages all print on its own <code>PageFormat</code>,
 * which <code>J2Printer.showPageSetupDialog(J2Pageable)</code> edits.
 */
public class J2Pageable extends Book {

	static int w = 0;

	static boolean x = false;

	private PageFormat pageFormat = h.layout.getPageFormat();

	/**
	 * Gets the PageFormat of all pages.
	 *
	 * @return the PageFormat.
	 */
	public PageFormat getPageFormat() {
		return pageFormat;
	}

	/**
	 * Sets the PageFormat of all pages.
	 *
	 * @param pf the new PageFormat.
	 */
	public void setPageFormat(PageFormat pf) {
		pageFormat = pf;
	}

	/**
	 * Gets the PageFormat of a page, the same for all pages.
	 *
	 * @param pageIndex the page index.
	 * @return the PageFormat.
	 */
	public PageFormat getPageFormat(int pageIndex) {
		return pageFormat;
	}
}
