/*
 * Parses t. The label rules are the same as for b, and at run time the jump is taken only when the
 * substitution flag is set. The test "s/a/A/;s/z/Z/;ta" shows that one success among several s
 * commands is enough.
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
import net.evlerex.sed.cmd.SedLabel;

/**
 * t [label]: b taken only when a substitution succeeded since the cycle began or the last t.
 */
public class SedTParser implements SedCommandParser {

  @Override
  public SedCommand parse(
      SedCommandBundle b, PushbackReader rd,
      SedLineOption l) throws IOException {
    final SedLabel lb = new SedLabel(SedWParser.rest(rd, ";}"));

    return new SedCommand() {
      public void process(SedSpace ps, SedLineBuffer r) {
	// The flag is read through takeSubstituted before any jump is recorded; if it is not set, the
	// next script line runs.
	if(ps.takeSubstituted())
	  ps.setNextLabel(lb);
      }
    };
  }

}
