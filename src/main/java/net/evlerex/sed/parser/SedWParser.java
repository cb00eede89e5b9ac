/*
 * Parses w, and rest() reads the name argument shared with r, s///w, :, b and t. The w command
 * records its file name on the pattern space each time it runs. The test shows every selected line
 * written to the file and nothing to the output under -n.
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

public class SedWParser implements SedCommandParser {

  /**
   * The file name of r, w and s///w, or with ends ";}" the label of :, b and t: after any blanks,
   * up to a newline, one of ends or the end.
   */
  static String rest(PushbackReader rd, String ends) throws IOException {
    StringBuffer b = new StringBuffer();
    int c;

    // Only spaces and tabs are skipped, so "b  end" names end.
    while((c = rd.read()) == ' ' || c == '\t') {
      ; // skip
    }
    // Trailing blanks stay in the result, and the character that stops the reading is not part of
    // it.
    for(; c >= 0 && c != '\n' && ends.indexOf(c) < 0; c = rd.read())
      b.append((char)c);
    // The stopping character is pushed back, so the caller still sees the line's newline, ';' or
    // '}'.
    if(c >= 0)  rd.unread(c);
    return b.toString();
  }

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    final String f = rest(rd, "");

    return new SedCommand() {
      public void process(SedSpace ps, SedLineBuffer r) {
	ps.setFileToWrite(f);
      }
    };
  }

}
