package net.sf.taltarel;

/**
 * The value of a vcard type.
 *
 */
public interface Value {

  /**
   * Sets the value from its text.
   *
   * @param value The text of the value.
   */
  void setValue(String value);
}
