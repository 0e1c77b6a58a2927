package net.sf.taltarel.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A value that is a ',' separated list.
 *
 */
public class ValueListImpl extends ValueImpl {
  protected List values;

  public ValueListImpl(String buf) throws VCardParseException, IOException {
    super(buf);
  }

  protected void init() {
    this.values = new ArrayList();
  }

  public void setValue(String value) {
    values.clear();
    StringTokenizer buf = new StringTokenizer(value, ",");
    while (buf.hasMoreTokens()) {
      values.add(buf.nextToken());
    }
    fireValueChanged();
  }

  /**
   * Writes the list back into the value field.
   */
  protected void fireValueChanged() {
    this.c = String.join(",", values);
    super.fireValueChanged();
  }
}
