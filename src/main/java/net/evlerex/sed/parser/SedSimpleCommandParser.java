/*
 * Adapts one prebuilt command to the parser interface and reads nothing from the script. The same
 * instance is returned for every line that uses it, so the commands it holds must keep no per-line
 * state.
 */
package net.evlerex.sed.parser;

import java.io.PushbackReader;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandParser;
import net.evlerex.sed.SedLineOption;

/**
 * A command with nothing after its character, e.g. p or x.
 */
public class SedSimpleCommandParser implements SedCommandParser {

  private final SedCommand command;

  public SedSimpleCommandParser(SedCommand command) {
    this.command = command;
  }

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) {
    return command;
  }

}
