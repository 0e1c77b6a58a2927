/*
 * Declares a structured value that can be read and changed by entry and by position within an
 * entry's list. Entries are added, set and removed as whole lists, or one value at a time.
 */
package net.sf.taltarel;

import java.util.Iterator;

/**
 * A value made of ';' separated entries, each a ',' separated list of values.
 *
 */
public interface StructuredValue extends Value {

  void setValues(int valueIndex, String[] value);

  void removeValues(int entryIndex);

  void removeValue(int entryIndex, int index);

  void addValues(String[] values);

  void addValue(int entryIndex, String value);

  void addValues(int valueIndex, String[] values);

  /**
   * Overloads with a second index address one value inside one entry's list.
   */
  void addValue(int entryIndex, int index, String value);

  String[][] getStructuredValues();

  String[] getValues(int valueIndex);

  String getValue(int entryIndex);

  String getValue(int entryIndex, int index);

  void setValue(int entryIndex, int index, String value);

  void setStructuredValues(String[][] values);

  /**
   * The one-argument size counts the values in one entry.
   */
  int size();

  int size(int valueIndex);

  Iterator iterator(int valueIndex);
}
