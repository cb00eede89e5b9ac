/*
 * Parses a, and in text() the shared text syntax of a, i and c. The text is read once at parse
 * time and captured by the returned command, which adds it to the lines queued after the pattern
 * space.
 */
package net.evlerex.sed.parser;

import java.io.IOException;
import java.io.PushbackReader;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandParser;
import net.evlerex.sed.SedLineBuffer;
import net.evlerex.sed.SedLineOption;
import net.evlerex.sed.SedSpace;

public class SedAParser implements SedCommandParser {

  /**
   * The text of a, i and c: "a\" newline text, or "a text". A backslash keeps the next character,
   * so one at the end of a line carries the text on to the next.
   */
  static String text(PushbackReader rd) throws IOException {
    StringBuffer b = new StringBuffer();
    int c;

    // After a backslash a newline is skipped, while any other character stays in c and starts the
    // text. Without a backslash, leading blanks are dropped, so "1i X" gives X.
    if((c = rd.read()) == '\\') {
      if((c = rd.read()) == '\n')  c = rd.read();
    } else {
      while(c == ' ' || c == '\t')  c = rd.read();
    }
    for(; c >= 0 && c != '\n'; c = rd.read()) {
      // An escaped character is appended whatever it is, so a backslash before a newline adds a
      // newline and reading goes on. A backslash at the very end ends the text, and the backslash
      // itself is dropped.
      if(c == '\\' && (c = rd.read()) < 0)  break;
      b.append((char)c);
    }
    // The newline that ends the text is pushed back for the caller. A ';' does not end the text;
    // it becomes part of it.
    if(c >= 0)  rd.unread(c);
    return b.toString();
  }

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    final String t = text(rd);

    return new SedCommand() {
      public void process(SedSpace ps, SedLineBuffer r) {
	ps.appendLines(t);
      }
    };
  }

}
