/*
 * Holds one command's address and decides, line by line, whether the command applies. Pattern and
 * step addresses test each line on its own. Begin/end addresses run a small state machine in
 * matchstat and rellineno, so an instance must see every input line once and in order. The negate
 * flag inverts the outcome, and the package-private constructors build each address form the
 * parser recognizes.
 */
package net.evlerex.sed;

import net.evlerex.sed.line.SedLastLineMatcher;
import net.evlerex.sed.line.SedNumberLineMatcher;
import net.evlerex.sed.line.SedPatternLineMatcher;
import net.evlerex.sed.line.SedStepLineMatcher;

public class SedLineOption {

	private enum St {

		NO_MATCH, MATCHING, MATCHED

	}

	SedLineMatcher begin;
	SedLineMatcher end;
	SedPatternLineMatcher pattern;
	boolean negate;

	St matchstat = St.NO_MATCH;
	/**
	 * Counts the lines since the range opened and is passed to the end matcher. That matcher gets
	 * 0 on the opening line and -1 when no range is involved.
	 */
	int rellineno = -1;

	SedLineOption() {
		this(null, null, null, false);
	}


	/**
	 * Begin and end are the same object, so this one-line range opens and closes on the same line.
	 */
	SedLineOption(SedLineMatcher l) {
		this(l, l, null, false);
	}


	SedLineOption(String r, boolean ign, boolean all) {
		this(null, null, new SedPatternLineMatcher(r, ign, all), false);
	}

	SedLineOption(String r, boolean neg) {
		this(null, null, new SedPatternLineMatcher(r), neg);
	}


	SedLineOption(String p1, String p2) {
		this(new SedPatternLineMatcher(p1),
				new SedPatternLineMatcher(p2), null, false);
	}


	SedLineOption(String p1, String p2, boolean neg) {
		this(new SedPatternLineMatcher(p1),
				new SedPatternLineMatcher(p2), null, neg);
	}


	SedLineOption(long line, String r) {
		this(new SedNumberLineMatcher(line),
				new SedPatternLineMatcher(r), null, false);
	}


	SedLineOption(String r, long line) {
		this(new SedPatternLineMatcher(r),
				new SedNumberLineMatcher(line), null, false);
	}


	/**
	 * The unused last parameter only tells this overload apart from the others. The range runs
	 * from line n to the last line.
	 */
	SedLineOption(long n, boolean neg, boolean dummy) {
		this(new SedNumberLineMatcher(n),
				SedLastLineMatcher.INSTANCE, null, neg);
	}


	/**
	 * Same as above with a pattern start, running to the last line.
	 */
	SedLineOption(String r, boolean neg, int dummy) {
		this(new SedPatternLineMatcher(r),
				SedLastLineMatcher.INSTANCE, null, neg);
	}


	SedLineOption(SedLineMatcher p1, SedLineMatcher p2) {
		this(p1, p2, null, false);
	}


	/**
	 * Uses two separate number matchers, so begin != end and options() returns 2 even though the
	 * range covers a single line.
	 */
	SedLineOption(long b) {
		this(new SedNumberLineMatcher(b),
				new SedNumberLineMatcher(b), null, false);
	}


	SedLineOption(long b, long e) {
		this(new SedNumberLineMatcher(b),
				new SedNumberLineMatcher(e), null, false);
	}


	SedLineOption(long b, long e, boolean neg) {
		this(new SedNumberLineMatcher(b),
				new SedNumberLineMatcher(e), null, neg);
	}


	private SedLineOption(
			SedLineMatcher b,
			SedLineMatcher e,
			SedPatternLineMatcher r,
			boolean neg) {
		this.begin = b;
		this.end = e;
		this.pattern = r;
		this.negate = neg;
	}


	public SedLineMatcher getBegin() {
		return begin;
	}


	public SedLineMatcher getEnd() {
		return end;
	}


	public String getPattern() {
		return pattern.getPattern();
	}


	/**
	 * number of addresses: 0 for none, 1 for a single address
	 * or pattern, 2 for a range
	 */
	public int options() {
		if(begin == null) {
			return 0;
		} else if(begin == end && pattern == null) {
			return 1;
		} else if(pattern != null) {
			return 1;
		} else {
			return 2;
		}
	}


	public boolean matches(SedPatternEngine ptn,
			String text, long line, boolean last) {
		if(pattern != null) {
			return negate ^ pattern.matches(ptn, text, line, -1, last);
		} else if(begin == null) {
			return true;
		} else if(begin instanceof SedStepLineMatcher) {
			return negate ^ begin.matches(ptn, text, line, -1, last);
		} else if(matchstat.equals(St.NO_MATCH)) {
			if(!begin.matches(ptn, text, line, -1, last)) {
				return negate;
			} else if(end.matches(ptn, text, line, 0, last)) {
				matchstat = St.MATCHED;
				return !negate;
			} else {
				matchstat = St.MATCHING;
				rellineno = 1;
				return !negate;
			}
		} else if(matchstat.equals(St.MATCHING)) {
			// Every line inside the range counts as matched, including the one that closes it.
			if(end.matches(ptn, text, line, rellineno++, last)) {
				matchstat = St.MATCHED;
				return !negate;
			} else {
				return !negate;
			}
		} else {
			// After a range closes, the next line is tested against its start again.
			matchstat = St.NO_MATCH;
			return matches(ptn, text, line, last);
		}
	}


	public boolean hasMatched() {
		// A negated option never reports matched or unmatched. isMatching is flipped instead, so a
		// negated range reads as matching outside it.
		return (negate) ? false : matchstat.equals(St.MATCHED);
	}


	public boolean isMatching() {
		return negate ^ matchstat.equals(St.MATCHING);
	}


	public boolean hasNotMatched() {
		return (negate) ? false : matchstat.equals(St.NO_MATCH);
	}


	public boolean isNegate() {
		return negate;
	}


	private static boolean eq(Object o1, Object o2) {
		return (o1 == null) ? (o2 == null) : o1.equals(o2);
	}


	/**
	 * Compares the address only and ignores range state, so two options at different points in a
	 * range still count as equal.
	 */
	public boolean isEquivalent(SedLineOption p) {
		if(!eq(begin, p.begin))
			return false;
		if(negate != p.negate)
			return false;
		if(!eq(end, p.end))
			return false;
		if(!eq(pattern, p.pattern))
			return false;
		return true;
	}


	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();

		// A pattern option prints as g/pattern/ and a range as begin,end, followed by ! when
		// negated. An option with no address prints as empty or as a lone !.
		if(pattern != null) {
			buf.append("g/").append(pattern).append("/");
		} else if(begin != null) {
			buf.append(begin).append(",").append(end);
		}
		if(negate)
			buf.append('!');
		return buf.toString();
	}

}
