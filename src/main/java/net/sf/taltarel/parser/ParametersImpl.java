package net.sf.taltarel.parser;

import net.sf.taltarel.Parameters;

/**
 * The parameters of a type, kept as their text.
 *
 */
public class ParametersImpl implements Parameters {
  protected String parameters;

  public ParametersImpl() {
    this("");
  }

  public ParametersImpl(String parameters) {
    this.parameters = parameters;
  }

  public boolean isEmpty() {
    return parameters.length() == 0;
  }

  public String toString() {
    return parameters;
  }
}
