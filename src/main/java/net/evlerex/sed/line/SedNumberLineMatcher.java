/*
 * A line-number address. It is used both alone and as either end of a range, and rel decides which
 * rule applies.
 */
package net.evlerex.sed.line;

import net.evlerex.sed.SedLineMatcher;
import net.evlerex.sed.SedPatternEngine;

/**
 * Line n: a range starts on it and ends on the first line at or past it.
 */
public class SedNumberLineMatcher implements SedLineMatcher {

  private final long lineno;

  public SedNumberLineMatcher(long lineno) {
    this.lineno = lineno;
  }

  public long getLineno() {
    return lineno;
  }

  public boolean matches(SedPatternEngine engine, String text, long line,
      int rel, boolean last) {
    return (rel < 0) ? line == lineno : line >= lineno;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SedNumberLineMatcher &&
      ((SedNumberLineMatcher)o).lineno == lineno;
  }

  @Override
  public int hashCode() {
    // Hashing casts the number to int, so numbers that differ by a multiple of 2^32 share a hash;
    // equals still tells them apart.
    return (int)lineno;
  }

  @Override
  public String toString() {
    return Long.toString(lineno);
  }

}
