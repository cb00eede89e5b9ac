/*
 * Compiles a glob of literals, '?', '*' and bracket sets into per-state character sets and star
 * flags, then matches by tracking all reachable states at once. State s advances on a character in
 * chars[s], and a star flag keeps it alive on any character. The state of the closing entry that
 * compile appends is the accepting one.
 */
package net.evlerex.unix.glob;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.evlerex.unix.charset.IntInterval;
import net.evlerex.unix.charset.IntRange;
import net.evlerex.unix.charset.UnixCharSetException;
import net.evlerex.unix.charset.UnixCharSets;

public class Wildcard {

  private IntRange[] chars;
  private List<Boolean> repeat;

  private Wildcard(IntRange[] chars, List<Boolean> repeat) {
    this.chars  = chars;
    this.repeat = repeat;
  }

  public boolean matches(CharSequence cs) {
    Set<Integer> ss = new HashSet<Integer>();
    Set<Integer> ad = new HashSet<Integer>();
    Iterator<Integer> i;
    int s, c, p;

    // ad holds the advances, so a state reached on this character does not consume it a second
    // time.
    for(ss.add(0), p = 0; p < cs.length(); p++) {
      for(i = ss.iterator(), c = cs.charAt(p); i.hasNext(); ) {
	s = i.next();
	if(chars[s].contains(c))  ad.add(s + 1);
	if(!repeat.get(s))  i.remove();
      }
      ss.addAll(ad);
      ad.clear();
      if(ss.isEmpty())  break;
    }

    return ss.contains(chars.length - 1);
  }

  public static Wildcard compile(CharSequence pt) {
    List<IntRange> rl = new ArrayList<IntRange>();
    List<Boolean> rp = new ArrayList<Boolean>();
    boolean b = true;
    int c, p, z;

    for(p = 0; p < pt.length(); p++) {
      switch((c = pt.charAt(p))) {
      // b is false right after a star, so "**" adds one flag, and the next token reuses that flag
      // for its own index.
      case '*':
	if(b)  rp.add(true);
	b = false;
	break;
      case '?':
	rl.add(UnixCharSets.ALL_CHAR);
	if(b)  rp.add(false);
	b = true;
	break;
      case '[':
	// The set ends at the first ']' after '[', so ']' cannot be a member, and with no ']' the
	// pattern is rejected.
	for(z = p + 1; ; z++) {
	  if(z >= pt.length())
	    throw new WildcardSyntaxException();
	  if(pt.charAt(z) == ']')
	    break;
	}
	try {
	  rl.add(UnixCharSets.parse(pt.subSequence(p + 1, z)));
	} catch (UnixCharSetException e) {
	  throw new WildcardSyntaxException(e);
	}
	if(b)  rp.add(false);
	b = true;
	p = z;
	break;
      default:
	rl.add(new IntInterval((char)c));
	if(b)  rp.add(false);
	b = true;
      }
    }
    if(b)  rp.add(false);
    rl.add(IntRange.O);

    return new Wildcard(rl.toArray(new IntRange[0]), rp);
  }

  public static boolean matches(CharSequence pt, CharSequence cs) {
    return compile(pt).matches(cs);
  }

}
