/*
 * Collects intervals into one IntMergedRange through chained calls; toRange hands back that same
 * instance, so intervals added afterwards show up in a range already returned.
 */
package net.evlerex.unix.charset;

import java.util.Collection;

public final class IntRangeAdder {

  private IntMergedRange range;

  public IntRangeAdder() {
    range = new IntMergedRange();
  }

  public IntRangeAdder add(IntRange r) {
    range.intervals.addAll(r.intervals());
    return this;
  }

  public IntRangeAdder addAll(Collection<IntInterval> c) {
    range.intervals.addAll(c);
    return this;
  }

  public IntRangeAdder addInterval(IntInterval c) {
    range.intervals.add(c);
    return this;
  }

  public IntMergedRange toRange() {
    return range;
  }

}
