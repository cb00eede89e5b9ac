/*
 * A closed interval of code points. A lone code point is the interval from c to c, and a range
 * where from is greater than to contains nothing.
 */
package net.evlerex.unix.charset;

import java.util.Collection;
import java.util.Collections;

/**
 * One code point, or the closed range from..to.
 */
public final class IntInterval implements IntRange {

  /**
   * These fields are package-private so that UnixCharSets can sort and walk intervals directly.
   */
  final int from, to;

  public IntInterval(int c) {
    this(c, c);
  }

  public IntInterval(int from, int to) {
    this.from = from;
    this.to   = to;
  }

  public boolean contains(int c) {
    return c >= from && c <= to;
  }

  public Collection<IntInterval> intervals() {
    // This returns a singleton list, so an interval can be used wherever an IntRange is expected.
    return Collections.singletonList(this);
  }

}
