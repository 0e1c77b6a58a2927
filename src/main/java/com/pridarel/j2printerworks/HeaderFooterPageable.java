/*
 * Wraps a Pageable so that page counts and formats pass straight through, while every page prints
 * through this object. For each page, print lays out and draws the header and footer rows with
 * h.layout, then hands the wrapped page a Graphics that is moved, clipped and scaled to the body
 * area. It also gives the page a PageFormat whose paper is the body's size before scaling.
 */
package com.pridarel.j2printerworks;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * The pages as they print: each page of the wrapped Pageable with the header and
 * footer rows, its body placed, clipped and scaled below the headers.
 */
class HeaderFooterPageable implements Pageable, Printable {

	private final J2Printer printer;

	private final Pageable pages;

	HeaderFooterPageable(J2Printer printer, Pageable pages) {
		this.printer = printer;
		this.pages = pages;
	}

	public int getNumberOfPages() {
		return pages.getNumberOfPages();
	}

	public PageFormat getPageFormat(int pageIndex) {
		return pages.getPageFormat(pageIndex);
	}

	public Printable getPrintable(int pageIndex) {
		return this;
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
		if (printer.isPrinting()) {
			// Only a real print job reports progress, using a page number that starts at 1, so
			// preview images leave it alone.
			printer.setPageBeingPrinted(pageIndex + 1);
		}
		Rectangle2D body = h.layout.layOutPage((Graphics2D) g, pf, pageIndex);
		double scale = h.layout.getScale();
		Paper paper = new Paper();
		// The body is divided by the scale so that, once scaled, the page fills it: a body 468
		// points wide at scale 0.5 becomes a paper 936 wide.
		paper.setSize(body.getWidth() / scale, body.getHeight() / scale);
		// The whole paper is imageable, so the wrapped page's imageable origin is 0,0.
		paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
		PageFormat bodyFormat = new PageFormat();
		bodyFormat.setPaper(paper);

		// A copy, so the caller's Graphics keeps its transform and clip; it is disposed in finally
		// even when the page throws.
		Graphics2D bodyGraphics = (Graphics2D) g.create();
		bodyGraphics.translate(body.getX(), body.getY());
		// The clip is set before scaling, so it is in page units and covers exactly the body
		// rectangle.
		bodyGraphics.clip(new Rectangle2D.Double(0, 0, body.getWidth(), body.getHeight()));
		bodyGraphics.scale(scale, scale);
		try {
			// The wrapped page's answer is passed on, so NO_SUCH_PAGE from it ends the job.
			return pages.getPrintable(pageIndex).print(bodyGraphics, bodyFormat, pageIndex);
		} finally {
			bodyGraphics.dispose();
		}
	}
}
