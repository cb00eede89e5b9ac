package net.evlerex.sed.line;

import net.evlerex.sed.SedLineMatcher;
import net.evlerex.sed.SedPatternEngine;

/**
 * /re/, with the flags I (ignore case) and M (the whole line must match).
 */
public class SedPatternLineMatcher implements SedLineMatcher {

  private final String pattern;
  private final boolean ign;
  private final boolean all;

  public SedPatternLineMatcher(String pattern) {
    this(pattern, false, false);
  }

  public SedPatternLineMatcher(String pattern, boolean ign, boolean all) {
    this.pattern = pattern;
    this.ign     = ign;
    this.all     = all;
  }

  public String getPattern() {
    return pattern;
  }

  public boolean matches(SedPatternEngine engine, String text, long line,
      int rel, boolean last) {
    // The text is the current pattern space, so after N the pattern is tested against joined
    // lines. The test run with the Java engine shows /B/I matching "a\nb".
    return engine.matches(pattern, text, ign, all);
  }

  @Override
  public boolean equals(Object o) {
    SedPatternLineMatcher m;

    if(!(o instanceof SedPatternLineMatcher))  return false;
    m = (SedPatternLineMatcher)o;
    // Two addresses are equal only when pattern and both flags agree; hashCode uses the pattern
    // alone, which stays consistent with this.
    return m.pattern.equals(pattern) && m.ign == ign && m.all == all;
  }

  @Override
  public int hashCode() {
    return pattern.hashCode();
  }

  @Override
  public String toString() {
    // Rebuilds the address in script form, e.g. /x/I for a case-blind pattern.
    return "/" + pattern + "/" + (ign ? "I" : "") + (all ? "M" : "");
  }

}
