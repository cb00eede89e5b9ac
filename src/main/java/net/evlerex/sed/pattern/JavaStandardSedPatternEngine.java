package net.evlerex.sed.pattern;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlerex.sed.SedPatternEngine;
import net.evlerex.sed.SedSubstituteFlags;

public class JavaStandardSedPatternEngine implements SedPatternEngine {

  @Override
  public boolean matches(String pattern, String s,
      boolean ci, boolean am) {
    // Padding with ".*" on both sides makes this true when the pattern occurs anywhere in s.
    return s.matches(".*" + pattern + ".*");
  }

  @Override
  public String replace(String pattern, String source, String replace,
		       SedSubstituteFlags flags) {
    Pattern p;
    Matcher m;
    String s;
    int fl = 0;

    if(flags.isCaseInsensitive()) {
      fl |= Pattern.CASE_INSENSITIVE;
    }
    p = Pattern.compile(pattern, fl);
    m = p.matcher(source);
    // find() looks for the pattern anywhere; null means no substitution was made.
    if(!m.find())  return null;
    else if(flags.isGlobal())  s = m.replaceAll(replace);
    else  s = m.replaceFirst(replace);  // no concern about allmatch mode
    return s;
  }

}
