/*
 * An unchecked error for a malformed wildcard pattern, optionally wrapping its cause.
 */
package net.evlerex.unix.glob;

public class WildcardSyntaxException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public WildcardSyntaxException() {
  }

  public WildcardSyntaxException(Throwable cause) {
    super(cause);
  }

}
