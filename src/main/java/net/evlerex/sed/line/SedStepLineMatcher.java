/*
 * The first~step address, matching every line whose number is first plus a whole multiple of step.
 */
package net.evlerex.sed.line;

import net.evlerex.sed.SedLineMatcher;
import net.evlerex.sed.SedPatternEngine;

/**
 * first~step: lines first, first + step, first + 2 * step and so on.
 */
public class SedStepLineMatcher implements SedLineMatcher {

  private final long first;
  private final long step;

  public SedStepLineMatcher(long first, long step) {
    this.first = first;
    this.step  = step;
  }

  public boolean matches(SedPatternEngine engine, String text, long line,
      int rel, boolean last) {
    return line >= first && (line - first) % step == 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SedStepLineMatcher &&
      ((SedStepLineMatcher)o).first == first &&
      ((SedStepLineMatcher)o).step == step;
  }

  @Override
  public int hashCode() {
    // The hash combines both fields, so 1~2 and 2~1 hash differently.
    return (int)(first * 31 + step);
  }

  @Override
  public String toString() {
    return first + "~" + step;
  }

}
