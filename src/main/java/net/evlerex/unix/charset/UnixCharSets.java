/*
 * Builds code point sets from the inside of a bracket expression. parse turns single characters
 * and a-z style ranges into intervals with an IntRangeAdder, and complement builds the negated set
 * from the gaps between the sorted intervals.
 */
package net.evlerex.unix.charset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class UnixCharSets {

  /**
   * This covers every Unicode code point, from 0 to Character.MAX_CODE_POINT.
   */
  public static final IntRange ALL_CHAR =
    new IntInterval(0, Character.MAX_CODE_POINT);

  private UnixCharSets() {
  }

  private static IntRange complement(IntRange r) {
    List<IntInterval> l = new ArrayList<IntInterval>(r.intervals());
    IntRangeAdder a = new IntRangeAdder();
    int n = 0;

    // Sorting by the lower end lets one pass find the gaps. Code points are never negative, so the
    // subtraction cannot overflow.
    Collections.sort(l, new Comparator<IntInterval>() {
      public int compare(IntInterval x, IntInterval y) {
	return x.from - y.from;
      }
    });
    // n is the first code point not yet covered. For the interval 98..100 it adds the gap 0..97
    // and moves n to 101; taking the maximum keeps overlapping or nested intervals from moving n
    // back.
    for(IntInterval i : l) {
      if(i.from > n)  a.addInterval(new IntInterval(n, i.from - 1));
      n = Math.max(n, i.to + 1);
    }
    // Whatever lies above the highest interval is added last, so an empty input gives the whole
    // range.
    if(n <= Character.MAX_CODE_POINT)
      a.addInterval(new IntInterval(n, Character.MAX_CODE_POINT));
    return a.toRange();
  }

  /**
   * The inside of a bracket expression: a leading '^' or '!' negates, "a-z" is a range and a '-'
   * first or last is literal.
   */
  public static IntRange parse(CharSequence cs) {
    IntRangeAdder a = new IntRangeAdder();
    String s = cs.toString();
    boolean neg = false;
    int i = 0, c, d, j;

    if(s.startsWith("^") || s.startsWith("!")) {
      neg = true;
      i++;
    }
    // The index advances by code points, so characters above U+FFFF are read whole.
    for(; i < s.length(); i += Character.charCount(c)) {
      c = s.codePointAt(i);
      j = i + Character.charCount(c);
      // A '-' counts as a range only when something follows it. In "a-" the dash is the last
      // character and is added as a literal, and a leading '-' is literal because no character
      // comes before it.
      if(j + 1 < s.length() && s.charAt(j) == '-') {
	i = j + 1;
	// A range written backwards, such as z-a, is rejected.
	if((d = s.codePointAt(i)) < c)
	  throw new UnixCharSetException();
	a.addInterval(new IntInterval(c, d));
	// Setting c to the upper end makes the loop step past it; for "a-z", i goes from 0 to 2, then
	// to 3, which ends the loop.
	c = d;
      } else {
	a.addInterval(new IntInterval(c));
      }
    }
    return neg ? complement(a.toRange()) : a.toRange();
  }

}
