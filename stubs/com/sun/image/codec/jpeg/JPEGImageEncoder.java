/*
 * Stand-in for the JDK's old JPEG encoder, gone since Java 7: it hands the image on
 * to ImageIO's JPEG writer.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGImageEncoder {

	private final OutputStream out;

	JPEGImageEncoder(OutputStream out) {
		this.out = out;
	}

	public void encode(BufferedImage image) throws IOException {
		if (!ImageIO.write(image, "jpg", out)) {
			throw new IOException("no JPEG writer for this image");
		}
	}
}
