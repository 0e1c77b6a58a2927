package net.sf.taltarel.parser;

/**
 * An exception that has occurred while parsing a vcard.
 *
 */
public class VCardParseException extends VCardException {

  /**
   * @param msg The message of the exception.
   */
  public VCardParseException(String msg) {
    super(msg);
  }
}
