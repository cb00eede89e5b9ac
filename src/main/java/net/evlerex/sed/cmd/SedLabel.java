/*
 * A label that marks a jump target. As a command it does nothing; b and t build one from their
 * argument and record it on the pattern space, and the matching line is found by comparing labels
 * with equals.
 */
package net.evlerex.sed.cmd;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedLineBuffer;
import net.evlerex.sed.SedSpace;

/**
 * :label. It is the command of its own line and equal to any label of the same name, so a jump
 * finds its line by equals.
 */
public class SedLabel implements SedCommand {

  private final String name;

  public SedLabel(String name) {
    this.name = name;
  }

  /**
   * Reaching a label while running the script has no effect.
   */
  public void process(SedSpace ps, SedLineBuffer rd) {
  }

  @Override
  public boolean equals(Object o) {
    // Equality depends on the name alone, and hashCode uses the same name, so the two stay
    // consistent.
    return o instanceof SedLabel && ((SedLabel)o).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

}
