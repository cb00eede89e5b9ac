package net.evlerex.sed.pattern;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.evlerex.sed.SedPatternEngine;
import net.evlerex.sed.SedSubstituteFlags;

public class JavaStandardSedPatternEngine implements SedPatternEngine {

  @Override
  public boolean matches(String pattern, String s,
      boolean ci, boolean am) {
    Matcher m = Pattern.compile(pattern, ci ? Pattern.CASE_INSENSITIVE : 0).matcher(s);

    // With am the match must span all of s; otherwise a match anywhere counts.
    return am ? m.matches() : m.find();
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
    else {
      StringBuffer b = new StringBuffer();

      // The number flag picks the n-th match; with fewer matches the source stays as it is.
      for(int n = flags.getNumber(); n > 1; n--)
	if(!m.find())  return source;
      s = m.appendReplacement(b, replace).appendTail(b).toString();  // no concern about allmatch mode
    }
    return s;
  }

}
