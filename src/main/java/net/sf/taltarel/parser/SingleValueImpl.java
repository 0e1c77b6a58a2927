package net.sf.taltarel.parser;

import java.io.IOException;

/**
 * A value that is a single text.
 *
 */
public class SingleValueImpl extends ValueImpl {

  public SingleValueImpl(String buf) throws VCardParseException, IOException {
    super(buf);
  }

  public void setValue(String value) {
    this.c = value;
    fireValueChanged();
  }
}
