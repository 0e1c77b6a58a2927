package net.sf.taltarel.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the parsed vcard objects.
 *
 */
public abstract class ParseObject {
  public static boolean b;

  protected List a = new ArrayList();

  /**
   * Throws a parse exception.
   *
   * @param msg What went wrong.
   * @throws VCardParseException always.
   */
  protected void throwParseException(String msg) throws VCardParseException {
    throw new VCardParseException(msg);
  }
}
