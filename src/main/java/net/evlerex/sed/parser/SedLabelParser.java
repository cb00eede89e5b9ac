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

  /**
   * The label name of :, b and t: after any blanks, up to a newline, ';', '}' or the end.
   */
  static String label(PushbackReader rd) throws IOException {
    StringBuffer b = new StringBuffer();
    int c;

    while((c = rd.read()) == ' ' || c == '\t') {
      ; // skip
    }
    for(; c >= 0 && c != '\n' && c != ';' && c != '}'; c = rd.read())
      b.append((char)c);
    if(c >= 0)  rd.unread(c);
    return b.toString();
  }

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    String s = label(rd);

    // An empty name is kept for b and t with no label, which jump to the end.
    if(s.length() == 0)
      throw new SedSyntaxException();
    return new SedLabel(s);
  }

}
