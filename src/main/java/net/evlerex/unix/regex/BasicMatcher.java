/*
 * Runs a compiled BasicPattern over one wide string by recursive backtracking, recording group
 * text in captured, slot 0 for the whole match and 1 to 9 for groups. Each public entry calls
 * initcap, so every attempt starts with empty groups. matches and matchesAll decide where an
 * attempt may start and end, and replace repeats the search along the string.
 */
package net.evlerex.unix.regex;

import java.util.List;

import net.evlerex.unix.misc.WideString;
import net.evlerex.unix.misc.WideStringBuilder;

public class BasicMatcher {

  private WideString str;
  private BasicPattern pt;
  private WideStringBuilder[] captured;

  BasicMatcher(BasicPattern pt, WideString str) {
    this.pt  = pt;
    this.str = str;
  }

  private void initcap() {
    captured = new WideStringBuilder[10];
  }

  private void putcap(List<Integer> cap, int c) {
    for(Integer i: cap) {
      if(captured[i] == null) {
	captured[i] = new WideStringBuilder();
      }
      captured[i].append(c);
    }
  }

  /**
   * Gives back one character a star took; an existing but empty group has nothing left, so the
   * attempt fails.
   */
  private boolean delcap(List<Integer> cap) {
    for(Integer i: cap) {
      if(captured[i] != null) {
	if(captured[i].length() <= 0)  return false;
	captured[i].deleteCharAt(captured[i].length() - 1);
      }
    }
    return true;
  }

  /**
   * True for a reference to an unset or empty group (k is 0 when a reference starts), which is
   * then stepped over as matching nothing.
   */
  private boolean capend(BasicPattern.Elm e, int k) {
    if(e.captured > 0 && (captured[e.captured] == null ||
	k >= captured[e.captured].length()))
      return true;
    return false;
  }

  /**
   * Once input runs out, the elements from j must all match nothing: plain ones cannot, starred
   * ones can, and bb lets through references to groups inside starred elements seen so far.
   */
  private boolean isaccepted(int j) {
    int bb = 0;
    BasicPattern.Elm e;

    for(int i = j; i < pt.elements.size(); i++) {
      e = pt.elements.get(i);
      if(e.chars == null) {
	// A reference to a group that matched nothing matches nothing too.
	if((bb & (1 << e.captured)) == 0 && captured[e.captured] != null &&
	    captured[e.captured].length() > 0)
	  return false;
      } else if(!e.repeat) {
	return false;
      } else {
	for(Integer k : e.capture) {
	  bb |= 1 << k;
	}
      }
    }

    return true;
  }

  /**
   * Returns the end position of a match from string index n and element t, or -1; k is the offset
   * inside a referenced group's text.
   */
  int matches(WideString s, int n, int t) {
    int i = n, j = t, k = 0, l, x = -1, y, c = -1, m = -1, f = pt.flags;
    BasicPattern.Elm e = null;

    for(;;) {
      for(l = i; i < s.length(); l = i) {
	c = s.charAt(i);
	do {
	  if(j >= pt.elements.size()) {
	    return i;
	  }
	  e = pt.elements.get(j);
	} while(capend(e, k) && ++j > 0);
	if(e.capture != null && e.capture.size() > 0) {
	  m = Math.max(m, e.capture.get(e.capture.size() - 1));
	}

	if(e.repeat) {
	  // check capture of an irregular case
	  //  Ex)  irregular:
	  //         "((ab)*)=\1"    with "=ab"
	  //         regular:
	  //         "(((ab)*)=\2"   with "=ab"
	  for(; i < s.length(); i++) {
	    c = s.charAt(i);
	    if(e.chars.contains(c, f)) {
	      putcap(e.capture, c);
	    } else {
	      break;
	    }
	  }
	  // The star took all it could; it gives back one character at a time until the rest matches,
	  // so "a*ab" on "aaab" succeeds after giving back one.
	  for(; i >= l; i--) {
	    if((x = matches(s, i, j + 1)) >= 0)  break;
	    for(y = m + 1; y < 10; y++) {
	      captured[y] = null;
	    }
	    // At i == l the star has taken nothing, so there is nothing to give back.
	    if(i > l && !delcap(e.capture))  return -1;
	  }
	  if(i < l)  return -1;
	  return x;
	} else if(e.chars == null) {
	  if(captured[e.captured].charAt(k) != c) {
	    return -1;
	  }
	  putcap(e.capture, c);
	  i++;
	  k++;
	  if(k >= captured[e.captured].length()) {
	    j++;
	    k = 0;
	  }
	} else if(e.chars.contains(c, f)) {
	  putcap(e.capture, c);
	  i++;
	  j++;
	} else {
	  break;
	}
      }
      if(isaccepted(j)) {
	return i;
      } else {
	return -1;
      }
    }
  }

  /**
   * Without anchors each start up to the length is tried, the last one allowing an empty match; an
   * end anchor also needs the match to reach the end.
   */
  public boolean matches() {
    int z;

    initcap();
    if(((pt.flags & BasicPattern.ALL_MATCH) != 0) || pt.isAnchorBoth()) {
      return matchesAll();
    } else if(pt.isAnchorBegin()) {
      if(matches(str, 0, 0) >= 0)  return true;
      return false;
    } else {
      for(int i = 0; i <= str.length(); i++) {
	z = matches(str, i, 0);
	if((pt.isAnchorEnd() && z >= str.length()) || (pt.isNoAnchors() && z >= 0)) {
	  return true;
	}
	initcap();
      }
    }

    return false;
  }

  public boolean matchesAll() {
    initcap();
    if(matches(str, 0, 0) >= str.length()) {
      return true;
    }
    return false;
  }

  /**
   * "&" inserts the whole match and "\1" to "\9" group text, an unset group inserts nothing, other
   * escaped chars are literal.
   */
  private WideString expand(String r) {
    WideStringBuilder b = new WideStringBuilder();
    final int INI = 10, ESC = 20;
    int stat = INI, c, p;

    for(int i = 0; i < r.length(); i += (c > 0xffff) ? 2 : 1) {
      c = r.codePointAt(i);
      switch(stat) {
      case INI:
	if(c == '\\') {
	  stat = ESC;
	} else if(c == '&') {
	  if(captured[0] != null)  b.append(captured[0]);
	} else {
	  b.append(c);
	}
	break;
      case ESC:
	if(c >= '1' && c <= '9') {
	  p = c - '0';
	  if(captured[p] != null)  b.append(captured[p]);
	} else {
	  b.append(c);
	}
	stat = INI;
	break;
      default: throw new RuntimeException();
      }
    }

    return b.toWideString();
  }

  /**
   * The occurence-th match is replaced and the rest copied, or every match when occurence is 0 or
   * less; earlier matches keep their own text.
   */
  public String replace(String replacement, int occurence) {
    WideStringBuilder s = new WideStringBuilder();
    WideString r;
    int i = 0, o = 1, p, q = -1;
    boolean all = pt.isAnchorBoth() || (pt.flags & BasicPattern.ALL_MATCH) != 0;

    while(i <= str.length()) {
      initcap();
      // The anchors and ALL_MATCH bound where a match may begin and end, as in matches().
      if((i > 0 && (all || pt.isAnchorBegin())) || (p = matches(str, i, 0)) < 0 ||
	  (p < str.length() && (all || pt.isAnchorEnd()))) {
	if(i < str.length())  s.append(str.charAt(i));
	i++;
	continue;
      } else if(p <= i && q == i) {
	if(i < str.length())  s.append(str.charAt(i));
	i++;
	continue;
      }
      r = expand(replacement);
      if(occurence <= 0 || occurence == o++) {
	s.append(r);
	if(occurence > 0) {
	  if(p < str.length())  s.append(str.substring(p));
	  break;
	}
      } else {
	s.append(str.substring(i, p));
      }
      q = i = p;
    }
    return s.toString();
  }

  public String replaceAll(String replacement) {
    return replace(replacement, -1);
  }

  public String replaceFirst(String replacement) {
    return replace(replacement, 1);
  }

}
