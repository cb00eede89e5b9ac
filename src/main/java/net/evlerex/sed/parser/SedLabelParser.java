/*
 * Parses :label. The name runs to a newline, ';' or '}', so ":a;s/x/y/;ta" defines a.
 */
package net.evlerex.sed.parser;

import java.io.IOException;
import java.io.PushbackReader;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandParser;
import net.evlerex.sed.SedLineOption;
import net.evlerex.sed.SedSyntaxException;
import net.evlerex.sed.cmd.SedLabel;

public class SedLabelParser implements SedCommandParser {

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    String s = SedWParser.rest(rd, ";}");

    // An empty name is kept for b and t with no label, which jump to the end.
    if(s.length() == 0)
      throw new SedSyntaxException();
    // The label object is the line's command, and b and t find their line by comparing labels with
    // equals.
    return new SedLabel(s);
  }

}
