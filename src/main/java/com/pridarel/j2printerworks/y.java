package com.pridarel.j2printerworks;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/**
 * The notice page added to every print, preview and export of an unregistered copy.
 */
class y extends Book implements Printable {

	y() {
		append(this, h.layout.getPageFormat());
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		g.setColor(Color.black);
		g.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
		g.drawString("This copy is not registered.", (int) pf.getImageableX(), (int) pf.getImageableY() + 12);
		return PAGE_EXISTS;
	}
}
