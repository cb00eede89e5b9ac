/*
 * Reads the decimal count after a q command and wraps it in a SedQCommand, refusing the command
 * when the line option reports more than one option.
 */
package net.evlerex.sed.parser;

import java.io.IOException;
import java.io.PushbackReader;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandParser;
import net.evlerex.sed.SedLineOption;
import net.evlerex.sed.SedSyntaxException;
import net.evlerex.sed.cmd.SedQCommand;

public class SedQParser implements SedCommandParser {

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    int c, q = 0;

    if(l.options() > 1)
      throw new SedSyntaxException();
    // No digits leaves the count at 0; for "12;" the count goes 1, then 12, and reading stops at
    // ';'.
    while((c = rd.read()) >= '0' && c <= '9') {
      q = q * 10 + c - '0';
    }
    // What follows the count is left for the caller.
    if(c >= 0)
      rd.unread(c);
    return new SedQCommand(q);
  }

}
