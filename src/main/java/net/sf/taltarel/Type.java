package net.sf.taltarel;

/**
 * A vcard type: a line such as 'HOME.TEL;TYPE=VOICE:123'.
 *
 */
public interface Type {

  String getGroup();

  void setGroup(String group);

  String getName();

  Parameters getParameters();

  void setParameters(Parameters parameters);

  Value getValue();

  void setValue(Value value);

  TypeDescriptor getDescriptor();

  boolean addTypeListener(c listener);

  boolean removeTypeListener(c listener);
}
