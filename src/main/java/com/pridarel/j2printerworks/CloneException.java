package com.pridarel.j2printerworks;

/**
 * Thrown by <code>J2Printer.clone(Object)</code> when an object cannot be copied.
 */
public class CloneException extends RuntimeException {

	/**
	 * @param message what went wrong.
	 */
	public CloneException(String message) {
		super(message);
	}
}
