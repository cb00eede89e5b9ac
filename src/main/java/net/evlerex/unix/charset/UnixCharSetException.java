package net.evlerex.unix.charset;

/**
 * An unchecked error for a malformed bracket expression.
 */
public class UnixCharSetException extends RuntimeException {

  private static final long serialVersionUID = 1L;

}
