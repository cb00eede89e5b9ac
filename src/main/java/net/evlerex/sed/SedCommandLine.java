/*
 * Holds one parsed script line in two public, mutable fields.
 */
package net.evlerex.sed;

/**
 * One parsed line of a script: its address part and its command.
 */
public class SedCommandLine {

	public SedLineOption matcher;
	public SedCommand command;

}
