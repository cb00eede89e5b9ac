/*
 * A set of code points that can be tested one at a time or read back as intervals.
 */
package net.evlerex.unix.charset;

import java.util.Collection;

/**
 * A set of code points made of closed intervals.
 */
public interface IntRange {

  /**
   * The range that contains nothing.
   */
  IntRange O = new IntMergedRange();

  /**
   * This reports whether the code point lies in any of the intervals.
   */
  boolean contains(int c);

  Collection<IntInterval> intervals();

}
