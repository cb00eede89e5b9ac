/*
 * The regular expression back end that addresses and the s command go through, so the basic engine
 * and the Java standard engine can be swapped.
 */
package net.evlerex.sed;

public interface SedPatternEngine {

	/**
	 * ci ignores case; am needs the whole of s to match.
	 */
	boolean matches(String pattern, String s, boolean ci, boolean am);


	/**
	 * Returns null when the pattern does not occur in source.
	 */
	String replace(String pattern, String source, String replace,
			SedSubstituteFlags flags);

}
