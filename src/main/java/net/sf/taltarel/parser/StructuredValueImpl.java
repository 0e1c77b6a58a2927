package net.sf.taltarel.parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import net.sf.taltarel.StructuredValue;

/**
 * The implementation of Structured Value.
 *
 */
public class StructuredValueImpl extends ValueImpl implements StructuredValue {
  protected List groups;

  public StructuredValueImpl(String buf) throws VCardParseException, IOException {
    super(buf);
  }

  protected void init() {
    this.groups = new ArrayList();
  }

  /**
   * Sets the value.
   *
   * @param value
   */
  public void setValue(String value) {
    boolean flag = ParseObject.b;
    StringTokenizer line = new StringTokenizer(value, ";", true);
    List current = new ArrayList();
    groups.clear();
    tokens:
    while (line.hasMoreTokens()) {
      String token = line.nextToken();
      if (token.equals(";")) {
        groups.add(current);
        current = new ArrayList();
        if (!flag) {
          continue;
        }
      }
      StringTokenizer buf = new StringTokenizer(token, ",");
      while (true) {
        if (!buf.hasMoreTokens()) {
          break;
        }
        current.add(buf.nextToken());
        if (flag) {
          break tokens;
        }
      }
    }
    if (current.size() > 0 || value.endsWith(";")) {
      groups.add(current);
    }
    fireValueChanged();
  }

  /**
   * Sets the values at an index.
   *
   * @param valueIndex
   * @param value
   */
  public void setValues(int valueIndex, String[] value) {
    boolean flag = ParseObject.b;
    List list = (List) groups.get(valueIndex);
    list.clear();
    int i = 0;
    while (i < value.length) {
      list.add(value[i]);
      i++;
      if (flag) {
        break;
      }
    }
    fireValueChanged();
  }

  /**
   * Removes an entry at index 'n'.
   *
   * @param entryIndex The index to remove
   */
  public void removeValues(int entryIndex) {
    groups.remove(entryIndex);
    fireValueChanged();
  }

  /**
   * Removes a single item from an entry.
   *
   * @param entryIndex
   * @param index
   */
  public void removeValue(int entryIndex, int index) {
    List values = (List) groups.get(entryIndex);
    values.remove(index);
    fireValueChanged();
  }

  /**
   * Adds a value to the end of the list.
   *
   * @param values
   */
  public void addValues(String[] values) {
    boolean flag = ParseObject.b;
    List valueList = new ArrayList();
    int i = 0;
    while (i < values.length) {
      valueList.add(values[i]);
      i++;
      if (flag) {
        break;
      }
    }
    groups.add(valueList);
    fireValueChanged();
  }

  /**
   * Adds a value to an index.
   *
   * @param entryIndex
   * @param value
   */
  public void addValue(int entryIndex, String value) {
    List valueList = (List) groups.get(entryIndex);
    valueList.add(value);
    fireValueChanged();
  }

  /**
   * Adds a value to an index.
   *
   * @param valueIndex
   * @param values
   */
  public void addValues(int valueIndex, String[] values) {
    boolean flag = ParseObject.b;
    List valueList = new ArrayList();
    int i = 0;
    while (i < values.length) {
      valueList.add(values[i]);
      i++;
      if (flag) {
        break;
      }
    }
    groups.add(valueIndex, valueList);
    fireValueChanged();
  }

  /**
   * Adds a value at an index, and an index in the group.
   *
   * @param entryIndex
   * @param index
   * @param value
   */
  public void addValue(int entryIndex, int index, String value) {
    List valueList = (List) groups.get(entryIndex);
    valueList.add(index, value);
    fireValueChanged();
  }

  /**
   * Gets an array representing the 'entries'. The first array
   * is the different ';' entries, the second is 'single values,'.
   *
   * @return
   */
  public String[][] getStructuredValues() {
    boolean flag = ParseObject.b;
    String[][] structuredValues = new String[groups.size()][];
    int i = 0;
    while (i < groups.size()) {
      structuredValues[i] = (String[]) ((List) groups.get(i)).toArray(new String[((List) groups.get(i)).size()]);
      i++;
      if (flag) {
        break;
      }
    }
    return structuredValues;
  }

  /**
   * Gets the values at index.
   *
   * @param valueIndex
   * @return An array of values at the index
   */
  public String[] getValues(int valueIndex) {
    List list = (List) groups.get(valueIndex);
    return (String[]) list.toArray(new String[list.size()]);
  }

  /**
   * Gets a single at index.
   *
   * @param entryIndex
   * @return
   */
  public String getValue(int entryIndex) {
    boolean flag = ParseObject.b;
    StringBuffer buf = new StringBuffer();
    Iterator iterator = ((List) groups.get(entryIndex)).iterator();
    while (true) {
      if (!iterator.hasNext()) {
        break;
      }
      buf.append(iterator.next());
      if (iterator.hasNext()) {
        buf.append(",");
      }
      if (flag) {
        break;
      }
    }
    return buf.toString();
  }

  /**
   * Gets the item at an index of an entry.
   *
   * @param entryIndex
   * @param index
   * @return value at index
   */
  public String getValue(int entryIndex, int index) {
    return (String) ((List) groups.get(entryIndex)).get(index);
  }

  /**
   * Sets the item at an index of an entry to value.
   *
   * @param entryIndex
   * @param index
   * @param value
   */
  public void setValue(int entryIndex, int index, String value) {
    ((List) groups.get(entryIndex)).set(index, value);
    fireValueChanged();
  }

  /**
   * Sets an array of arrays to be the value.
   *
   * @param values The values to set
   */
  public void setStructuredValues(String[][] values) {
    boolean flag = ParseObject.b;
    groups.clear();
    int i = 0;
    while (i < values.length) {
      List valueList = new ArrayList();
      int i1 = 0;
      while (i1 < values[i].length) {
        valueList.add(values[i][i1]);
        i1++;
        if (flag) {
          break;
        }
      }
      groups.add(valueList);
      i++;
      if (flag) {
        break;
      }
    }
    fireValueChanged();
  }

  /**
   * Gets the number of 'values' (the number separated by ';')
   *
   * @return
   */
  public int size() {
    return groups.size();
  }

  /**
   * Gets the number of 'sub values' (the number separated by ',')
   *
   * @param valueIndex
   * @return
   */
  public int size(int valueIndex) {
    return ((List) groups.get(valueIndex)).size();
  }

  /**
   * Gets an iterator over the values of an entry.
   *
   * @param valueIndex
   * @return An iterator over the values at the index
   */
  public Iterator iterator(int valueIndex) {
    return ((List) groups.get(valueIndex)).iterator();
  }

  /**
   * Fires a value changed, to update the actual value field.
   */
  protected void fireValueChanged() {
    boolean flag = ParseObject.b;
    StringBuffer value = new StringBuffer();
    for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
      List list = (List) iterator.next();
      for (Iterator subIterator = list.iterator(); subIterator.hasNext();) {
        value.append(subIterator.next());
        if (subIterator.hasNext()) {
          value.append(",");
        }
        if (flag) {
          break;
        }
      }
      if (iterator.hasNext()) {
        value.append(";");
      }
      if (flag) {
        break;
      }
    }
    this.c = value.toString();
    super.fireValueChanged();
  }

}
