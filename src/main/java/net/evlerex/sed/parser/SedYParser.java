/*
 * Parses y. It reads both strings with the first character as the delimiter, then at run time
 * replaces the pattern space with its transliteration through Tr.tr. The test maps "aabc" under
 * abc→xyz to "xxyz".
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
import net.evlerex.tr.Tr;

/**
 * y/source/dest/, transliterated by Tr.
 */
public class SedYParser implements SedCommandParser {

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    int c = rd.read();
    final String src = SedParser.getstr(rd, c);
    final String dst = SedParser.getstr(rd, c);

    return new SedCommand() {
      public void process(SedSpace ps, SedLineBuffer r) {
	// The current text comes from ps.toString().
	ps.setPatternSpace(Tr.tr(src, dst, ps.toString()));
      }
    };
  }

}
