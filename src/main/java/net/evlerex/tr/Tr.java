/*
 * Maps characters between two tr-style sets, where a '-' between two code points stands for the
 * whole range. A character at expanded position n of source becomes position n of dest, and
 * characters not in source pass through unchanged.
 */
package net.evlerex.tr;

public class Tr {

  /**
   * Positions count every range member: in "a-cx", 'b' is 1 and 'x' is 3; a '-' with nothing after
   * it is a literal.
   */
  static int indexOf(String s, int c) {
    int i = 0, j = 0, x, y;

    for(; i < s.length(); ) {
      x = s.codePointAt(i);
      i += (x > 0xffff) ? 2 : 1;

      if(c == x) return j;

      if(i + 1 < s.length() && s.codePointAt(i) == '-') {
	i++;
	y = s.codePointAt(i);
	if(c <= y && c > x)  return j + c - x;
	i += (y > 0xffff) ? 2 : 1;
	j += y - x;
      }
      j++;
    }

    return -1;
  }

  static int codePointAt(String s, int index) {
    int i = 0, j = 0, x, y;

    for(; i < s.length(); ) {
      x = s.codePointAt(i);
      i += (x > 0xffff) ? 2 : 1;

      if(index == j) return x;

      if(i + 1 < s.length() && s.codePointAt(i) == '-') {
	i++;
	y = s.codePointAt(i);
	if(index - j <= y - x)  return x + index - j;
	i += (y > 0xffff) ? 2 : 1;
	j += y - x;
      }
      j++;
    }

    return -1;
  }

  static int length(String s) {
    int j = 0, x, y;

    for(int i = 0; i < s.length(); ) {
      x = s.codePointAt(i);
      i += (x > 0xffff) ? 2 : 1;

      if(i + 1 < s.length() && s.codePointAt(i) == '-') {
	i++;
	y = s.codePointAt(i);
	i += (y > 0xffff) ? 2 : 1;
	j += y - x;
      }
      j++;
    }

    return j;
  }

  /**
   * When dest is shorter than source, positions past its end take dest's last character, so source
   * "abc" with dest "x" maps all three to 'x'.
   */
  public static int tr(String source, String dest, int c) {
    int i, x;

    if((x = indexOf(source, c)) < 0)
      return c;
    else if((i = codePointAt(dest, x)) >= 0)
      return i;
    else
      return codePointAt(dest, length(dest) - 1);
  }

  public static String tr(String source, String dest, String s) {
    StringBuffer b = new StringBuffer();
    int c;

    for(int i = 0; i < s.length(); ) {
      b.appendCodePoint(tr(source, dest, c = s.codePointAt(i)));
      i += (c > 0xffff) ? 2 : 1;
    }
    return b.toString();
  }

}
