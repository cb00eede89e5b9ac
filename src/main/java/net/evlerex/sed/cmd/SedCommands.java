/*
 * Shared, stateless singletons for the commands that take no argument. SedSimpleCommandParser can
 * therefore hand the same instance to every script line. Each command only calls into SedSpace and
 * SedLineBuffer, so they share no state beyond those two objects.
 */
package net.evlerex.sed.cmd;

import java.io.IOException;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedLineBuffer;
import net.evlerex.sed.SedQuitException;
import net.evlerex.sed.SedSpace;

/**
 * The commands that take no argument. A name ending in L is the upper-case letter, e.g. NL is N.
 */
public final class SedCommands {

  private SedCommands() {
  }

  // d
  public static final SedCommand D = new SedCommand() {
    // The pattern space is dropped, and the output of the current line is left to SedSpace.
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.deleteLine();
    }
  };

  // p
  public static final SedCommand P = new SedCommand() {
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.print();
    }
  };

  // n: at end of input the run ends as on q, so the engine prints once
  public static final SedCommand N = new SedCommand() {
    // The last-line test comes before printImmediate, so on the final line nothing is printed here
    // and the engine prints the pattern space once when the quit ends the run; with "n;d" on three
    // lines, the output is 1 and 3.
    public void process(SedSpace ps, SedLineBuffer rd) throws IOException {
      if(rd.isLastLine())
	throw new SedQuitException(0);
      ps.printImmediate();
      ps.setPatternSpace(rd.readLine());
    }
  };

  // =
  public static final SedCommand EQ = new SedCommand() {
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.print(rd.getLineNumber());
    }
  };

  // l
  public static final SedCommand L = new SedCommand() {
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.printVisible();
    }
  };

  // N: at end of input the run ends as on q
  public static final SedCommand NL = new SedCommand() {
    // The check keeps readLine from returning null into the pattern space; the test "$!N" avoids
    // the early quit on the last line.
    public void process(SedSpace ps, SedLineBuffer rd) throws IOException {
      if(rd.isLastLine())
	throw new SedQuitException(0);
      ps.appendPatternSpace(rd.readLine());
    }
  };

  // P
  public static final SedCommand PL = new SedCommand() {
    // Only the text up to the first newline is printed, which makes N;P;D print each input line
    // once.
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.printFirstLine();
    }
  };

  // D
  public static final SedCommand DL = new SedCommand() {
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.deleteFirstLine();
    }
  };

  // h
  public static final SedCommand H = new SedCommand() {
    // Each of h, H, g, G and x is a single SedSpace call; the L suffix selects the upper-case
    // form.
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.replaceHoldSpace();
    }
  };

  // H
  public static final SedCommand HL = new SedCommand() {
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.appendHoldSpace();
    }
  };

  // g
  public static final SedCommand G = new SedCommand() {
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.replacePatternSpace();
    }
  };

  // G
  public static final SedCommand GL = new SedCommand() {
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.appendPatternSpace();
    }
  };

  // x
  public static final SedCommand X = new SedCommand() {
    public void process(SedSpace ps, SedLineBuffer rd) {
      ps.exchange();
    }
  };

}
