/*
 * Compiles a basic regular expression into a flat list of elements that BasicMatcher walks. Each
 * element is a character set, optionally starred, or a back-reference, and carries the numbers of
 * the groups enclosing it. compile runs a small state machine over code points, and a leading '^'
 * and a final '$' become anchor bits instead of elements.
 */
package net.evlerex.unix.regex;

import java.util.ArrayList;
import java.util.List;

import net.evlerex.unix.charset.IntRange;
import net.evlerex.unix.charset.UnixCharSets;
import net.evlerex.unix.misc.WideString;

public class BasicPattern {

  public static final int CASE_INSENSITIVE = 1;

  public static final int ALL_MATCH        = 2;

  /**
   * The begin and end bits combine, so both anchors give 3, and the isAnchor checks compare exact
   * values: isAnchorBegin is false when the end anchor is also set.
   */
  private static final int ANCHOR_BE = 3;
  private static final int ANCHOR_B  = 2;
  private static final int ANCHOR_E  = 1;
  private static final int NO_ANCHOR = 0;

  List<Elm> elements;
  int flags, anchors;

  BasicPattern(List<Elm> e, int f, boolean ban, boolean ean) {
    this.elements = e;
    this.flags    = f;
    this.anchors  = (ban ? ANCHOR_B : 0) | (ean ? ANCHOR_E : 0);
  }

  boolean isAnchorBoth() {
    if(anchors == ANCHOR_BE)  return true;
    return false;
  }

  boolean isAnchorBegin() {
    if(anchors == ANCHOR_B)  return true;
    return false;
  }

  boolean isAnchorEnd() {
    if(anchors == ANCHOR_E)  return true;
    return false;
  }

  boolean isNoAnchors() {
    if(anchors == NO_ANCHOR)  return true;
    return false;
  }

  public static BasicPattern compile(String pattern, int flags) {
    List<Integer> cap = new ArrayList<Integer>();
    List<Elm> l = new ArrayList<Elm>();
    StringBuffer b = null;
    boolean ban = false, ean = false;
    String p = pattern;
    St stat = St.INIT;
    int i = 0, cn = 1, c;

    // short-cut
    if(pattern.length() == 0)
      return new BasicPattern(new ArrayList<Elm>(), flags, false, false);
    if(pattern.codePointAt(0) == '^') {
      ban = true;
      i++;
    }

    // Group 0 encloses every element, so its captured text is the whole match.
    cap.add(0);
    for(; i < p.length(); i += (c > 0xffff) ? 2 : 1) {
      c = p.codePointAt(i);
      // A '$' is an anchor only as the last character and not after a backslash; elsewhere it is a
      // literal.
      if(c == '$' && !stat.equals(St.ESC) && i + 1 == p.length()) {
	ean = true;
	break;
      }
      switch(stat) {
      case INIT:
	if(c == '\\') {
	  stat = St.ESC;
	} else if(c == '*') {
	  throw new BasicPatternSyntaxException();
	} else if(c == '[') {
	  stat = St.BRA;
	} else if(c == '.') {
	  l.add(new Elm(BasicRegexCharacters.DOT, cap));
	  stat = St.NRM;
	} else {
	  l.add(new Elm(c, cap));
	  stat = St.NRM;
	}
	break;
      case NRM:
	if(c == '\\') {
	  stat = St.ESC;
	} else if(c == '*') {
	  l.get(l.size() - 1).repeat = true;
	} else if(c == '[') {
	  stat = St.BRA;
	} else if(c == '.') {
	  l.add(new Elm(BasicRegexCharacters.DOT, cap));
	} else {
	  l.add(new Elm(c, cap));
	}
	break;
      case ESC:
	if(c == '(') {
	  // Lists are copied, not changed in place, because elements already built keep a reference to
	  // the old one; in "\(a\)b", 'a' gets [0, 1] and 'b' gets [0].
	  cap = new ArrayList<Integer>(cap);
	  cap.add(cn++);
	  stat = St.INIT;
	} else if(c == ')') {
	  if(cap.size() == 1)
	    throw new BasicPatternSyntaxException();
	  cap = new ArrayList<Integer>(cap);
	  cap.remove(cap.size() - 1);
	  stat = St.INIT;
	} else if(c >= '1' && c <= '9') {
	  // Only groups already opened may be referenced, so "\(a\)\2" is rejected.
	  if(c - '0' >= cn)  throw new BasicPatternSyntaxException();
	  l.add(new Elm(c - '0'));
	  // the referenced text belongs to the enclosing groups too
	  l.get(l.size() - 1).capture = cap;
	  stat = St.INIT;
	} else {
	  l.add(new Elm(c, cap));
	  stat = St.NRM;
	}
	break;
      case BRA:
	// The first character after '[' never closes the set, so for "[]a]" the text "]a" goes to
	// UnixCharSets.parse.
	b = new StringBuffer().appendCodePoint(c);
	stat = St.BRA2;
	break;
      case BRA2:
	if(c == ']') {
	  stat = St.NRM;
	  l.add(new Elm(
	      UnixCharSets.parse(b.toString()), cap)
	  );
	} else {
	  b.appendCodePoint(c);
	}
	break;
      default: /* shall not occur */
      }
    }

    // An unclosed bracket is an error, while a trailing lone backslash becomes a literal '\'.
    if(stat.equals(St.BRA) || stat.equals(St.BRA2)) {
      throw new BasicPatternSyntaxException();
    } else if(stat.equals(St.ESC)) {
      l.add(new Elm('\\', cap));
    }
    return new BasicPattern(l, flags, ban, ean);
  }

  public static BasicPattern compile(String pattern) {
    return compile(pattern, 0);
  }

  /**
   * 
   * @param s
   * @return a matcher
   */
  public BasicMatcher matcher(String s) {
    return new BasicMatcher(this, new WideString(s));
  }

  public static boolean matches(String pattern, String s) {
    return compile(pattern).matcher(s).matches();
  }

  public static boolean matchesAll(String pattern, String s) {
    return compile(pattern).matcher(s).matchesAll();
  }

  private enum St {
    INIT, NRM, ESC, BRA, BRA2

  }

  /**
   * chars null marks a back-reference to group captured; otherwise captured stays -1. capture
   * lists enclosing groups.
   */
  static class Elm {

    BasicRegexCharacters chars;
    boolean repeat = false;
    List<Integer> capture;
    int captured = -1;

    Elm(BasicRegexCharacters chars, List<Integer> cap) {
      this.chars   = chars;
      this.capture = cap;
    }

    Elm(IntRange chars, List<Integer> cap) {
      this.chars   = BasicRegexCharacters.valueOf(chars);
      this.capture = cap;
    }

    Elm(int ch, List<Integer> cap) {
      this.chars   = BasicRegexCharacters.valueOf(ch);
      this.capture = cap;
    }

    Elm(int captured) {
      this.captured = captured;
    }

  }

}
