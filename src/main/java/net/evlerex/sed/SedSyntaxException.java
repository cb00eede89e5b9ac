/*
 * An unchecked error raised while parsing a malformed script, for example an unclosed block or an
 * empty label.
 */
package net.evlerex.sed;

public class SedSyntaxException extends RuntimeException {

	private static final long serialVersionUID = 1L;


	public SedSyntaxException() {
	}


	public SedSyntaxException(String message) {
		super(message);
	}

}
