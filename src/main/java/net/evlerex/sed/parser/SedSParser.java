/*
 * Parses s: the delimiter, the pattern, the replacement and then the flags. The parsed parts are
 * fixed at parse time, and every run hands them unchanged to SedSpace.substitute.
 */
package net.evlerex.sed.parser;

import java.io.IOException;
import java.io.PushbackReader;

import net.evlerex.sed.SedCommand;
import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandParser;
import net.evlerex.sed.SedLineBuffer;
import net.evlerex.sed.SedLineOption;
import net.evlerex.sed.SedParser;
import net.evlerex.sed.SedSpace;
import net.evlerex.sed.SedSubstituteFlags;

/**
 * s/pattern/replacement/flags, with any delimiter; the flags are g, a number, p, I, M and w file.
 */
public class SedSParser implements SedCommandParser {

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    boolean g = false, p = false, ign = false, all = false;
    String w = null;
    // The first character after s is the delimiter, whatever it is, and both strings are read up
    // to it.
    int c = rd.read(), n = 0;
    final String ptn = SedParser.getstr(rd, c);
    final String rep = SedParser.getstr(rd, c);
    final SedSubstituteFlags f;

    while(true) {
      if((c = rd.read()) == 'g') {
	g = true;
      } else if(c == 'p') {
	p = true;
      } else if(c == 'I') {
	ign = true;
      } else if(c == 'M') {
	all = true;
      } else if(c >= '0' && c <= '9') {
	// The digits build up one number, so 12 gives 1 * 10 + 2 = 12; without digits it stays 0.
	n = n * 10 + c - '0';
      } else if(c == 'w') {
	// w takes the rest of the line as the file name and ends the flags, so nothing after it is
	// read as a flag.
	w = SedWParser.rest(rd, "");
	break;
      } else {
	// The end character is pushed back for the caller, as the SedCommandParser contract requires.
	if(c >= 0)  rd.unread(c);
	break;
      }
    }
    f = new SedSubstituteFlags(g, n, p, ign, all, w);
    return new SedCommand() {
      public void process(SedSpace ps, SedLineBuffer r) throws IOException {
	ps.substitute(ptn, rep, f);
      }
    };
  }

}
