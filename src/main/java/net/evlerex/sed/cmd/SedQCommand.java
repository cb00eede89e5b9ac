/*
 * Ends the whole run from any depth of the script by throwing the quit exception with the code
 * given to q.
 */
package net.evlerex.sed.cmd;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedLineBuffer;
import net.evlerex.sed.SedQuitException;
import net.evlerex.sed.SedSpace;

/**
 * q [exit code]
 */
public class SedQCommand implements SedCommand {

  private final int exitCode;

  public SedQCommand(int exitCode) {
    this.exitCode = exitCode;
  }

  public void process(SedSpace ps, SedLineBuffer rd) {
    throw new SedQuitException(exitCode);
  }

}
