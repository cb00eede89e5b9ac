/*
 * Serves sed matching and substitution with BasicPattern and BasicMatcher, turning the
 * case-insensitive and whole-string options into pattern flags.
 */
package net.evlerex.sed.pattern;

import net.evlerex.sed.SedPatternEngine;
import net.evlerex.sed.SedSubstituteFlags;
import net.evlerex.unix.regex.BasicMatcher;
import net.evlerex.unix.regex.BasicPattern;

public class SedBasicRegexEngine implements SedPatternEngine {

  /**
   * One shared instance is enough, because the engine keeps no state between calls.
   */
  private static final SedPatternEngine INSTANCE =
    new SedBasicRegexEngine();

  public static SedPatternEngine getInstance() {
    return INSTANCE;
  }

  public boolean matches(String pattern, String s, boolean ci, boolean am) {
    BasicPattern p;
    BasicMatcher m;

    p = BasicPattern.compile(pattern, ci ? BasicPattern.CASE_INSENSITIVE : 0);
    m = p.matcher(s);

    return am ? m.matchesAll() : m.matches();
  }

  public String replace(String pattern, String source, String replace,
		       SedSubstituteFlags flags) {
    BasicPattern p;
    BasicMatcher m;
    int fl = 0, pn = 1;

    if(flags.isAllmatch()) {
      fl |= BasicPattern.ALL_MATCH;
    }
    if(flags.isCaseInsensitive()) {
      fl |= BasicPattern.CASE_INSENSITIVE;
    }
    // Global passes -1, which the matcher's replace treats as every match; otherwise a positive
    // number picks that occurrence, and anything else picks the first.
    if(flags.isGlobal()) {
      pn = -1;
    } else if(flags.getNumber() > 0) {
      pn = flags.getNumber();
    }

    p = BasicPattern.compile(pattern, fl);
    m = p.matcher(source);
    // Null tells the caller nothing matched, so nothing was substituted.
    if(!m.matches())  return null;
    return m.replace(replace, pn);
  }

}
