/*
 * A string stored as one int per code point, so indexes and lengths count characters rather than
 * UTF-16 units.
 */
package net.evlerex.unix.misc;

import java.util.Arrays;

/**
 * An immutable string indexed by code point, so a character above U+FFFF takes one index.
 */
public final class WideString {

  final int[] chars;

  public WideString(String s) {
    this(s.codePoints().toArray());
  }

  /**
   * This constructor keeps the given array without copying it, so package callers must pass an
   * array nothing else changes; substring and WideStringBuilder pass fresh copies.
   */
  WideString(int[] chars) {
    this.chars = chars;
  }

  public int length() {
    return chars.length;
  }

  public int charAt(int i) {
    return chars[i];
  }

  public WideString substring(int b) {
    return substring(b, chars.length);
  }

  /**
   * The substring copies the range, with b inclusive and e exclusive as in Arrays.copyOfRange.
   */
  public WideString substring(int b, int e) {
    return new WideString(Arrays.copyOfRange(chars, b, e));
  }

  @Override
  public String toString() {
    // The code points are converted back into UTF-16.
    return new String(chars, 0, chars.length);
  }

}
