package com.pridarel.j2printerworks;

import com.sun.image.codec.jpeg.JPEGCodec;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.xhtmlrenderer.css.parser.property.AbstractPropertyBuilder;

/**
 * A bean for printing, previewing and exporting <code>Pageable</code> objects. <br><br>
 *
 * To get started printing with this bean, you only need to pass a <code>Pageable</code>
 * object to it, either via the constructor or the <code>setPageable( Pageable p )</code>
 * method.
 *
 */
public class J2Printer extends JComponent {

	public static final int ODD = 1;

	public static final int EVEN = 0;

	/**
	 * Header row constants.
	 */
	public static final int CENTER_HEADER = 0;

	public static final int BOTTOM_HEADER = 1;

	public static final int TOP_HEADER = 2;

	/**
	 * Footer row constants.
	 */
	public static final int CENTER_FOOTER = 0;

	public static final int BOTTOM_FOOTER = 1;

	public static final int TOP_FOOTER = 2;

	public static final int ZERO_SPACE = 0;

	public static final int TEXT_LINE_HEIGHT = -1;

	public static final int TEXT_DROP_HEIGHT = 1;

	public static final int LINE_HEIGHT = -1;

	public static final int DROP_HEIGHT = 1;

	public static final int DEFAULT_MARGIN = 72;

	public static final int DEFAULT = -1;

	private transient Image previewImage = null;

	private Vector pageables = new Vector();

	private Vector otherPageables = new Vector();

	private String printJobName;

	private int numberOfCopies;

	private boolean printDialogUsed;

	private boolean separatePrintThread;

	private boolean printing = false;

	private boolean printDialogResponse = true;

	private boolean printPreviewClosed = true;

	private Exception exception = null;

	private int pageBeingPrinted = 0;

	private int nup = 0;

	// preview defaults
	private double printPreviewScale;
	private Dialog printPreviewPageSetupDialog;
	private int printPreviewPageNumber;
	private boolean printPreviewTwoPageDisplay;
	private boolean printPreviewPageSetupButton;
	private boolean printPreviewCloseOnPrint;

	/**
	 * The PrinterJob used for printing on the calling thread.
	 *
	 * @see PrinterJob
	 */
	protected static PrinterJob printerJob = null;

	/**
	 * The PrinterJob used when printing in a separate thread.
	 *
	 * @see PrinterJob
	 */
	protected static PrinterJob backgroundPrinterJob = null;

	private Component parentFrame = null;

	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	private static String version;

	private static String creditName;

	private static String creditUrl;

	/**
	 * The J2Printer constructor
	 */
	public J2Printer() {
		this("", (PrinterJob) null);
	}

	/**
	 * The J2Printer constructor
	 *
	 * @param newPageable a Pageable object containing printable objects to
	 * print and optional page format information.
	 */
	public J2Printer(Pageable newPageable) {
		this("", (PrinterJob) null);
		setPageable(newPageable);
	}

	/**
	 * The J2Printer constructor
	 *
	 * @param newPb the PrinterJob to use, or null to use the default
	 * PrinterJob.getPrinterJob().
	 */
	public J2Printer(PrinterJob newPb) {
		this("", newPb);
	}

	/**
	 * The J2Printer constructor
	 *
	 * @param newPb the PrinterJob to use, or null to use the default
	 * PrinterJob.getPrinterJob().
	 * @param newPageable a Pageable object containing printable objects to
	 * print and optional page format information.
	 */
	public J2Printer(PrinterJob newPb, Pageable newPageable) {
		this("", newPb);
		setPageable(newPageable);
	}

	/**
	 * The J2Printer constructor
	 *
	 * @param param the value passed to setParam.
	 */
	public J2Printer(String param) {
		this(param, (PrinterJob) null);
	}

	/**
	 * The J2Printer constructor
	 *
	 * @param param the value passed to setParam.
	 * @param newPageable a Pageable object containing printable objects to
	 * print and optional page format information.
	 */
	public J2Printer(String param, Pageable newPageable) {
		this(param, printerJob);
		setPageable(newPageable);
	}

	/**
	 * The J2Printer constructor
	 *
	 * @param param the value passed to setParam.
	 * @param newPb the PrinterJob to use, or null to use the default
	 * PrinterJob.getPrinterJob().
	 */
	public J2Printer(String param, PrinterJob newPb) {
		setPrinterJob( newPb );
		PrinterJob pb=getPrinterJob();
		PageFormat pf = pb.defaultPage();

		h.setPaperSize( pf.getWidth(), pf.getHeight() );
		h.setDefaultOrientation( pf.getOrientation() );
		setOrientation( pf.getOrientation() );
		h.fitToPrinter( pb );
		initialize(param, new Book() );
	}

	/**
	 * The J2Printer constructor
	 *
	 * @param param the value passed to setParam.
	 * @param newPb the PrinterJob to use, or null to use the default
	 * PrinterJob.getPrinterJob().
	 * @param newPageable a Pageable object containing printable objects to
	 * print and optional page format information.
	 */
	public J2Printer(String param, PrinterJob newPb, Pageable newPageable) {
		this(param, newPb);
		setPageable(newPageable);
	}

	J2Printer(String param, boolean flag) {
		initialize(param, new Book());
		setPageable(new Book());
	}

	private void initialize(String param, Pageable newPageable) {
		setParam(param);
		setPageable(newPageable);

		setSize(32, 32);
		previewImage = null;

		setNup(1);
		setStartingPageNumber(1);
		setPrintPreviewScale(0.5);
		setPrintPreviewPageSetupDialog(null);
		setPrintPreviewPageNumber(1);
		setPrintPreviewTwoPageDisplay(false);
		showPrintPreviewPageSetupButton(true);
		setPrintPreviewCloseOnPrint(true);
		setPrintDialogUsed(true);
		setSeparatePrintThread(true);
		setLocale(null);
	}

	/**
	 * Called by the J2Printer constructors to pass their string parameter on.
	 *
	 * @param param the parameter value.
	 */
	public void setParam(String param) {
		h.a( param);
	}

	/**
	 * Sets the J2Printer PrinterJob object to use for printing.
	 *
	 * @param newPb the PrinterJob to use, or null to use the default PrinterJob.getPrinterJob().
	 * @see PrinterJob
	 */
	public void setPrinterJob(PrinterJob newPb) {
		// if new printer job is null, use the default printer job
		if (newPb == null) {
			printerJob = PrinterJob.getPrinterJob();
			setNumberOfCopies(1);
			setPrintJobName(decode( encodedStrings[45] ) );
			if( J2Pageable.w!=0) {
				printerJob = newPb;
				setNumberOfCopies(newPb.getCopies());
				setPrintJobName(newPb.getJobName());
			}
		}

		else	{
			printerJob = newPb;
			setNumberOfCopies(newPb.getCopies());
			setPrintJobName(newPb.getJobName());
		}

		fire( decode( encodedStrings[46] ) );
	}

	/**
	 * Gets the J2Printer PrinterJob currently used for printing.
	 * @see PrinterJob
	 */
	public synchronized PrinterJob getPrinterJob() {
		return printerJob;
	}

	/**
	 * Merges the pages of all Pageables in the vector into a single Book.
	 *
	 * @param newPageables the vector of pageables to merge together.
	 * @return A Book containing all pages in order.
	 * @see Pageable
	 * @see Book
	 */
	public Pageable mergePageables(Vector newPageables) {
		if( newPageables.size()==0 ) return new Book();

        Book newBook = new Book();
		Pageable newPageable = null;
		for( int i=0;i<newPageables.size();i++) {
			newPageable = (Pageable)( newPageables.elementAt(i) );
			int pageCount = newPageable.getNumberOfPages();
			for( int currentPageIndex=0;currentPageIndex<pageCount;currentPageIndex++) {
				newBook.append( newPageable.getPrintable(currentPageIndex), newPageable.getPageFormat(currentPageIndex) );
			}
		}
		return newBook;
	}

	private Pageable appendPageable(Pageable newPageable1, Pageable newPageable2) {
		return joinPageables( newPageable1, newPageable2 );
	}

	/**
	 * Joins two different objects inheriting from Pageable.
	 *
	 * @param newPageable1 a Pageable object.
	 * @param newPageable2 another Pageable object.
	 * @return A Pageable containing the combined data from the two passed-in Pageable objects.
	 * @see Pageable
	 * @see Book
	 */
	public Pageable joinPageables(Pageable newPageable1, Pageable newPageable2) {

		if( newPageable1.getNumberOfPages()==0 ) return newPageable2;

		if( newPageable2.getNumberOfPages()==0 ) return newPageable1;

		Book newBook = new Book();

		final int firstCount = newPageable1.getNumberOfPages();
		int currentPageIndex = 0;
		if( J2Pageable.w ==0 ) {
		while( currentPageIndex<firstCount ) {

			newBook.append( newPageable1.getPrintable(currentPageIndex), newPageable1.getPageFormat(currentPageIndex) );

			currentPageIndex++;
		}

		final int secondCount = newPageable2.getNumberOfPages();
		currentPageIndex = 0;
		while( currentPageIndex<secondCount ) {

			newBook.append( newPageable2.getPrintable(currentPageIndex), newPageable2.getPageFormat(currentPageIndex) );

			currentPageIndex++;
		}
		}
		return newBook;
	}

	/**
	 * Displays the system page setup dialog box. This is the same as calling <code>showPageSetupDialog(null)</code>.
	 *
	 * @return The result of the user's interaction with the dialog, as returned from <code>getPrinterJob().pageDialog()</code>
	 * @see PrinterJob
	 */
	public PageFormat showPageSetupDialog() {
		return showPageSetupDialog( null );
	}

	/**
	 * Displays the system page setup dialog box with a busy cursor on the parent frame.
	 *
	 * If newPageable is not null, its PageFormat is set to the PageFormat selected.
	 *
	 * @return The result of the user's interaction with the dialog, as returned from <code>getPrinterJob().pageDialog()</code>
	 * @param newPageable the J2Pageable whose PageFormat is edited, or null for the default PageFormat.
	 * @see PrinterJob
	 * */
	public PageFormat showPageSetupDialog(J2Pageable newPageable) {
        setBusyCursor( getParentFrame(), true);
		PageFormat pf = showPageSetup(newPageable);
		setBusyCursor( getParentFrame(), false);
		return pf;
	}

	/**
	 * Gets the current PageFormat, displays the page setup dialog,
	 * and stores the resulting PageFormat.
	 *
	 * @return The result of the user's interaction with the dialog, as returned from <code>getPrinterJob().pageDialog()</code>
	 * @param newPageable the J2Pageable to set the new PageFormat on, or null for the default PageFormat.
	 * @see PageFormat
	 * @see PrinterJob
	 * */
	PageFormat showPageSetup(J2Pageable newPageable) {

		h.fitToPrinter( getPrinterJob() );

        PageFormat pf = ( newPageable==null ? h.layout.getPageFormat() : newPageable.getPageFormat() );
		pf = getPrinterJob().pageDialog(pf);

		if( newPageable==null) {
			h.layout.setPageFormat( pf );
			if( J2Pageable.w !=0 ) newPageable.setPageFormat( pf );
		} else {
			newPageable.setPageFormat( pf );
		}

		h.fitToPrinter( getPrinterJob() );

		return pf;
	}

	/**
	 * Sets the <code>Pageable</code> to print, then prints it.
	 *
	 * @param newPageable the Pageable containing printable objects
	 * @see Pageable
	 */
	public void print(Pageable newPageable) {
		setPageable(newPageable);
		print();
	}

	/**
	 * Prints the current Pageable, either in a separate thread or on the
	 * calling thread depending on <code>isSeparatePrintThread()</code>.
	 * The print dialog is shown if <code>isPrintDialogUsed()</code> is true.
	 *
	 * @see #print( Pageable )
	 * @see #showPrintPreviewDialog ( Pageable )
	 */
	public void print() {

        setBusyCursor( getParentFrame(), true);
		setPrinting(true);
		h.s();
		if( isSeparatePrintThread() ) {
			printInBackground();
			if( J2Pageable.w !=0 ) {
				printNow();
			}
		} else {
			printNow();
        }
        setBusyCursor( getParentFrame(), false);
	}

	/**
	 * Cancels the current print operations.
	 */
	public void cancelPrinting() {
		if( printerJob!=null) {
			printerJob.cancel();
	    }
		if( backgroundPrinterJob!=null) {
			backgroundPrinterJob.cancel();
		}
	}

	void printNow() {

		Point p = getLocation();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( screenSize.width-1, screenSize.height-1 );

		PrinterJob pb = getPrinterJob();
		Pageable pagesToPrint = getPageable();

		Pageable newPageable = new HeaderFooterPageable(this,pagesToPrint);

		pb.setPageable( newPageable );

		pb.setJobName( getPrintJobName() );
		pb.setCopies( getNumberOfCopies() );

		boolean pbDialogResponse = true;
		if( getNumberOfCopies()>0 && newPageable.getNumberOfPages()>0 ) {
			try {
				if( isPrintDialogUsed() ) {
					synchronized( h.PRINT_LOCK ) {
						h.fitToPrinter(pb);
						pbDialogResponse = pb.printDialog();
					}

					setPrintDialogResponse(pbDialogResponse);

					Thread.yield();
				}
				if( pbDialogResponse ) {
					synchronized( h.PRINT_LOCK ) {
						h.fitToPrinter(pb);
						pb.print();
				    }
				}
			} catch( PrinterException pe ) {
				setException( pe );
			}
		}

		setLocation(p);
		repaint();
		setPrinting(false);
		setPageBeingPrinted(0);
	}

	/**
	 * Starts printing the current Pageable in a separate thread with its own PrinterJob.
	 */
	void printInBackground() {

		Point p = getLocation();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation( screenSize.width-1, screenSize.height-1 );
		backgroundPrinterJob = PrinterJob.getPrinterJob();
		Pageable pagesToPrint = getPageable();

		HeaderFooterPageable newPageable = new HeaderFooterPageable(this, pagesToPrint);
		backgroundPrinterJob.setPageable( newPageable );
		backgroundPrinterJob.setJobName( getPrintJobName() );
		backgroundPrinterJob.setCopies( getNumberOfCopies() );

		try {
			new PrintThread(this, backgroundPrinterJob, newPageable).start();
		} catch( Exception e ) {
			System.err.println( decode( encodedStrings[59] ) +e);
			e.printStackTrace();
		}

		setLocation(p);
		repaint();
	}

	/**
	 * Sets the <code>Pageable</code> and shows a print preview dialog for the given <code>Container</code>.
	 *
	 * @param container the <code>Component</code> to use as a parent
	 * @param newPageable the <code>Pageable</code> to print
	 * @see Pageable
	 */
	public void showPrintPreviewDialog(Container container, Pageable newPageable) {
		setPageable( newPageable );
		showPrintPreviewDialog( container );
	}

	/**
	 * Shows a print preview dialog for the specified <code>Component</code>.
	 *
	 * @param newComponent the <code>Component</code> to use as a parent
	 * @see Pageable
	 * @see #showPrintPreviewDialog(Pageable )
	 */
	public void showPrintPreviewDialog(Component newComponent) {
        setBusyCursor( newComponent, true);
		showPrintPreview(newComponent, getPageable() );
        setBusyCursor( newComponent, false);
	}

	/**
	 * Shows a print preview dialog for the parent frame.
	 *
	 * @see #setParentFrame( Component newComponent )
	 * @see #getParentFrame()
	 */
	public void showPrintPreviewDialog() {
		showPrintPreviewDialog( getParentFrame() );
	}

	/**
	 * Shows a print preview dialog for the parent frame with the supplied <code>Pageable</code>.
	 *
	 * @param newPageable the <code>Pageable</code> to print
	 * @see Pageable
	 * @see #showPrintPreviewDialog(Container container, Pageable newPageable )
	 */
	public void showPrintPreviewDialog(Pageable newPageable) {
		setPageable( newPageable );
		showPrintPreviewDialog();
	}

	private void showPrintPreview(Component parentComponent, Pageable newPageable ) {
        // show print preview
		setPrintPreviewClosed(false);

		Frame frame = ( parentComponent instanceof Frame ? (Frame)parentComponent : (Frame) SwingUtilities.getAncestorOfClass(frameClass == null ? frameClass = loadClass( decode( encodedStrings[38 ] )) : frameClass, parentComponent ) );

		if( frame==null ) {
			frame = new JFrame();
		}

		PrintPreviewDialog ppd = new PrintPreviewDialog(frame, true, this, newPageable);

		ppd.setVisible(true);
		ppd.freeImages();
		ppd.dispose();
		ppd = null;
		setPrintPreviewClosed(true);
	}

	/**
	 * Sets whether the print preview shows its page setup button.
	 *
	 * @param newPageSetupButton true to show the page setup button
	 */
	public void showPrintPreviewPageSetupButton(boolean newPageSetupButton) {
		printPreviewPageSetupButton = newPageSetupButton;
	}

	/**
	 * Gets whether the print preview shows its page setup button.
	 *
	 * @return <code>true</code> if the page setup button will be displayed.
	 */
	boolean isPrintPreviewPageSetupButton() {
		return printPreviewPageSetupButton;
	}

	/**
	 * Sets a string used by the print preview dialog.
	 *
	 * @param key the string to replace.
	 * @param value the new string.
	 */
	public void setPrintPreviewString(String key, String value) {
		PrintPreviewDialog.setString( this, key, value );
	}

	/**
	 * Sets a wait or default cursor on a component and its glass pane.
	 * Only components that are a <code>RootPaneContainer</code> are affected.
	 * Used by <code>print()</code>, <code>showPageSetupDialog()</code> and
	 * <code>showPrintPreviewDialog()</code>.
	 *
	 * @param component the parent Component.
	 * @param busyMode if <Code>true</Code> then the wait cursor is used.
	 * @see Component
	 * */
	public static void setBusyCursor( Component component, boolean busyMode ){
		if( component==null ) return;

		if( component instanceof RootPaneContainer
				) {

			Component glassPane = ((RootPaneContainer)component).getGlassPane();

			Cursor cursor;
			if( busyMode==true ) {
				cursor = Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR );
			} else {
				cursor = Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR );
			}

			component.setCursor( cursor );
			glassPane.setCursor( cursor );
			glassPane.setVisible( busyMode );
		}
	}

	/**
	 * Sets the parent component to use when displaying dialogs.
	 *
	 * @param newComponent the new parent to use when showing dialogs.
	 */
	public void setParentFrame(Component newComponent) {
		this.parentFrame = newComponent;
	}

	/**
	 * Gets the parent component to use when displaying dialogs.
	 *
	 * @return the current parent to use when showing dialogs.
	 */
	public Component getParentFrame() {
		return parentFrame;
	}

	/**
	 * Returns a BufferedImage of a page from the current Pageable.
	 *
	 * @param i the page number of the image to return.
	 *
	 * @return the BufferedImage of the page.
	 * */
	public BufferedImage getPageImage(int i) {
		return getPageImage(i,1.0, true, false);
	}

	/**
	 * Returns a BufferedImage of a specified scale for a page from the current
	 * Pageable.
	 *
	 * @param page the page number of the image to return.
	 * @param scale the scale to use when making the image.
	 * @param twentyFourBitColor image option passed to the renderer.
	 * @param cache image option passed to the renderer.
	 * @return the BufferedImage of the page.
	 * */
	public BufferedImage getPageImage(int page, double scale, boolean twentyFourBitColor, boolean cache) {
		return getPageImage(getPageable(),page, scale, twentyFourBitColor,cache);
    }

    /**
	 * Returns a BufferedImage of a specified scale for a page from the specified Pageable.
     *
  	 * @param newPageable the pageable object to use to obtain an image.
	 * @param page the page number of the image to return.
	 * @param scale the scale to use when making the image.
	 * @param twentyFourBitColor image option passed to the renderer.
	 * @param cache image option passed to the renderer.
	 * @return the BufferedImage of the page.
	 * */
	public BufferedImage getPageImage(Pageable newPageable, int page, double scale, boolean twentyFourBitColor, boolean cache) {
		return PrintPreviewDialog.getPageImage(this, newPageable, page, scale,twentyFourBitColor, cache);
	}

	/**
	 * Sets the number of buffers used to hold generated page images.
	 *
	 * @param numberOfBuffers the new number of page image buffers.
	 * */
	public void setNumberOfPageImageBuffers(int numberOfBuffers) {
		PrintPreviewDialog.setNumberOfBuffers(numberOfBuffers);
	}

    /**
     * Sets whether generated page images will be monochrome.
     *
     * @param monochrome true if generated page images are to be monochrome.
     * */
    public void setPageImagesMonochrome(boolean monochrome) {
        PrintPreviewDialog.setMonochrome( monochrome );
    }

	/**
	 * Saves a BufferedImage to disk in JPEG format.
	 *
	 * @param image the image to save.
	 * @param filename the filename to use.
	 * */
	public void saveImageToJPEG(BufferedImage image, String filename) {
		try {
			FileOutputStream fos = new FileOutputStream(filename);
			try {
				JPEGCodec.createJPEGEncoder(fos).encode(image);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			setException( e );
		}
	}

	/**
	 * Writes the contents of the J2Printer to disk as HTML pages with one
	 * JPEG image per page.
	 *
	 * @param directoryPath the directory path to use to save the HTML information.
	 * @param filename the filename to save to.
	 * @param scale the scale of the page images.
	 * */
    public void printToHTML(String directoryPath, String filename, double scale) {
        boolean running;
        //Show a busy cursor
        setBusyCursor( parentFrame, true );

        BufferedWriter bf = null;
        BufferedWriter bfOut = null;
        try {
            if (directoryPath==null || directoryPath.equals(""))
                directoryPath = "";

            if( filename == null || filename.equals("") ) {
                filename = decode( encodedStrings[11] );
            } else if( ! filename.toLowerCase().endsWith( decode( encodedStrings[2] ) ) ) {
                filename += decode( encodedStrings[2] ) ;
            }

            //Get the number of pages in this document
            Pageable newPageable = getPageable();
            int n = newPageable.getNumberOfPages();

            //Check to see if there are any pages to print
            if (n==0) {
                setBusyCursor( parentFrame, false );
                return;
            }
            //Start constructing the HTML
            String preliminaryName = filename.substring(0, filename.length()-5);

            String path = "";
            if (!directoryPath.equals("") && !directoryPath.endsWith(File.separator))
                path = directoryPath + File.separator;
            else path = directoryPath;

            bfOut = new BufferedWriter(new FileWriter( path + filename, false ));
	        writeLine( bfOut, decode( encodedStrings[3] ) );
            writeLine( bfOut, decode( encodedStrings[15] ) );
			writeLine( bfOut, decode( encodedStrings[5] ) + preliminaryName + decode( encodedStrings[18] ) );
			writeLine( bfOut, decode( encodedStrings[5] ) + preliminaryName + decode( encodedStrings[9] ) );
            writeLine( bfOut, decode( encodedStrings[23] ) );
            bfOut.flush();
            bfOut.close();
            bfOut = null;

            bf = new BufferedWriter(new FileWriter( path + preliminaryName + decode( encodedStrings[22] ), false ));
            writeLine(bf, decode( encodedStrings[17] ) );
            writeLine(bf, decode( encodedStrings[0] ) );

            running = ! (J2Pageable.w !=0);
            int i = 1;
            while( running ) {
                if( i<=n ) {
                    writeLine(bf, decode( encodedStrings[14] ) );
                    writeLine(bf, decode( encodedStrings[16] ) + preliminaryName + decode( encodedStrings[10] ) + i + decode( encodedStrings[8] ) );
                    writeLine(bf, decode( encodedStrings[13] ) + i + decode( encodedStrings[24] ) );
                    writeLine(bf, decode( encodedStrings[20] ) );
                }
                else break;
                if( J2Pageable.w ==0 ) i++;
            }
            writeLine(bf, decode( encodedStrings[25] ) );
            bf.flush();
            bf.close();

	        running = ! (J2Pageable.w !=0);
            i = 1;
            while(running) {
                if (i<=n) {
                    bf = new BufferedWriter(new FileWriter( path + preliminaryName + decode( encodedStrings[10] ) + i + decode( encodedStrings[2] ), false ));
	                writeLine(bf, decode( encodedStrings[12] ) + i );
	                writeLine(bf, decode( encodedStrings[4] ) );
                    int nextImage = i+1;
                    if( nextImage>n ) nextImage = 1;
	                writeLine(bf, decode( encodedStrings[16] ) + preliminaryName + decode( encodedStrings[10] ) + nextImage + decode( encodedStrings[1] ) );
	                writeLine(bf, decode( encodedStrings[7] ) + preliminaryName + decode( encodedStrings[10] ) + i + decode( encodedStrings[19] ) );
	                writeLine(bf, decode( encodedStrings[6] ) );
                    bf.flush();
                    bf.close();

                    BufferedImage bi = getPageImage(newPageable, i, scale, true, true);

                    saveImageToJPEG(bi, path+preliminaryName+decode( encodedStrings[10] )+i + decode( encodedStrings[21] ));
                    bi = null;
                } else break;
                if( i<=n )
                    i++;
            }
            //Catch any IOExceptions that occur, print the error to the command line and keep it for getException()
        } catch (IOException e) {
            e.printStackTrace();
            setException( e );
        } finally {
            try {
                if( bfOut != null ) bfOut.close();
                if( bf != null ) bf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //Make the cursor the regular cursor
        setBusyCursor( parentFrame, false );
    }

    private void writeLine( BufferedWriter bufferedWriter, String stringContents) throws IOException {
		bufferedWriter.write(stringContents);
		bufferedWriter.newLine();
	}

	private Image loadImage(String filename) {
		try {
			java.net.URL url = getClass().getResource( filename );
			ImageProducer ip = (ImageProducer)(url.getContent());
			return createImage( ip );
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Paints the bean's icon when running at design time.
	 *
	 * @param g the graphics context to paint with.
	 * @see	   J2Printer#getPreferredSize()
	 */
	public synchronized void paint(Graphics g) {
		if( previewImage==null ) {
			previewImage = loadImage( decode( encodedStrings[66] ) );
		}
		if( previewImage!=null && Beans.isDesignTime() ) {
			g.drawImage( previewImage, 0, 0, this );
		}
	}

	/**
	 * Gets the preferred size of the bean, a fixed 32 x 32.
	 *
	 * @see J2Printer#paint(Graphics)
	 */
	public Dimension getPreferredSize() {

		return new Dimension( 32, 32 );
	}

	/**
	 * Gets the minimum size of the bean, the same as the preferred size.
	 *
	 * @see	   J2Printer#getPreferredSize()
	 * @see	   J2Printer#paint(Graphics)
	 * @see	   java.awt.Dimension
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Gets the maximum size of the bean, the same as the preferred size.
	 *
	 * @see	   J2Printer#getPreferredSize()
	 * @see	   J2Printer#paint(Graphics)
	 */
	public Dimension getMaximumSize() { return getPreferredSize(); }

	private static void waitForInput() {
		System.out.println( decode( encodedStrings[44] ) );
		try{
			System.in.read();
		}
		catch( Exception e ){}
	}

	/**
	 * Performs a deep clone of an object by serializing and deserializing it.
	 * All contents of the object must be serializable.
	 *
	 * @return a clone of the object that is distinct from the object passed in.
	 */
	public static Object clone(Object o) {
		Object object = null;
		ByteArrayOutputStream baos = null;
		ObjectOutputStream out = null;
		ObjectInputStream in = null;
		byte[] data = null;
		try {
		baos = new ByteArrayOutputStream();
			out = new ObjectOutputStream( baos );
			out.writeObject( o );
			out.flush();
		data = baos.toByteArray();
			out.close();

			in = new ObjectInputStream( new ByteArrayInputStream(data) );
			object = in.readObject();

			in.close();
		} catch( Exception e ) {
			throw new CloneException( e.toString() + decode( encodedStrings[53] ) + o.toString() + decode( encodedStrings[55] ) + decode( encodedStrings[54] ) );
		}
		return object;
	}

	/**
	 * Sets the default PageFormat.
	 *
	 * @param pf a PageFormat object describing how a page should be set up
	 */
	public void setPageFormat(PageFormat pf) {
    	h.layout.setPageFormat( pf );
	}

	/**
	 * Gets the default PageFormat.
	 *
	 * @return a PageFormat object describing how a page should be set up
	 */
	public PageFormat getPageFormat() { return h.layout.getPageFormat(); }

	/**
	 * Creates an empty JPanel sized to the page body width and the body height
	 * of the given page.
	 *
	 * @param pageNumber the page number used to compute the body height.
	 *
	 * @return The sized JPanel.
	 */
	public JPanel makePagePanel(int pageNumber) {
		JPanel panel = new JPanel();
		int absoluteWidth = (int)h.layout.getBodyWidth();
		int absoluteHeight = (int)h.layout.getBodyHeight( pageNumber );
		Dimension size = new Dimension( absoluteWidth, absoluteHeight );
		panel.setSize( size );
		panel.setPreferredSize( size );
		return panel;
	}

	/**
	 * Returns the width of the page body.
	 *
	 * @return the width of the page body.
	 */
	public double getBodyWidth() {
		return h.layout.getBodyWidth();
	}

	/**
	 * Returns the height of the page body.
	 *
	 * @param pageNumber the page number.
	 *
	 * @return the height of the page body.
	 */
	public double getBodyHeight(int pageNumber) {
		return h.layout.getBodyHeight( pageNumber );
	}

	/**
	 * Sets a new Pageable object to use. This will cause any previous Pageables to be cleared.
	 * @param newPageable the Pageable object to use.
	 */
	public void setPageable(Pageable newPageable) {
		clearPageable();
		addPageable(newPageable);
	}

	/**
	 * Clears out all Pageables.
	 */
	public void clearPageable() {
		pageables = new Vector();
	}

	/**
	 * Adds a new Pageable object.
	 * @param newPageable the Pageable object to add.
	 */
	public void addPageable(Pageable newPageable) {
		pageables.addElement( newPageable );
		fire( decode( encodedStrings[60] ) );
	}

	/**
	 * Gets the combined Pageable of all Pageables added to the J2Printer.
	 * @return the combined Pageable.
	 */
	public synchronized Pageable getPageable() {
		Pageable newPageable = getMergedPageable();
		if( !h.a() ) {
			newPageable = appendPageable( newPageable, new y() );
		}
		return newPageable;
	}

	synchronized Pageable getMergedPageable() {
		Pageable newPageable = mergePageables( pageables );
		if( nup>1 ) newPageable = new NupPageable( newPageable, nup );
		return newPageable;
	}

	/**
	 * Sets the print job name.
	 *
	 * @param newString the print job name to use.
	 */
	public void setPrintJobName(String newString) {
		printJobName = newString;
		fire( decode( encodedStrings[37] ) );
	}

	/**
	 * Gets the print job name.
	 *
	 * @return the print job name.
	 */
	public synchronized String getPrintJobName() {
		return printJobName;
	}

	/**
	 * Sets the number of copies to print.
	 *
	 * @param newNumberOfCopies the number of copies to print.
	 */
	public void setNumberOfCopies(int newNumberOfCopies) {
		numberOfCopies = newNumberOfCopies;
		fire( decode( encodedStrings[58] ) );
	}

	/**
	 * Gets the number of copies to print.
	 *
	 * @return the number of copies to print.
	 */
	public synchronized int getNumberOfCopies() {
		return numberOfCopies;
	}

	/**
	 * Sets whether the print dialog is shown before printing.
	 *
	 * @param newPrintDialogUsed true to show it.
	 */
	public void setPrintDialogUsed(boolean newPrintDialogUsed) {
		printDialogUsed = newPrintDialogUsed;
		fire( decode( encodedStrings[63] ) );
	}

	/**
	 * Returns whether the print dialog is shown before printing.
	 *
	 * @return true if it will be used.
	 */
	public synchronized boolean isPrintDialogUsed() {
		return printDialogUsed;
	}

	/**
	 * Turns on a separate print thread for printing.
	 * Note that the showPageSetupDialog() and showPrintPreviewDialog() methods
	 * execute on the calling thread.
	 *
	 * @param newSeparatePrintThread true to print in a separate thread.
	 */
	public void setSeparatePrintThread(boolean newSeparatePrintThread) {
		separatePrintThread = newSeparatePrintThread;
		fire( decode( encodedStrings[70] ) );
	}

	/**
	 * Returns whether a separate thread is used for printing.
	 *
	 * @return true if printing in a separate thread is in use.
	 */
	public synchronized boolean isSeparatePrintThread() {
		return separatePrintThread;
	}

	/**
	 * Sets whether printing is in progress.
	 *
	 * @param newPrinting true if printing is in progress.
	 */
	void setPrinting(boolean newPrinting) {
		printing = newPrinting;
		fire( decode( encodedStrings[67] ) );
		Thread.yield();
	}

	/**
	 * Returns whether printing is in progress.
	 *
	 * @return true if printing is in progress.
	 */
	public synchronized boolean isPrinting() {
		return printing;
	}

	/**
	 * Sets what page is being printed.
	 *
	 * @param pageBeingPrinted the current page being printed.
	 */
	void setPageBeingPrinted(int pageBeingPrinted) {
		this.pageBeingPrinted = pageBeingPrinted;
		fire( decode( encodedStrings[57] ) );
		Thread.yield();
	}

	/**
	 * Gets the page being printed.
	 *
	 * @return the current page being printed.
	 */
	public synchronized int getPageBeingPrinted() {
		return pageBeingPrinted;
	}

	/**
	 * Sets the print dialog response.
	 *
	 * @param newPrintDialogResponse true if the print dialog was confirmed.
	 */
	void setPrintDialogResponse(boolean newPrintDialogResponse) {
		printDialogResponse = newPrintDialogResponse;
		fire( decode( encodedStrings[69] ) );
		Thread.yield();
	}

	/**
	 * Returns the print dialog response.
	 *
	 * @return true if the print dialog was confirmed.
	 */
	public synchronized boolean isPrintDialogResponse() {
		return printDialogResponse;
	}

	/**
	 * Sets whether the print preview is closed.
	 *
	 * @param newPrintPreviewClosed true if the print preview is closed.
	 */
	void setPrintPreviewClosed(boolean newPrintPreviewClosed) {
		printPreviewClosed = newPrintPreviewClosed;
		fire( decode( encodedStrings[43] ) );
		Thread.yield();
	}

	/**
	 * Returns whether the print preview is closed.
	 *
	 * @return true if the print preview is closed.
	 */
	public synchronized boolean isPrintPreviewClosed() {
		return printPreviewClosed;
	}

	/**
	 * Sets the exception raised during printing or export.
	 *
	 * @param newException the exception raised during printing or export.
	 */
	void setException(Exception newException) {
		exception = newException;
		fire( decode( encodedStrings[42] ) );
		Thread.yield();
	}

	/**
	 * Gets the last exception raised during printing or export.
	 *
	 * @return the last exception raised during printing or export.
	 */
	public synchronized Exception getException() {
		return exception;
	}

	/**
	 * Sets the print preview scale to use.
	 *
	 * @param newPrintPreviewScale the new scale to use.
	 */
	public void setPrintPreviewScale(double newPrintPreviewScale) {
		printPreviewScale = newPrintPreviewScale;
		fire( decode( encodedStrings[61] ) );
	}

	/**
	 * Returns the print preview scale to use.
	 *
	 * @return the scale to use.
	 */
	public synchronized double getPrintPreviewScale() {
		return printPreviewScale;
	}

	/**
	 * Returns the scale currently used by the print preview.
	 *
	 * @return the current scale.
	 */
	public synchronized double getCurrentPrintPreviewScale() {
		return PrintPreviewDialog.getCurrentScale();
	}

	/**
	 * Sets the page shown when the print preview appears.
	 *
	 * @param newPrintPreviewPageNumber the page number of print preview to view.
	 */
	public void setPrintPreviewPageNumber(int newPrintPreviewPageNumber) {
		this.printPreviewPageNumber = newPrintPreviewPageNumber;
		fire( decode( encodedStrings[65] ) );
	}

	/**
	 * Gets the page shown when the print preview appears.
	 *
	 * @return the page number for print preview.
	 */
	public synchronized int getPrintPreviewPageNumber() {
		return printPreviewPageNumber;
	}

	/**
	 * Gets the page currently shown by the print preview.
	 *
	 * @return the current page number for print preview.
	 */
	public synchronized int getCurrentPrintPreviewPageNumber() {
		return PrintPreviewDialog.getCurrentPageNumber();
	}

	/**
	 * Sets whether the print preview shows two pages when the dialog appears.
	 *
	 * @param newPrintPreviewTwoPageDisplay true to show two pages when the preview dialog is opened
	 */
	public void setPrintPreviewTwoPageDisplay(boolean newPrintPreviewTwoPageDisplay) {
		printPreviewTwoPageDisplay = newPrintPreviewTwoPageDisplay;
		fire( decode( encodedStrings[40] ) );
	}

	/**
	 * Gets whether the print preview shows two pages when the dialog appears.
	 *
	 * @return true if two pages are shown when the preview dialog is opened.
	 */
	public synchronized boolean isPrintPreviewTwoPageDisplay() {
		return printPreviewTwoPageDisplay;
	}

	/**
	 * Gets whether the print preview currently shows two pages.
	 *
	 * @return true if two pages are being shown in print preview.
	 */
	public synchronized boolean isCurrentPrintPreviewTwoPageDisplay() {
		return PrintPreviewDialog.isCurrentTwoPageDisplay();
	}

	/**
	 * Sets the page setup dialog used by the print preview.
	 *
	 * @param newDialog the page setup dialog
	 */
	public void setPrintPreviewPageSetupDialog(Dialog newDialog) {
		printPreviewPageSetupDialog = newDialog;
		fire( decode( encodedStrings[31] ) );
	}

	/**
	 * Gets the page setup dialog used by the print preview.
	 *
	 * @return the page setup dialog for print preview.
	 */
	public synchronized Dialog getPrintPreviewPageSetupDialog() {
		return printPreviewPageSetupDialog;
	}

	/**
	 * Sets whether the print preview closes when Print is pressed.
	 *
	 * @param newPrintPreviewCloseOnPrint true to close print preview once Print has been pressed.
	 */
	public void setPrintPreviewCloseOnPrint(boolean newPrintPreviewCloseOnPrint) {
		printPreviewCloseOnPrint = newPrintPreviewCloseOnPrint;
		fire( decode( encodedStrings[64] ) );
	}

	/**
	 * Gets whether the print preview closes when Print is pressed.
	 *
	 * @return true if print preview closes when Print is pressed.
	 */
	public synchronized boolean isPrintPreviewCloseOnPrint() {
		return printPreviewCloseOnPrint;
	}

	/**
	 * Sets the page number displayed on the first page of a document.
	 *
	 * @param newStartingPageNumber the starting page number to use.
	 */
	public void setStartingPageNumber(int newStartingPageNumber) {
		h.setStartingPageNumber( newStartingPageNumber );
		fire( decode( encodedStrings[85] ) );
	}

	/**
	 * Gets the page number displayed on the first page of a document.
	 *
	 * @return the starting page number.
	 */
	public synchronized int getStartingPageNumber() {
		return h.getStartingPageNumber();
	}

	/**
	 * Sets the number of logical pages to put on a single piece of paper.
	 *
	 * @param newNup the number of logical pages to place on a single physical page.
	 */
	public void setNup(int newNup) {
		nup = newNup;
		fire( decode( encodedStrings[49] ) );
	}

	/**
	 * Gets the number of logical pages that will be placed on a single piece of paper.
	 *
	 * @return the number of logical pages to place on a single physical page.
	 */
	public synchronized int getNup() {
		return nup;
	}

	//setHeaderFont & getHeaderFont, setFooterFont & getFooterFont
    /**
     * Sets the header and footer font for both rows.
     *
     * @param newHeaderFooterFont the new font to use for the header and footer.
     *
     */
    public void setHeaderFooterFont(Font newHeaderFooterFont) {
		setHeaderFont( J2Printer.BOTTOM_HEADER, newHeaderFooterFont );
		setHeaderFont( J2Printer.CENTER_HEADER, newHeaderFooterFont );
		setFooterFont( J2Printer.BOTTOM_FOOTER, newHeaderFooterFont );
		setFooterFont( J2Printer.CENTER_FOOTER, newHeaderFooterFont );
		fire( decode( encodedStrings[52] ) );
		}

    /**
     * Gets the header font of the BOTTOM_HEADER row.
     *
     * @return the header font.
     */
    public synchronized Font getHeaderFooterFont() {
		return getHeaderFont( J2Printer.BOTTOM_HEADER );
	}

    /**
     * Sets the header font for both rows.
     *
     * @param newHeaderFont the new font to use for the header.
     *
     */
    public void setHeaderFont(Font newHeaderFont) {
		setHeaderFont( J2Printer.BOTTOM_HEADER, newHeaderFont );
		setHeaderFont( J2Printer.CENTER_HEADER, newHeaderFont );
		  }

    /**
     * Gets the header font of the BOTTOM_HEADER row.
     *
     * @return the header font.
     */
    public synchronized Font getHeaderFont() {
		return getHeaderFont( J2Printer.BOTTOM_HEADER );
	}

    /**
     * Sets the header font of a row.
     *
     * @param headerFooterRow the header row
     * @param newHeaderFont the new font to use for the header.
     *
     */
    public void setHeaderFont(int headerFooterRow, Font newHeaderFont) {
		h.layout.setHeaderFont( headerFooterRow, newHeaderFont );
		fire( decode( encodedStrings[41] ) );
		  }

     /**
     * Gets the header font of a row.
     *
     * @param headerFooterRow the header row
     * @return the font used to print the header text
     */
    public synchronized Font getHeaderFont( int headerFooterRow ) {
		return h.layout.getHeaderFont(headerFooterRow);
	}

 	/**
     * Sets the footer font for both rows.
     *
     * @param newFooterFont the new font to use for the footer.
     *
     */
    public void setFooterFont(Font newFooterFont) {
		setFooterFont( J2Printer.BOTTOM_FOOTER, newFooterFont );
		setFooterFont( J2Printer.CENTER_FOOTER, newFooterFont );
		  }

    /**
     * Gets the footer font of the BOTTOM_FOOTER row.
     *
     * @return the footer font.
     */
    public synchronized Font getFooterFont() {
		return getFooterFont( J2Printer.BOTTOM_FOOTER );
	}

    /**
     * Sets the footer font of a row.
     *
     * @param headerFooterRow the footer row
     * @param newFooterFont the new font to use for the footer.
     *
     */
    public void setFooterFont(int headerFooterRow, Font newFooterFont) {
		h.layout.setFooterFont( headerFooterRow, newFooterFont );
		fire( decode( encodedStrings[48] ) );
		  }

     /**
     * Gets the footer font of a row.
     *
     * @param headerFooterRow the footer row
     * @return the font used to print the footer text
     */
    public synchronized Font getFooterFont( int headerFooterRow ) {
		return h.layout.getFooterFont(headerFooterRow);
	}

	/**
	 * Sets the left footer for both rows.
	 *
	 * @param newObject the object to use
	 */
	public void setLeftFooter(Object newObject) {
		setLeftFooter( BOTTOM_FOOTER, newObject );
		setLeftFooter( CENTER_FOOTER, newObject );
		  }

	/**
	 * Gets the left footer of the BOTTOM_FOOTER row.
	 *
	 * @return the object used
	 */
	public synchronized Object getLeftFooter() {
		return getLeftFooter( BOTTOM_FOOTER );
	}

	/**
	 * Sets the left footer of a row. A null object selects the default.
	 *
	 * @param headerFooterRow the footer row
	 * @param newObject the new object to use in the left footer.
	 */
	public void setLeftFooter(int headerFooterRow, Object newObject) {
		h.layout.setLeftFooter(headerFooterRow, (newObject==null ? decode( encodedStrings[51] ) : newObject) );
		fire( decode( encodedStrings[50] ) );
		  }

	/**
	 * Gets the left footer of a row.
	 *
	 * @param headerFooterRow the footer row
	 * @return the object used
	 */
	public synchronized Object getLeftFooter( int headerFooterRow ) {
		return h.layout.getLeftFooter( headerFooterRow );
	}

	/**
	 * Sets the center footer for both rows.
	 *
	 * @param newObject the object to use
	 */
	public void setCenterFooter(Object newObject) {
		setCenterFooter( BOTTOM_FOOTER, newObject );
		setCenterFooter( CENTER_FOOTER, newObject );
		  }

	/**
	 * Gets the center footer of the BOTTOM_FOOTER row.
	 *
	 * @return the object used
	 */
	public synchronized Object getCenterFooter() {
		return getCenterFooter( BOTTOM_FOOTER );
	}

	/**
	 * Sets the center footer of a row. A null object selects the default.
	 *
	 * @param headerFooterRow the footer row
	 * @param newObject the new object to use in the center footer.
	 */
	public void setCenterFooter(int headerFooterRow, Object newObject) {
		h.layout.setCenterFooter(headerFooterRow, (newObject==null ? decode( encodedStrings[29] ) : newObject));
		fire( decode( encodedStrings[28] ) );
		  }

	/**
	 * Gets the center footer of a row.
	 *
	 * @param headerFooterRow the footer row
	 * @return the object used
	 */
	public synchronized Object getCenterFooter( int headerFooterRow ) {
		return h.layout.getCenterFooter( headerFooterRow );
	}

	/**
	 * Sets the right footer for both rows.
	 *
	 * @param newObject the object to use
	 */
	public void setRightFooter(Object newObject) {
		setRightFooter( BOTTOM_FOOTER, newObject );
		setRightFooter( CENTER_FOOTER, newObject );
		  }

	/**
	 * Gets the right footer of the BOTTOM_FOOTER row.
	 *
	 * @return the object used
	 */
	public synchronized Object getRightFooter() {
		return getRightFooter( BOTTOM_FOOTER );
	}

	/**
	 * Sets the right footer of a row. A null object selects the default.
	 *
	 * @param headerFooterRow the footer row
	 * @param newObject the new object to use in the right footer.
	 */
	public void setRightFooter(int headerFooterRow, Object newObject) {
		h.layout.setRightFooter(headerFooterRow, (newObject==null ? decode( encodedStrings[33] ) : newObject));
		fire( decode( encodedStrings[32] ) );
		  }

	/**
	 * Gets the right footer of a row.
	 *
	 * @param headerFooterRow the footer row
	 * @return the object used
	 */
	public synchronized Object getRightFooter( int headerFooterRow ) {
		return h.layout.getRightFooter( headerFooterRow );
	}

	/**
	 * Sets the left header for both rows.
	 *
	 * @param newObject the object to use
	 */
	public void setLeftHeader(Object newObject) {
		setLeftHeader( BOTTOM_HEADER, newObject );
		setLeftHeader( CENTER_HEADER, newObject );
		  }

	/**
	 * Gets the left header of the BOTTOM_HEADER row.
	 *
	 * @return the object used
	 */
	public synchronized Object getLeftHeader() {
		return getLeftHeader( BOTTOM_HEADER );
	}

	/**
	 * Sets the left header of a row. A null object selects the default.
	 *
	 * @param headerFooterRow the header row
	 * @param newObject the new object to use in the left header.
	 */
	public void setLeftHeader(int headerFooterRow, Object newObject) {
		h.layout.setLeftHeader(headerFooterRow, (newObject==null ? decode( encodedStrings[26] ) : newObject));
		fire( decode( encodedStrings[27] ) );
		  }

	/**
	 * Gets the left header of a row.
	 *
	 * @param headerFooterRow the header row
	 * @return the object used
	 */
	public synchronized Object getLeftHeader( int headerFooterRow ) {
		return h.layout.getLeftHeader( headerFooterRow );
	}

	/**
	 * Sets the center header for both rows.
	 *
	 * @param newObject the object to use
	 */
	public void setCenterHeader(Object newObject) {
		setCenterHeader( BOTTOM_HEADER, newObject );
		setCenterHeader( CENTER_HEADER, newObject );
		  }

	/**
	 * Gets the center header of the BOTTOM_HEADER row.
	 *
	 * @return the object used
	 */
	public synchronized Object getCenterHeader() {
		return getCenterHeader( BOTTOM_HEADER );
	}

	/**
	 * Sets the center header of a row. A null object is replaced by an empty string.
	 *
	 * @param headerFooterRow the header row
	 * @param newObject the new object to use in the center header.
	 */
	public void setCenterHeader(int headerFooterRow, Object newObject) {
		h.layout.setCenterHeader(headerFooterRow, (newObject==null ? "" : newObject));
		fire( decode( encodedStrings[71] ) );
		  }

	/**
	 * Gets the center header of a row.
	 *
	 * @param headerFooterRow the header row
	 * @return the object used
	 */
	public synchronized Object getCenterHeader( int headerFooterRow ) {
		return h.layout.getCenterHeader( headerFooterRow );
	}

	/**
	 * Sets the right header for both rows.
	 *
	 * @param newObject the object to use
	 */
	public void setRightHeader(Object newObject) {
		setRightHeader( BOTTOM_HEADER, newObject );
		setRightHeader( CENTER_HEADER, newObject );
		  }

	/**
	 * Gets the right header of the BOTTOM_HEADER row.
	 *
	 * @return the object used
	 */
	public synchronized Object getRightHeader() {
		return getRightHeader( BOTTOM_HEADER );
	}

	/**
	 * Sets the right header of a row. A null object selects the default.
	 *
	 * @param headerFooterRow the header row
	 * @param newObject the new object to use in the right header.
	 */
	public void setRightHeader(int headerFooterRow, Object newObject) {
		h.layout.setRightHeader(headerFooterRow, (newObject==null ? decode( encodedStrings[81] ) : newObject));
		fire( decode( encodedStrings[82] ) );
		  }

	/**
	 * Gets the right header of a row.
	 *
	 * @param headerFooterRow the header row
	 * @return the object used
	 */
	public synchronized Object getRightHeader( int headerFooterRow ) {
		return h.layout.getRightHeader( headerFooterRow );
	}

	/**
	 * Sets the header style for both rows.
	 *
	 * @param newHeaderStyle the new header style.
	 */
	public void setHeaderStyle(int newHeaderStyle) {
		setHeaderStyle(BOTTOM_HEADER, newHeaderStyle);
		setHeaderStyle(CENTER_HEADER, newHeaderStyle);
		  }

	/**
	 * Gets the header style of the BOTTOM_HEADER row.
	 *
	 * @return the header style.
	 *
	 */
	public synchronized int getHeaderStyle() {
		return getHeaderStyle( BOTTOM_HEADER );
	}

	/**
	 * Sets the header style of a row. A style of DEFAULT selects Font.ITALIC.
	 *
	 * @param headerFooterRow the header row.
	 * @param newHeaderStyle the new header style.
	 */
	public void setHeaderStyle(int headerFooterRow, int newHeaderStyle) {
		h.layout.setHeaderStyle(headerFooterRow, (newHeaderStyle==DEFAULT ? Font.ITALIC : newHeaderStyle) );
		fire( decode( encodedStrings[62] ) );
		  }

	/**
	 * Gets the header style of a row.
	 *
	 * @param headerFooterRow the header row.
	 *
	 * @return the header style.
	 */
	public synchronized int getHeaderStyle( int headerFooterRow ) {
		return h.layout.getHeaderStyle( headerFooterRow );
	}

	/**
	 * Sets the footer style for both rows.
	 *
	 * @param newFooterStyle the new footer style.
	 */
	public void setFooterStyle(int newFooterStyle) {
		setFooterStyle( BOTTOM_FOOTER, newFooterStyle );
		setFooterStyle( CENTER_FOOTER, newFooterStyle );
		  }

	/**
	 * Gets the footer style of the BOTTOM_FOOTER row.
	 *
	 * @return the footer style.
	 */
	public synchronized int getFooterStyle() {
		return getFooterStyle( BOTTOM_FOOTER );
	}

	/**
	 * Sets the footer style of a row. A style of DEFAULT selects Font.ITALIC.
	 *
	 * @param headerFooterRow the footer row.
	 * @param newFooterStyle the new footer style.
	 */
	public void setFooterStyle(int headerFooterRow, int newFooterStyle) {
		h.layout.setFooterStyle(headerFooterRow, (newFooterStyle==DEFAULT ? Font.ITALIC : newFooterStyle) );
		fire( decode( encodedStrings[47] ) );
		  }

	/**
	 * Gets the footer style of a row.
	 *
	 * @param headerFooterRow the footer row.
	 *
	 * @return the footer style.
	 */
	public synchronized int getFooterStyle( int headerFooterRow ) {
		return h.layout.getFooterStyle( headerFooterRow );
	}

	/**
	 * Clears all header strings.
	 */
	public void clearHeaders() {
		clearHeaders( BOTTOM_HEADER );
		clearHeaders( CENTER_HEADER );
	}

	/**
	 * Clears all header strings of a row.
	 *
	 * @param headerFooterRow the header row
	 */
	public void clearHeaders(int headerFooterRow) {
		setLeftHeader( headerFooterRow, "" );
		setCenterHeader( headerFooterRow, "" );
		setRightHeader( headerFooterRow, "" );
	}

	/**
	 * Clears all footer strings.
	 */
	public void clearFooters() {
		clearFooters( BOTTOM_FOOTER );
		clearFooters( CENTER_FOOTER );
	}

	/**
	 * Clears all footer strings of a row.
	 *
	 * @param headerFooterRow the footer row
	 */
	public void clearFooters(int headerFooterRow) {
		setLeftFooter( headerFooterRow, "" );
		setCenterFooter( headerFooterRow, "" );
		setRightFooter( headerFooterRow, "" );
	}

	/**
	 * Sets the left margin of the page.
	 *
	 * @param newLeftMargin the new left margin.
	 */
	public void setLeftMargin(double newLeftMargin) {
		h.layout.setLeftMargin( newLeftMargin );
		fire( decode( encodedStrings[56] ) );
		}

	/**
	 * Gets the left margin of the page.
	 *
	 * @return the current left margin.
	 */
	public synchronized double getLeftMargin() {
		return h.layout.getLeftMargin();
	}

	/**
	 * Sets the right margin of the page.
	 *
	 * @param newRightMargin the new right margin.
	 */
	public void setRightMargin(double newRightMargin) {
		h.layout.setRightMargin( newRightMargin );
		fire( decode( encodedStrings[35] ) );
		}

	/**
	 * Gets the right margin of the page.
	 *
	 * @return the current right margin.
	 */
	public synchronized double getRightMargin() {
		return h.layout.getRightMargin();
	}

	/**
	 * Sets the top margin of the page.
	 *
	 * @param newTopMargin the new top margin.
	 */
	public void setTopMargin(double newTopMargin) {
		h.layout.setTopMargin( newTopMargin );
		fire( decode( encodedStrings[34] ) );
		}

	/**
	 * Gets the top margin of the page.
	 *
	 * @return the current top margin.
	 */
	public synchronized double getTopMargin() {
		return h.layout.getTopMargin();
	}

	/**
	 * Sets the bottom margin of the page.
	 *
	 * @param newBottomMargin the new bottom margin.
	 */
	public void setBottomMargin(double newBottomMargin) {
		h.layout.setBottomMargin( newBottomMargin );
		fire( decode( encodedStrings[30] ) );
		}

	/**
	 * Gets the bottom margin of the page.
	 *
	 * @return the current bottom margin.
	 */
	public synchronized double getBottomMargin() {
		return h.layout.getBottomMargin();
	}

    /**
     * Sets the gap below the header.
     */
	public void setGapBelowHeader(double newGapBelowHeader) {
	    h.layout.setGapBelowHeader(newGapBelowHeader);
	    fire( decode( encodedStrings[84] ) );

	    }

    /**
     * Gets the gap below the header.
     *
     * @return the current gap below the header.
     */
    public synchronized double getGapBelowHeader() {
	    return h.layout.getGapBelowHeader();
	    }



    /**
     * Sets the gap above the footer.
     */
	public void setGapAboveFooter(double newGapAboveFooter) {
	    h.layout.setGapAboveFooter(newGapAboveFooter);
	    fire( decode( encodedStrings[36] ) );

	    }

    /**
     * Gets the gap above the footer.
     *
     * @return the current gap above the footer.
     */
    public synchronized double getGapAboveFooter() {
	    return h.layout.getGapAboveFooter();
	    }

	/**
	 * Sets the scale of the page.
	 *
	 * @param newScale the new scale.
	 */
	public void setScale(double newScale) {
		h.layout.setScale(newScale);
		fire( decode( encodedStrings[39] ) );
		}

	/**
	 * Returns the scale of the page.
	 *
	 * @return the scale of the page.
	 */
	public synchronized double getScale() {
		return h.layout.getScale();
	}

	/**
	 * Sets the orientation of the page.
	 *
	 * @param newOrientation a PageFormat orientation constant.
	 */
	public void setOrientation(int newOrientation) {
		h.layout.setOrientation( newOrientation );
		fire( decode( encodedStrings[68] ) );
	}

	/**
	 * Returns the orientation of the page.
	 *
	 * @return the orientation of the page.
	 */
	public synchronized int getOrientation() {
		return h.layout.getOrientation();
	}

	/**
	 * Sets the paper size.
	 *
	 * @param newWidth the width of the paper.
	 * @param newHeight the height of the paper.
	 */
	public synchronized void setPaperSize(double newWidth, double newHeight) {
		h.setPaperSize( newWidth, newHeight );
		fire(decode( encodedStrings[83] ) );
	}

	/**
	 * Gets the paper width.
	 *
	 * @return the width of the current paper.
	 */
	public double getPaperWidth() { return h.getPaperWidth(); }

	/**
	 * Gets the paper height.
	 *
	 * @return the height of the current paper.
	 */
	public double getPaperHeight() { return h.getPaperHeight(); }

	/**
	 * Adds a listener notified when a property of the J2Printer changes.<br><br>
	 *
	 * Sample code:<br><br>
	 * <pre>
	 * J2Printer c = new J2Printer();
	 * c.addPropertyChangeListener( new PropertyChangeListener() {
	 * 	public void propertyChange( PropertyChangeEvent newPropertyChangeEvent )	{
	 *         System.out.println("Property Changed: " + newPropertyChangeEvent.toString());
	 * }});
	 *</pre>
	 *
	 * @param newPropertyChangeListener the new PropertyChangeListener to use.
	 *
	 */
	public void addPropertyChangeListener( PropertyChangeListener newPropertyChangeListener ) {
		propertyChangeSupport.addPropertyChangeListener( newPropertyChangeListener );
	}

	/**
	 * Removes a PropertyChangeListener.
	 *
	 * @param newPropertyChangeListener the PropertyChangeListener to remove.
	 */
	public void removePropertyChangeListener( PropertyChangeListener newPropertyChangeListener ) {
		propertyChangeSupport.removePropertyChangeListener( newPropertyChangeListener );
	}

	/**
	 * Called by the J2Printer when a property has changed within the J2Printer.
	 *
	 * @param newPropertyChangeEvent the name of the changed property.
	 */
	protected void fire( String newPropertyChangeEvent ) {
		propertyChangeSupport.firePropertyChange( newPropertyChangeEvent, null, null );
	}

	/**
	 * Gets the version of the J2Printer.
	 *
	 * @return the version.
	 */
	public static String getVersion() {
		return version;
	}

	/**
	 * Displays the information window of the J2Printer package.
	 */
	public static void main(String[] args) {
		boolean toggled = !J2Pageable.x;
		JFrame splashFrame = new JFrame( decode( encodedStrings[75] ) );

		JLabel infoLabel = new JLabel();
		infoLabel.setFont( new Font( decode( encodedStrings[76] ), Font.PLAIN, 11 ) );
		infoLabel.setForeground( Color.black );
		infoLabel.setText(
			decode( encodedStrings[77] )+
			version+
			decode( encodedStrings[80] )+
			decode( encodedStrings[73] )+
			creditName+
			decode( encodedStrings[72] )+
			creditUrl+
			decode( encodedStrings[79] )+
			creditUrl+
			decode( encodedStrings[78] )+
			decode( encodedStrings[74] )
			);

		infoLabel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );
		splashFrame.getContentPane().add( infoLabel );

		splashFrame.pack();

		splashFrame.setSize( 225, 210 );
	    Dimension dlgSize = splashFrame.getSize();
		Dimension scrnSize = splashFrame.getToolkit().getScreenSize();
			splashFrame.setLocation( (scrnSize.width - dlgSize.width)/2,(scrnSize.height - dlgSize.height)/2 );
		splashFrame.getContentPane().setBackground( Color.white );
		splashFrame.setResizable( false );
		splashFrame.setVisible( true );
		splashFrame.addWindowListener( new InfoWindowListener() );
		if( AbstractPropertyBuilder.a != 0 ) J2Pageable.x = toggled;
	}

	static Class frameClass;

    static Class loadClass(String str) {
    	try { return Class.forName(str);}
    	catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
    }

	public static boolean enabled;

	private static String[] encodedStrings = {
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		unscramble(toChars("")),
		};

	static {
		version = decode( unscramble(toChars("")) );
		creditName = decode( unscramble(toChars("")) );
		creditUrl = decode( unscramble(toChars("")) );
	 }

	// XORs each character with a key chosen by its position modulo 5
	private static String decode(String encoded) {
		int key=33;
		char []chars=encoded.toCharArray();
		for(int index=0, length=chars.length;index<length;index++)
		{
		switch (index % 5) {
			case 0: key=103; break;
			case 1: key=29; break;
			case 2: key=43; break;
			case 3: key=27; break;
			default: key = 33; break;
		}
		chars[index] = (char)(chars[index]^key);
	}
	return new String(chars);
	}

	// single-character strings get their first character flipped; others come back as they are
	private static char[] toChars(String s) {
		char []chars=s.toCharArray();
		int length;
		do {
			length=chars.length;
			if(length!=1) return chars;
		} while(length==0);
		chars[0]^=108;
		return chars;
	}

	// XORs each character with a key chosen by its position modulo 5
	private static String unscramble(char []chars) {
		int length=chars.length;
		int index=0;
		while(index<length) {
		int key;
		switch (index % 5) {
			case 0: key=44; break;
			case 1: key=90; break;
			case 2: key=22; break;
			case 3: key=50; break;
			default: key = 108; break;
		}
		chars[index] = (char)(chars[index]^key);
		index++;
		}
		return (new String(chars)).intern();
	}
}
