/*
 * The +n range end. It counts lines from the start of the range and ignores the text and the
 * absolute line number.
 */
package net.evlerex.sed.line;

import net.evlerex.sed.SedLineMatcher;
import net.evlerex.sed.SedPatternEngine;

/**
 * +n as a range end: the range ends n lines after its start.
 */
public class SedRelativeLineMatcher implements SedLineMatcher {

  private final long count;

  public SedRelativeLineMatcher(long count) {
    this.count = count;
  }

  public boolean matches(SedPatternEngine engine, String text, long line,
      int rel, boolean last) {
    return rel >= count;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SedRelativeLineMatcher &&
      ((SedRelativeLineMatcher)o).count == count;
  }

  @Override
  public int hashCode() {
    return (int)count;
  }

  @Override
  public String toString() {
    return "+" + count;
  }

}
