package net.sf.taltarel;

import java.util.Iterator;

/**
 * A value made of ';' separated entries, each a ',' separated list of values.
 *
 */
public interface StructuredValue extends Value {

  void setValues(int valueIndex, String[] value);

  void removeValues(int entryIndex);

  void removeValue(int entryValue, int value);

  void addValues(String[] values);

  void addValue(int i, String value);

  void addValues(int valueIndex, String[] values);

  void addValue(int i, int i1, String value);

  String[][] getStructuredValues();

  String[] getValues(int valueIndex);

  String getValue(int entryValue);

  String getValue(int entryValue, int i);

  void setValue(int i, int i1, String value);

  void setStructuredValues(String[][] values);

  int size();

  int size(int valueIndex);

  Iterator iterator(int valueIndex);
}
