/*
 * Tests whether a code point belongs to a pattern element under the pattern flags. DOT accepts
 * anything, and a single character compares lower-cased forms when CASE_INSENSITIVE is set. A set
 * accepts a character if it holds either its lower- or upper-case form.
 */
package net.evlerex.unix.regex;

import net.evlerex.unix.charset.IntRange;

public abstract class BasicRegexCharacters {

  public abstract boolean contains(int a, int flags);

  public static final BasicRegexCharacters DOT =
    new BasicRegexCharacters() {
    public boolean contains(int a, int flags) {
      return true;
    }
  };

  public static BasicRegexCharacters valueOf(final int ch) {
    return new BasicRegexCharacters() {
      public boolean contains(int a, int flags) {
	int d;

	if((flags & BasicPattern.CASE_INSENSITIVE) != 0) {
	  d = Character.toLowerCase(ch);
	  if(d == Character.toLowerCase(a))
	    return true;
	  return false;
	} else {
	  if(ch == a)  return true;
	  return false;
	}
      }
    };
  }

  public static BasicRegexCharacters valueOf(final IntRange r) {
    return new BasicRegexCharacters() {
      public boolean contains(int a, int flags) {
	if((flags & BasicPattern.CASE_INSENSITIVE) != 0) {
	  if(!r.contains(Character.toLowerCase(a)) &&
	      !r.contains(Character.toUpperCase(a)))
	    return false;
	  return true;
	} else {
	  return r.contains(a);
	}
      }
    };
  }

}
