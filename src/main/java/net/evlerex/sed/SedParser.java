/*
 * Turns sed script text into command lines. For each command, lines reads the optional address
 * into a SedLineOption, then parsecmd reads the command character and passes the rest to that
 * character's parser from the bundle. parse repeats this until end of input and requires a
 * newline, semicolon or end after each command. parseLine(String) requires the whole string to be
 * one command. The two-character pushback lets the address code look ahead and put back up to two
 * characters.
 */
package net.evlerex.sed;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import net.evlerex.sed.line.SedLastLineMatcher;
import net.evlerex.sed.line.SedNumberLineMatcher;
import net.evlerex.sed.line.SedPatternLineMatcher;
import net.evlerex.sed.line.SedRelativeLineMatcher;
import net.evlerex.sed.line.SedStepLineMatcher;

public class SedParser {

	public static List<SedCommandLine> parse(
			SedCommandBundle bundle, Reader r) throws IOException {
		List<SedCommandLine> c = new ArrayList<SedCommandLine>();
		// Capacity is 2 because lines may push back both 'g' and the character after it.
		PushbackReader rd = new PushbackReader(r, 2);
		SedCommandLine sl;
		int i;

		while(true) {
			if((i = rd.read()) < 0)
				break;
			rd.unread(i);
			// When parseLine returns null, nothing is added, but the separator check below still
			// runs.
			if((sl = parseLine(bundle, rd)) != null)
				c.add(sl);
			i = rd.read();
			if(i < 0 || i == '\n' || i == ';')
				continue;
			// Any other character after a command is reported as the error text.
			throw new SedSyntaxException(Character.toString((char)i));
		}
		return c;
	}


	public static SedCommandLine parseLine(
			SedCommandBundle bundle, String src) {
		PushbackReader rd = new PushbackReader(new StringReader(src), 2);
		SedCommandLine s;

		try {
			s = parseLine(bundle, rd);
			if(rd.read() < 0) {
				return s;
			} else {
				throw new SedSyntaxException();
			}
		} catch (IOException e) {
			// The IOException is wrapped so this String form needs no throws clause.
			throw new RuntimeException(e);
		}
	}


	public static SedCommandLine parseLine(
			SedCommandBundle bundle,
			PushbackReader rd) throws IOException {
		SedCommandLine c = new SedCommandLine();

		c.matcher = lines(rd);
		c.command = parsecmd(bundle, rd, c.matcher);
		return (c.command == null) ? null : c;
	}


	static SedCommand parsecmd(SedCommandBundle bun, PushbackReader rd,
			SedLineOption opt) throws IOException {
		int i;
		SedCommandParser r;

		// End of input, a newline, or an unknown character where a command is expected is a syntax
		// error, so an address alone on a line is rejected.
		if((i = rd.read()) < 0 || i == '\n' ||
				(r = bun.get(i)) == null) {
			throw new SedSyntaxException();
		} else {
			return r.parse(bun, rd, opt);
		}
	}


	private static void setneg(PushbackReader rd,
			SedLineOption opt) throws IOException {
		int i;

		if((i = rd.read()) == '!') {
			opt.negate = true;
		} else {
			rd.unread(i);
		}
	}


	static SedLineOption lines(PushbackReader rd) throws IOException {
		SedLineOption r;
		SedLineMatcher b;
		SedLineMatcher e;
		int i;
		boolean all = false;
		boolean ign = false;

		// A leading 'g' starts a pattern address. The next character is the delimiter, and I/M
		// flags may follow the closing delimiter. A 'g' that ends its line is the g command.
		if((i = rd.read()) == 'g') {
			// Here g stands alone as the command. Pushback is last-in first-out, so unreading i
			// before 'g' makes 'g' come back first for parsecmd.
			if((i = rd.read()) < 0 || i == '\n' || i == ';' || i == '}') {
				if(i >= 0)
					rd.unread(i);
				rd.unread('g');
				return new SedLineOption();
			}
			String s = SedParser.getstr(rd, i);

			while(true) {
				if((i = rd.read()) < 0) {
					break;
				} else if(i == 'I') {
					ign = true;
				} else if(i == 'M') {
					all = true;
				} else {
					rd.unread(i);
					break;
				}
			}
			r = new SedLineOption(s, ign, all);
			setneg(rd, r);
		} else {
			rd.unread(i);
			if((b = line(rd)) == null) {
				r = new SedLineOption();
			} else if(b instanceof SedRelativeLineMatcher) {
				// A +N offset is only allowed as the second address.
				throw new SedSyntaxException();
			} else if((i = rd.read()) == ',') {
				if((e = line(rd)) == null)
					throw new SedSyntaxException();
				// Numeric ranges must not run backwards: 5,3 is rejected, while 3,3 is allowed.
				if(b instanceof SedNumberLineMatcher &&
						e instanceof SedNumberLineMatcher) {
					long s0 = ((SedNumberLineMatcher)b).getLineno();
					long s1 = ((SedNumberLineMatcher)e).getLineno();

					if(s1 < s0)
						throw new SedSyntaxException();
				} else if(b instanceof SedLastLineMatcher &&
						!(e instanceof SedLastLineMatcher)) {
					// A range that starts at $ may only end at $.
					throw new SedSyntaxException();
				}
				r = new SedLineOption(b, e);
				setneg(rd, r);
			} else if(i == '!') {
				r = new SedLineOption(b);
				r.negate = true;
			} else if(i == '~') {
				// first~step needs a numeric start, as in 2~3, and nums rejects a step of 0.
				if(b instanceof SedNumberLineMatcher)
					b = new SedStepLineMatcher(
							((SedNumberLineMatcher)b).getLineno(),
							SedParser.nums(rd));
				else
					throw new SedSyntaxException();
				r = new SedLineOption(b);
				setneg(rd, r);
			} else {
				// Without a comma, ! or ~, the character belongs to the command and is put back.
				rd.unread(i);
				r = new SedLineOption(b);
			}
		}
		return r;
	}


	private static SedLineMatcher getlinere(
			PushbackReader rd, int delim) throws IOException {
		int i;
		boolean all = false;
		boolean ign = false;
		String s = getstr(rd, delim);

		while(true) {
			if((i = rd.read()) < 0) {
				break;
			} else if(i == 'I') {
				ign = true;
			} else if(i == 'M') {
				all = true;
			} else {
				rd.unread(i);
				break;
			}
		}
		return new SedPatternLineMatcher(s, ign, all);
	}


	static SedLineMatcher line(PushbackReader rd) throws IOException {
		int i = rd.read();
		SedLineMatcher r;

		if(i == '/') {
			// /regex/
			return getlinere(rd, '/');
		} else if(i == '$') {
			r = SedLastLineMatcher.INSTANCE;
		} else if(i >= '0' && i <= '9') {
			rd.unread(i);
			r = new SedNumberLineMatcher(nums(rd));
		} else if(i == '+') {
			r = new SedRelativeLineMatcher(nums(rd));
		} else if(i == '\\') {
			if((i = rd.read()) < 0)
				throw new SedSyntaxException();
			return getlinere(rd, i);
		} else {
			// No address starts here, so the character is put back and null means an empty
			// address.
			rd.unread(i);
			r = null;
		}
		return r;
	}


	static long nums(PushbackReader rd) throws IOException {
		long d = 0;
		int i;

		while(true) {
			// For "12x", d becomes 1 and then 12. The 'x' stops the loop and is put back below.
			if((i = rd.read()) < '0' || i > '9') {
				break;
			} else if((d = d * 10 + i - '0') < 0) {
				throw new SedSyntaxException();
			}
		}
		if(d <= 0) {
			throw new SedSyntaxException();
		} else {
			rd.unread(i);
			return d;
		}
	}


	public static String getstr(PushbackReader rd,
			int delimiter) throws IOException {
		StringBuffer buf = new StringBuffer();
		boolean es = false;
		int i;

		while(true) {
			// Running out of input before the closing delimiter is a syntax error.
			if((i = rd.read()) < 0) {
				throw new SedSyntaxException();
			} else if(i == delimiter && !es) {
				break;
			} else if(es) {
				// \n is a newline and an escaped delimiter the plain delimiter; any other escape
				// stays for the pattern engine.
				es = false;
				// With delimiter '/', the input a\/b/ yields a/b, while a\.b/ keeps a\.b for the
				// pattern engine.
				if(i == 'n')
					buf.append('\n');
				else if(i != delimiter)
					buf.append('\\').appendCodePoint(i);
				else
					buf.appendCodePoint(i);
			} else if(i == '\\') {
				es = true;
			} else {
				buf.appendCodePoint(i);
			}
		}
		return buf.toString();
	}

}
