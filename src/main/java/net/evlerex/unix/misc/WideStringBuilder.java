/*
 * A growable buffer of code points that turns into a WideString or a String.
 */
package net.evlerex.unix.misc;

import java.util.Arrays;

/**
 * A growing string of code points, one index per character.
 */
public final class WideStringBuilder {

  /**
   * Only the first length entries are in use; the rest is spare capacity.
   */
  private int[] chars = new int[16];
  private int length = 0;

  private WideStringBuilder append(int[] c, int n) {
    // The capacity at least doubles and always fits the new text: 16 slots plus 20 new ones grow
    // to max(32, 36) = 36.
    if(length + n > chars.length)
      chars = Arrays.copyOf(chars, Math.max(2 * chars.length, length + n));
    System.arraycopy(c, 0, chars, length, n);
    length += n;
    return this;
  }

  public WideStringBuilder append(int c) {
    return append(new int[] { c }, 1);
  }

  public WideStringBuilder append(WideString s) {
    return append(s.chars, s.chars.length);
  }

  public WideStringBuilder append(WideStringBuilder s) {
    // This copies only the other builder's used length, never its spare capacity.
    return append(s.chars, s.length);
  }

  public int length() {
    return length;
  }

  public int charAt(int i) {
    return chars[i];
  }

  public WideStringBuilder deleteCharAt(int i) {
    // Later code points shift left by one, so an index past length - 1 is not valid here.
    System.arraycopy(chars, i + 1, chars, i, length - i - 1);
    length--;
    return this;
  }

  public WideString toWideString() {
    // The copy is cut to length, so later appends cannot change the result.
    return new WideString(Arrays.copyOf(chars, length));
  }

  @Override
  public String toString() {
    return new String(chars, 0, length);
  }

}
