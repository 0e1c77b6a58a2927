package net.sf.taltarel;

import java.util.Arrays;
import java.util.List;

/**
 * Describes which kind of value a vcard type holds.
 *
 */
public class TypeDescriptor {
  private static final List STRUCTURED = Arrays.asList(new String[] {"N", "ADR", "ORG"});

  private static final List LISTS = Arrays.asList(new String[] {"NICKNAME", "CATEGORIES"});

  private final int type;

  private TypeDescriptor(int type) {
    this.type = type;
  }

  /**
   * Gets the descriptor of a type name.
   *
   * @param name The name of the type (such as 'ADR').
   * @return The descriptor.
   */
  public static TypeDescriptor getTypeDescriptor(String name) {
    String key = name.toUpperCase();
    return new TypeDescriptor(STRUCTURED.contains(key) ? 3 : LISTS.contains(key) ? 2 : 1);
  }

  /**
   * Gets the kind of value: 3 structured, 2 a list, 1 a single value.
   *
   * @return The kind of value.
   */
  public int getType() {
    return type;
  }
}
