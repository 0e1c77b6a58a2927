package net.sf.taltarel;

/**
 * Listens for changes of a vcard type.
 *
 */
public interface c {

  /**
   * Called when a type changed.
   *
   * @param type The type that changed.
   */
  void a(Type type);
}
