/*
 * Tests one address against a line's text, number, range position and last-line flag; each kind of
 * address reads only the arguments it needs.
 */
package net.evlerex.sed;

/**
 * One address. rel is -1 when testing the start of a range, then 0, 1, 2 and so on for the lines
 * from the start when testing its end.
 */
public interface SedLineMatcher {

	boolean matches(SedPatternEngine engine, String text, long line,
			int rel, boolean last);

}
