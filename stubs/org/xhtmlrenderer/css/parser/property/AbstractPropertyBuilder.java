/*
 * Stand-in for the CSS property builder class of the XHTML renderer library: the code
 * uses only its static int field a, which the served library's class does not have.
 */
package org.xhtmlrenderer.css.parser.property;

public class AbstractPropertyBuilder {

	public static int a;
}
