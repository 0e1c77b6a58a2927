package net.sf.taltarel.parser;

import java.io.IOException;

import net.sf.taltarel.Value;

/**
 * The base of the value implementations.
 *
 */
public abstract class ValueImpl extends ParseObject implements Value {
  protected String c;

  public ValueImpl(String buf) throws VCardParseException, IOException {
    init();
    setValue(buf);
  }

  protected void init() {
  }

  /**
   * Called after the value changed.
   */
  protected void fireValueChanged() {
  }

  public String toString() {
    return c;
  }
}
