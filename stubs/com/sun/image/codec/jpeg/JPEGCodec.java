/*
 * Stand-in for the JDK's old JPEG codec class, gone since Java 7: only the member
 * J2Printer calls. The encoding is done by ImageIO's JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec {

	public static JPEGImageEncoder createJPEGEncoder(OutputStream out) {
		return new JPEGImageEncoder(out);
	}
}
