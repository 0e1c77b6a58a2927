/*
 * Tests for the vCard parser's value types. StructuredValueImpl parses text where semicolons
 * separate entries and commas separate the values within an entry. Its edits rewrite the text so
 * that toString reflects them. Other tests cover single values, value lists, parameters, the parse
 * error type and the notices TypeImpl sends to its listeners.
 */
package net.sf.taltarel.parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.taltarel.TypeDescriptor;
import net.sf.taltarel.c;

import org.junit.Test;

public class VCardTest {

  @Test
  public void structuredValueSplitsEntriesAndValues() throws Exception {
    // Semicolons give 4 entries and commas split the first into a and b; the empty third entry
    // becomes an empty array, so size(2) is 0.
    StructuredValueImpl value = new StructuredValueImpl("a,b;c;;d");
    assertEquals(4, value.size());
    assertArrayEquals(new String[][] {{"a", "b"}, {"c"}, {}, {"d"}}, value.getStructuredValues());
    assertArrayEquals(new String[] {"a", "b"}, value.getValues(0));
    assertEquals("a,b", value.getValue(0));
    assertEquals("b", value.getValue(0, 1));
    assertEquals(0, value.size(2));
    assertEquals("a,b;c;;d", value.toString());
    // Trailing semicolons still count as entries: five, the last one empty, and the text comes
    // back unchanged.
    StructuredValueImpl name = new StructuredValueImpl("Doe;John;;;");
    assertEquals(5, name.size());
    assertEquals("", name.getValue(4));
    assertEquals("Doe;John;;;", name.toString());
  }

  @Test
  public void editsAreWrittenBackToTheText() throws Exception {
    StructuredValueImpl value = new StructuredValueImpl("a,b;c");
    value.setValue(0, 1, "B");
    assertEquals("a,B;c", value.toString());
    value.addValue(1, "d");
    assertEquals("a,B;c,d", value.toString());
    // Inserts at position 0 of entry 1, so c,d becomes x,c,d; the next call then removes c at
    // position 1.
    value.addValue(1, 0, "x");
    assertEquals("a,B;x,c,d", value.toString());
    value.removeValue(1, 1);
    assertEquals("a,B;x,d", value.toString());
    value.setValues(0, new String[] {"p", "q"});
    assertEquals("p,q;x,d", value.toString());
    value.addValues(new String[] {"e", "f"});
    assertEquals("p,q;x,d;e,f", value.toString());
    value.addValues(0, new String[] {"z"});
    assertEquals("z;p,q;x,d;e,f", value.toString());
    // Removes the whole second entry p,q, leaving three entries.
    value.removeValues(1);
    assertEquals("z;x,d;e,f", value.toString());
    value.setStructuredValues(new String[][] {{"1"}, {"2", "3"}});
    assertEquals("1;2,3", value.toString());
    // Replacing the whole text parses it again, so the entry count follows the new text.
    value.setValue("n;m");
    assertEquals(2, value.size());
    assertEquals("n;m", value.toString());
  }

  @Test
  public void iteratorWalksOneEntry() throws Exception {
    List values = new ArrayList();
    // iterator(1) walks only the values of entry 1, in order.
    for (Iterator iterator = new StructuredValueImpl("a;b,c,d;e").iterator(1); iterator.hasNext();) {
      values.add(iterator.next());
    }
    assertEquals(List.of("b", "c", "d"), values);
  }

  @Test
  public void typeDescriptorTellsTheKindOfValue() {
    assertEquals(3, TypeDescriptor.getTypeDescriptor("ADR").getType());
    assertEquals(2, TypeDescriptor.getTypeDescriptor("CATEGORIES").getType());
    assertEquals(1, TypeDescriptor.getTypeDescriptor("TEL").getType());
  }

  @Test
  public void singleValuesListsAndParametersKeepTheirText() throws Exception {
    // A single value keeps its comma instead of being split.
    assertEquals("Jane, Doe", new SingleValueImpl("Jane, Doe").toString());
    ValueListImpl list = new ValueListImpl("friends,,work");
    // The empty item between the two commas is dropped from the list.
    assertEquals("friends,work", list.toString());
    list.setValue("home");
    assertEquals("home", list.toString());
    assertEquals("TYPE=WORK", new ParametersImpl("TYPE=WORK").toString());
    assertFalse(new ParametersImpl("TYPE=WORK").isEmpty());
    assertTrue(new ParametersImpl().isEmpty());
  }

  @Test
  public void aParseErrorIsAVCardException() {
    try {
      // An empty anonymous subclass is enough to reach throwParseException; the error is caught as
      // VCardException.
      new ParseObject() {}.throwParseException("bad line");
      fail();
    } catch (VCardException e) {
      assertTrue(e instanceof VCardParseException);
      assertEquals("bad line", e.getMessage());
    }
  }

  @Test
  public void typeListenersHearEachChange() throws Exception {
    Constructor<TypeImpl> constructor = TypeImpl.class.getDeclaredConstructor();
    // setAccessible lets the test use a constructor it could not call directly.
    constructor.setAccessible(true);
    TypeImpl type = constructor.newInstance();
    List heard = new ArrayList();
    c listener = heard::add;
    type.addTypeListener(listener);
    type.setGroup(null);
    type.setParameters(new ParametersImpl("TYPE=HOME"));
    type.setValue(new SingleValueImpl("x"));
    // A null group reads back as the empty string.
    assertEquals("", type.getGroup());
    // Each of the three setters notifies the listener once, passing the type itself.
    assertEquals(List.of(type, type, type), heard);
    type.removeTypeListener(listener);
    type.setGroup("HOME");
    // After removal, further changes reach the listener no more.
    assertEquals(3, heard.size());
  }
}
