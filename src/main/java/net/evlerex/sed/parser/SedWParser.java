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
   * The file name of r, w and s///w: the rest of the line after any blanks.
   */
  static String filename(PushbackReader rd) throws IOException {
    StringBuffer b = new StringBuffer();
    int c;

    while((c = rd.read()) == ' ' || c == '\t') {
      ; // skip
    }
    for(; c >= 0 && c != '\n'; c = rd.read())
      b.append((char)c);
    if(c >= 0)  rd.unread(c);
    return b.toString();
  }

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    final String f = filename(rd);

    return new SedCommand() {
      public void process(SedSpace ps, SedLineBuffer r) {
	ps.setFileToWrite(f);
      }
    };
  }

}
