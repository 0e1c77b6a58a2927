package net.sf.taltarel.parser;

import java.io.IOException;
import java.util.Iterator;

import net.sf.taltarel.Parameters;
import net.sf.taltarel.Type;
import net.sf.taltarel.TypeDescriptor;
import net.sf.taltarel.Value;
import net.sf.taltarel.c;

import org.xhtmlrenderer.css.parser.property.AbstractPropertyBuilder;

/**
 * An implementation of a Type.
 *
 */
public class TypeImpl extends ParseObject implements Type {
  public static final String VALUE_SEPARATOR = "";

  public static final String PARAMETER_SEPARATOR = "";

  protected String group;
  protected String name;
  protected Parameters parameters;
  protected Value value;
  protected TypeDescriptor descriptor;

  private static String parseErrorPrefix;

  static {
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 80;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 65;
          break;
        case 3:
          key = 70;
          break;
        default:
          key = 7;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    parseErrorPrefix = new String(chars).intern();
  }

  private TypeImpl() {
  }

  protected TypeImpl(String buf) throws VCardParseException, IOException {
    boolean flag = ParseObject.b;
    int index = buf.indexOf(VALUE_SEPARATOR);
    if (index < 0) {
      throwParseException(parseErrorPrefix + buf);
    }
    String value = buf.substring(index + 1);
    String csv = buf.substring(0, index);
    int i = csv.indexOf(PARAMETER_SEPARATOR);
    if (i >= 0) {
      parameters = new ParametersImpl(csv.substring(i + 1));
      name = csv.substring(0, i);
      if (flag) {
        AbstractPropertyBuilder.a++;
        parameters = new ParametersImpl();
        name = csv;
      }
    } else {
      parameters = new ParametersImpl();
      name = csv;
    }
    int i2 = name.indexOf("");
    if (i2 >= 0) {
      group = name.substring(0, i2);
      name = name.substring(i2 + 1);

      if (flag) {
        group = "";
      }
    } else {
      group = "";
    }

    descriptor = TypeDescriptor.getTypeDescriptor(name);

    switch (descriptor.getType()) {
      case 2:
        this.value = new ValueListImpl(value);
        if (!flag) {
          break;
        }

      case 3:
        this.value = new StructuredValueImpl(value);
        if (!flag) {
          break;
        }

      default:
        this.value = new SingleValueImpl(value);
        break;
    }

  }

  /**
   * Gets the group value of this property (such as 'HOME.').
   *
   * @return The group.
   */
  public String getGroup() {
    return this.group;
  }

  /**
   * Sets the Group
   *
   * @param group
   */
  public void setGroup(String group) {

    this.group = group;
    if (group == null) {
      this.group = "";
    }
    fireTypeChanged();
  }

  /**
   * Gets the name of this vcard (such as 'ADR' or 'TEL').
   *
   * @return The name.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Gets the parameters for this card (such as TYPE=WORK, TYPE=VOICE).
   *
   * @return The parameters.
   */
  public Parameters getParameters() {
    return this.parameters;
  }

  /**
   * Sets the parameters to be the value.
   *
   * @param parameters The parameters to be the value.
   */
  public void setParameters(Parameters parameters) {
    this.parameters = parameters;
    fireTypeChanged();
  }

  /**
   * Gets the value of the type.
   *
   * @return The value of the type.
   */
  public Value getValue() {
    return this.value;
  }

  /**
   * Sets the value of the vcard.
   *
   * @param value
   */
  public void setValue(Value value) {
    this.value = value;
    fireTypeChanged();
  }

  /**
   * Gets the descriptor for this vcard.
   *
   * @return The descriptor.
   */
  public TypeDescriptor getDescriptor() {
    return this.descriptor;
  }

  /**
   * Returns the string serialized representation of the vcard.
   *
   * @return String The vcard.
   */
  public String toString() {
    StringBuffer buf = new StringBuffer();
    if (group.length() > 0) {
      buf.append(group).append("");
    }
    buf.append(name);
    if (!parameters.isEmpty()) {
      buf.append(PARAMETER_SEPARATOR).append(parameters.toString());
    }
    buf.append(VALUE_SEPARATOR).append(value.toString());
    return buf.toString();
  }

  /**
   * Notifies the type listeners that this type changed.
   */
  protected void fireTypeChanged() {
    boolean flag = ParseObject.b;
    for (Iterator iterator = a.iterator(); iterator.hasNext();) {
      ((c) iterator.next()).a(this);
      if (flag) {
        break;
      }
    }
  }

  /**
   * Adds a vcard type listener.
   *
   * @param listener The listener to add
   * @return Whether or not they got added.
   */
  public boolean addTypeListener(c listener) {
    return a.add(listener);
  }

  /**
   * Removes a vcard type listener.
   *
   * @return Whether they got removed.
   */
  public boolean removeTypeListener(c listener) {
    return a.remove(listener);
  }
}
