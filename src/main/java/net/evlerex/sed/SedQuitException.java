/*
 * Because it is unchecked, it passes out of SedCommand.process and nested blocks with no throws
 * clause; q, n and N throw it.
 */
package net.evlerex.sed;

/**
 * Ends the run; SedEngine.execute prints the pattern space once and returns exitCode.
 */
public class SedQuitException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public final int exitCode;


	public SedQuitException(int exitCode) {
		this.exitCode = exitCode;
	}

}
