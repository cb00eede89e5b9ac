/*
 * Exercises three text tools through their static entry points with literal inputs: Tr.tr
 * character translation, Wildcard glob matching and its syntax errors, and BasicPattern matching,
 * flags and replacement. The tests share no state, and the replace helper builds a fresh pattern
 * and matcher on every call.
 */
package net.evlerex.unix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.evlerex.tr.Tr;
import net.evlerex.unix.glob.Wildcard;
import net.evlerex.unix.glob.WildcardSyntaxException;
import net.evlerex.unix.regex.BasicPattern;

public class UnixToolsTest {

  @Test
  public void tr() {
    // The ranges expand in step, so a→x, b→y and c→z, while d, which is in neither set, passes
    // through unchanged.
    assertEquals("xyzd", Tr.tr("a-c", "x-z", "abcd"));
    // When the second set is shorter, its last character covers the rest, so c also becomes y.
    assertEquals("xyy", Tr.tr("abc", "xy", "abc"));
    // a '-' at the end of a spec is literal
    assertEquals("xzy", Tr.tr("ab-", "xyz", "a-b"));
  }

  @Test
  public void wildcard() {
    assertTrue(Wildcard.matches("*.txt", "a.txt"));
    assertFalse(Wildcard.matches("*.txt", "a.txt2"));
    assertTrue(Wildcard.matches("?b", "ab"));
    // ? needs exactly one character before the b, and "b" alone leaves none.
    assertFalse(Wildcard.matches("?b", "b"));
    assertTrue(Wildcard.matches("[a-z]1", "q1"));
    // The range is case-sensitive, so Q lies outside a-z.
    assertFalse(Wildcard.matches("[a-z]1", "Q1"));
    assertTrue(Wildcard.matches("[!a]", "b"));
    assertFalse(Wildcard.matches("[!a]", "a"));
  }

  /**
   * The test passes only if compile rejects the unclosed class by throwing.
   */
  @Test(expected = WildcardSyntaxException.class)
  public void unclosedBracket() {
    Wildcard.compile("[a");
  }

  @Test
  public void basicPattern() {
    assertTrue(BasicPattern.matches("^ab", "abc"));
    assertFalse(BasicPattern.matches("^b", "abc"));
    assertTrue(BasicPattern.matches("c$", "abc"));
    assertFalse(BasicPattern.matches("b$", "abc"));
    assertTrue(BasicPattern.matches("a.c", "xabcx"));
    assertTrue(BasicPattern.matches("^a*b$", "aaab"));
    assertTrue(BasicPattern.matches("[^0-9][0-9]", "x1"));
    assertFalse(BasicPattern.matches("[^0-9][0-9]", "11"));
    assertTrue(BasicPattern.matches("\\(ab\\)=\\1", "ab=ab"));
    assertFalse(BasicPattern.matches("\\(ab\\)=\\1", "ab=ac"));
    assertTrue(BasicPattern.compile("ABC", BasicPattern.CASE_INSENSITIVE)
	.matcher("xabc").matches());
    assertTrue(BasicPattern.matchesAll("a*b", "aab"));
    // matchesAll must consume the whole input, so the trailing c fails it, whereas matches finds a
    // match anywhere, as a.c does in xabcx.
    assertFalse(BasicPattern.matchesAll("a*b", "aabc"));
    // a star that backs off to nothing gives back nothing
    assertTrue(BasicPattern.matches(".*.*ab", "ab"));
    // a group that matched nothing is an empty back-reference
    assertTrue(BasicPattern.matches("\\(a*\\)b\\1", "bb"));
    assertFalse(BasicPattern.matches("\\(a*\\)a\\1b", "a"));
    // a back-reference steps one code point at a time, also above U+FFFF
    assertTrue(BasicPattern.matches("\\(\uD83D\uDE00x\\)=\\1$", "\uD83D\uDE00x=\uD83D\uDE00x"));
  }

  /**
   * n picks which match to replace, counted from 1, and -1 replaces all of them: with 2, only the
   * b in xayb changes.
   */
  private static String replace(String p, String s, String r, int n) {
    return BasicPattern.compile(p).matcher(s).replace(r, n);
  }

  @Test
  public void basicMatcherReplace() {
    assertEquals("x-y-", BasicPattern.compile("[ab]").matcher("xayb").replaceAll("-"));
    assertEquals("x-yb", BasicPattern.compile("[ab]").matcher("xayb").replaceFirst("-"));
    assertEquals("xay-", replace("[ab]", "xayb", "-", 2));
    assertEquals("ba", replace("\\(a\\)\\(b\\)", "ab", "\\2\\1", 1));
    // anchors and ALL_MATCH bound where a match may begin and end
    assertEquals("Xaa", replace("^a", "aaa", "X", -1));
    assertEquals("abX", replace("a$", "aba", "X", 1));
    assertEquals("abc!", replace("$", "abc", "!", -1));
    assertEquals("> abc", replace("^", "abc", "> ", -1));
    // With ALL_MATCH a match must span the whole input, so a single a never fits "aa" and nothing
    // is replaced.
    assertEquals("aa", BasicPattern.compile("a", BasicPattern.ALL_MATCH)
	.matcher("aa").replaceAll("X"));
    // & is the whole match, back-referenced text included, and \& a plain &
    assertEquals("f[o][o]", replace("o", "foo", "[&]", -1));
    assertEquals("f&o", replace("o", "foo", "\\&", 1));
    assertEquals("x[aa]y", replace("\\(a\\)\\1", "xaay", "[&]", 1));
  }

}
