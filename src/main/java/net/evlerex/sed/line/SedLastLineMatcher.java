/*
 * The $ address as a stateless singleton, true on exactly the line the buffer reports as last.
 */
package net.evlerex.sed.line;

import net.evlerex.sed.SedLineMatcher;
import net.evlerex.sed.SedPatternEngine;

/**
 * $, the last line of input.
 */
public class SedLastLineMatcher implements SedLineMatcher {

  public static final SedLastLineMatcher INSTANCE = new SedLastLineMatcher();

  private SedLastLineMatcher() {
  }

  public boolean matches(SedPatternEngine engine, String text, long line,
      int rel, boolean last) {
    // The text, line number and range position are ignored.
    return last;
  }

  @Override
  public String toString() {
    return "$";
  }

}
