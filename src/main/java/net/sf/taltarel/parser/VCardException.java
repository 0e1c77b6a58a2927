package net.sf.taltarel.parser;

/**
 * A generic vcard exception that has occurred while parsing.
 *
 */
public class VCardException extends RuntimeException {

  /**
   * Blank constructor.
   */
  public VCardException() {
    super();
  }

  /**
   * Constructor which takes a message as to what happened.
   *
   * @param msg The messagee of the exception.
   */
  public VCardException(String msg) {
    super(msg);
  }
}
