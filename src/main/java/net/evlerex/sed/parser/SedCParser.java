/*
 * Parses c with the shared a/i/c text rules and wraps the text in a SedCCommand. The engine needs
 * that class in order to handle a top-level c itself.
 */
package net.evlerex.sed.parser;

import java.io.IOException;
import java.io.PushbackReader;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandParser;
import net.evlerex.sed.SedLineOption;
import net.evlerex.sed.cmd.SedCCommand;

public class SedCParser implements SedCommandParser {

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    return new SedCCommand(SedAParser.text(rd));
  }

}
