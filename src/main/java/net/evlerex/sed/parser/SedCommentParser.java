/*
 * Parses # by reading to the end of the line. Returning null means the line adds no command, and
 * the block parser skips such a line.
 */
package net.evlerex.sed.parser;

import java.io.IOException;
import java.io.PushbackReader;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandParser;
import net.evlerex.sed.SedLineOption;

/**
 * # comment, up to the end of the line; it gives no command.
 */
public class SedCommentParser implements SedCommandParser {

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    // With no end characters, ';' and '}' are swallowed too, so a comment always runs to the
    // newline.
    SedWParser.rest(rd, "");
    return null;
  }

}
