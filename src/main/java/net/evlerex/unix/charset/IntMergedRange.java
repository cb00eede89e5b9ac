/*
 * A code point set built from several intervals, tested by a linear scan.
 */
package net.evlerex.unix.charset;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The union of the intervals that IntRangeAdder puts in.
 */
public final class IntMergedRange implements IntRange {

  /**
   * The list is package-private and open to change, and intervals() returns it directly rather
   * than a copy.
   */
  List<IntInterval> intervals = new ArrayList<IntInterval>();

  IntMergedRange() {
  }

  public boolean contains(int c) {
    for(IntInterval i : intervals) {
      if(i.contains(c))  return true;
    }
    return false;
  }

  public Collection<IntInterval> intervals() {
    return intervals;
  }

}
