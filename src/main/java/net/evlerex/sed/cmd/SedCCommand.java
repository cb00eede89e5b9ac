/*
 * Holds the text of c. Running it prints the text at once and then deletes the pattern space, so
 * the selected line itself is never printed automatically.
 */
package net.evlerex.sed.cmd;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedLineBuffer;
import net.evlerex.sed.SedSpace;

/**
 * c: SedEngine runs it itself at the top of a script; under ! or inside a block it runs here.
 */
public class SedCCommand implements SedCommand {

  private final String text;

  public SedCCommand(String text) {
    this.text = text;
  }

  /**
   * Exposes the text so the engine can print it itself when c stands at the top level.
   */
  public String getString() {
    return text;
  }

  public void process(SedSpace ps, SedLineBuffer rd) {
    ps.printImmediate(text);
    ps.deleteLine();
  }

}
