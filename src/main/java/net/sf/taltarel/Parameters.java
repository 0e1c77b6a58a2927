package net.sf.taltarel;

/**
 * The parameters of a vcard type (such as TYPE=WORK).
 *
 */
public interface Parameters {

  /**
   * @return Whether there are no parameters.
   */
  boolean isEmpty();
}
