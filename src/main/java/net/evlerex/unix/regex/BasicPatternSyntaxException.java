/*
 * An unchecked error for a malformed basic regular expression.
 */
package net.evlerex.unix.regex;

public class BasicPatternSyntaxException extends RuntimeException {

  private static final long serialVersionUID = 1L;

}
