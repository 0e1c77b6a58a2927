/*
 * Runs one print job in the background. When the printer uses a dialog, the thread first shows the
 * print dialog, then prints only if the user accepts it. Each step holds h.PRINT_LOCK and first
 * fits the page layout to the job's printer. Afterwards it always marks the printer as no longer
 * printing.
 */
package com.pridarel.j2printerworks;

import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * The thread that prints in the background with its own PrinterJob.
 */
class PrintThread extends Thread {

	private final J2Printer printer;

	private final PrinterJob job;

	private final HeaderFooterPageable pages;

	PrintThread(J2Printer printer, PrinterJob job, HeaderFooterPageable pages) {
		this.printer = printer;
		this.job = job;
		this.pages = pages;
	}

	public void run() {
		boolean dialogResponse = true;
		// With zero copies or no pages nothing prints, but the flags below are still reset.
		if (printer.getNumberOfCopies() > 0 && pages.getNumberOfPages() > 0) {
			try {
				if (printer.isPrintDialogUsed()) {
					synchronized (h.PRINT_LOCK) {
						// Fitted again before printing because the dialog may have picked another
						// printer.
						h.fitToPrinter(job);
						dialogResponse = job.printDialog();
					}
					printer.setPrintDialogResponse(dialogResponse);
				}
				if (dialogResponse) {
					synchronized (h.PRINT_LOCK) {
						h.fitToPrinter(job);
						job.print();
					}
				}
			} catch (PrinterException pe) {
				// A PrinterException is kept on the printer, since run cannot throw it.
				printer.setException(pe);
			}
		}
		// Page 0 marks that no page is being printed.
		printer.setPrinting(false);
		printer.setPageBeingPrinted(0);
	}
}
