/*
 * Parses a { } block. It reads script lines recursively through SedParser.parseLine until the
 * closing brace, and returns one command that runs them through SedEngine.execute on the same
 * pattern space and input. Labels inside the block are resolved there, as the test
 * "{:a;s/x/y/;ta}" shows.
 */
package net.evlerex.sed.parser;

import java.io.IOException;
import java.io.PushbackReader;
import java.util.ArrayList;
import java.util.List;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandLine;
import net.evlerex.sed.SedCommandParser;
import net.evlerex.sed.SedEngine;
import net.evlerex.sed.SedLineBuffer;
import net.evlerex.sed.SedLineOption;
import net.evlerex.sed.SedParser;
import net.evlerex.sed.SedSpace;
import net.evlerex.sed.SedSyntaxException;

/**
 * { lines }: the lines are separated by newlines or ';', and the closing '}' is consumed.
 */
public class SedCompositeParser implements SedCommandParser {

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    List<SedCommandLine> ls = new ArrayList<SedCommandLine>();
    final SedCommandLine[] sc;
    SedCommandLine s;
    int c;

    // The loop consumes the '}' itself, so, unlike other command parsers, this one leaves nothing
    // for the caller to read.
    while((c = rd.read()) != '}') {
      // Reaching the end of the script before '}' is a syntax error, so an unclosed block fails at
      // parse time.
      if(c < 0)
	throw new SedSyntaxException();
      if(c == '\n' || c == ';')
	continue;
      // The first character of a line is pushed back so that parseLine sees the whole line,
      // address included.
      rd.unread(c);
      if((s = SedParser.parseLine(b, rd)) != null)
	ls.add(s);
    }
    // The array is built once at parse time and shared by every run of the block.
    sc = ls.toArray(new SedCommandLine[0]);
    return new SedCommand() {
      public void process(SedSpace ps, SedLineBuffer r) throws IOException {
	// The block passes itself along with its lines.
	SedEngine.execute(this, ps, r, sc);
      }
    };
  }

}
