/*
 * Runs whole scripts end to end through SedParser and SedEngine, mostly with the basic regex
 * engine and in some cases the Java standard engine. Each helper parses the script, runs it over a
 * string and keeps the written output in the out field for the assertions. The tests cover
 * addresses, substitution, text commands, files, quitting, the hold space, multi-line commands and
 * branching, and the last test checks parse errors and address equivalence.
 */
package net.evlerex.sed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.evlerex.sed.pattern.JavaStandardSedPatternEngine;
import net.evlerex.sed.pattern.SedBasicRegexEngine;

public class SedEngineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * This holds the output of the latest run, because run returns the exit code instead.
	 */
	private String out;


	/**
	 * The script is parsed fresh on every call, and the output is kept in out.
	 */
	private int run(SedPatternEngine e, boolean display, String script,
			String input) throws IOException {
		StringWriter w = new StringWriter();
		int r = SedEngine.execute(new StringReader(input), w, e, display,
				SedParser.parse(SedCommandBundle.getInstance(),
						new StringReader(script)).toArray(new SedCommandLine[0]));

		out = w.toString();
		return r;
	}


	/**
	 * sed keeps display on, like plain sed, while sedn turns it off, like -n.
	 */
	private String sed(String script, String input) throws IOException {
		run(SedBasicRegexEngine.getInstance(), true, script, input);
		return out;
	}


	private String sedn(String script, String input) throws IOException {
		run(SedBasicRegexEngine.getInstance(), false, script, input);
		return out;
	}


	private String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}


	@Test
	public void printDeleteNumberAndList() throws IOException {
		assertEquals("a\na\nb\nb\n", sed("p", "a\nb\n"));
		assertEquals("a\nb\n", sedn("p", "a\nb\n"));
		assertEquals("1\n3\n", sed("2d", "1\n2\n3\n"));
		assertEquals("1\n2\n", sedn("=", "a\nb\n"));
		// l writes a tab as \t and doubles a backslash, then marks the end of the line with $.
		assertEquals("a\\tb\\\\$\n", sedn("l", "a\tb\\\n"));
	}


	@Test
	public void addresses() throws IOException {
		String in = "1\n2\n3\n4\n5\n";

		assertEquals("3\n", sedn("3p", in));
		assertEquals("5\n", sedn("$p", in));
		assertEquals("2\n3\n4\n", sedn("2,4p", in));
		assertEquals("2\n3\n", sedn("2,+1p", in));
		assertEquals("1\n3\n5\n", sedn("1~2p", in));
		assertEquals("1\n3\n4\n5\n", sedn("2!p", in));
		assertEquals("a,b\n", sedn("\\,a\\,b,p", "a,b\nc\n"));
		assertEquals("aXb\n", sedn("g/x/Ip", "aXb\nc\n"));
		// a single /re/ selects every matching line, and a closed range starts again
		assertEquals("a\na2\n", sedn("/a/p", "1\na\nb\na2\n"));
		assertEquals("a\nb\na\ny\nb\n",
				sedn("/a/,/b/p", "1\na\nb\nx\na\ny\nb\nz\n"));
		// only I and M are address flags, so /re/i is the i command
		assertEquals("1\nX\na\n", sed("/a/i\\\nX", "1\na\n"));
		// the Java engine finds the pattern anywhere, honouring I
		run(new JavaStandardSedPatternEngine(), false, "N;/B/Ip", "a\nb\n");
		assertEquals("a\nb\n", out);
	}


	@Test
	public void substitute() throws IOException {
		File f = new File(tmp.getRoot(), "s.txt");

		assertEquals("f00\n", sed("s/o/0/g", "foo\n"));
		assertEquals("fo0\n", sed("s/o/0/2", "foo\n"));
		assertEquals("BAR\n", sed("s/bar/BAR/I", "bar\n"));
		assertEquals("ofo\n", sed("s/\\(f\\)\\(o\\)/\\2\\1/", "foo\n"));
		assertEquals("X\n", sed("s/a\\/b/X/", "a/b\n"));
		// p and w act only when something was replaced
		assertEquals("f0o\n", sedn("s/o/0/p", "foo\nbar\n"));
		// Only foo changes, so the file holds f0o alone and -n leaves the output empty.
		assertEquals("", sedn("s/o/0/w " + f, "foo\nbar\n"));
		assertEquals("f0o\n", read(f));
		// The result is only compared with the expected text, so this shows s works through the
		// Java engine too.
		assertEquals(0, run(new JavaStandardSedPatternEngine(), true,
				"s/a/b/", "cat\n"));
		assertEquals("cbt\n", out);
		run(new JavaStandardSedPatternEngine(), true, "s/o/0/2", "foo\n");
		assertEquals("fo0\n", out);
	}


	@Test
	public void transliterate() throws IOException {
		assertEquals("xxyz\n", sed("y/abc/xyz/", "aabc\n"));
	}


	@Test
	public void appendInsertChange() throws IOException {
		assertEquals("X\n1\n2\nA\n", sed("1i X\n2a\\\nA", "1\n2\n"));
		assertEquals("1\nC\n4\n", sed("2,3c\\\nC", "1\n2\n3\n4\n"));
		assertEquals("X\n2\nX\n", sed("2!c X", "1\n2\n3\n"));
	}


	@Test
	public void readAndWriteFiles() throws IOException {
		File r = tmp.newFile("r.txt");
		File w = new File(tmp.getRoot(), "w.txt");

		Files.write(r.toPath(), "R\n".getBytes("UTF-8"));
		assertEquals("1\nR\n2\n", sed("1r " + r, "1\n2\n"));
		assertEquals("", sedn("w " + w, "1\n2\n"));
		assertEquals("1\n2\n", read(w));
	}


	@Test
	public void quit() throws IOException {
		// The quitting line is still printed, and an absent code gives 0.
		assertEquals(0, run(SedBasicRegexEngine.getInstance(), true,
				"2q", "1\n2\n3\n"));
		assertEquals("1\n2\n", out);
		assertEquals(5, run(SedBasicRegexEngine.getInstance(), true,
				"q5", "1\n2\n"));
		assertEquals("1\n", out);
		// q leaves what follows it to the script
		assertEquals("1\n1\n2\n", sed("2q\np", "1\n2\n3\n"));
		assertEquals("2\n", sedn("/2/{p;q}", "1\n2\n3\n"));
	}


	@Test
	public void holdSpace() throws IOException {
		assertEquals("a\nb\n", sedn("1h;1!H;${g;p}", "a\nb\n"));
		assertEquals("\n1\n1\n2\n", sed("x;G", "1\n2\n"));
	}


	@Test
	public void nextLines() throws IOException {
		assertEquals("1\n3\n", sed("n;d", "1\n2\n3\n"));
		assertEquals("1-2\n3\n", sed("$!N;s/\\n/-/", "1\n2\n3\n"));
		// Each cycle joins a pair, prints its first line and deletes that line, so every line
		// comes out once.
		assertEquals("1\n2\n3\n4\n", sed("N;P;D", "1\n2\n3\n4\n"));
	}


	@Test
	public void labelsBranchesAndComments() throws IOException {
		assertEquals("yyy\n", sed(":a;s/x/y/;ta", "xxx\n"));
		assertEquals("yyy\n", sed("{:a;s/x/y/;ta}", "xxx\n"));
		// t asks whether any substitution of the cycle succeeded
		assertEquals("A\nb-\n", sed("s/a/A/;s/z/Z/;ta;s/$/-/;:a", "a\nb\n"));
		// A b with no label skips the rest of the script, so a stays as it is while b becomes X.
		assertEquals("a\nX\n", sed("/a/b;s/./X/", "a\nb\n"));
		assertEquals("a\nX\n", sed("/a/{bend};s/./X/;:end", "a\nb\n"));
		assertEquals("a\na\n", sed("# comment\np", "a\n"));
	}


	@Test
	public void syntaxErrors() {
		// Each string is malformed in a different way: an unknown command, a backwards range, an
		// unfinished s and a range with no end.
		for(String s : new String[] { "k", "5,3p", "s/a/b", "1,p" }) {
			try {
				SedParser.parse(SedCommandBundle.getInstance(), new StringReader(s));
				fail(s);
			} catch(SedSyntaxException e) {
				// expected
			} catch(IOException e) {
				throw new RuntimeException(e);
			}
		}
		SedCommandBundle b = SedCommandBundle.getInstance();
		SedLineOption o = SedParser.parseLine(b, "2,4p").matcher;

		// isEquivalent compares addresses by value: two parses of 2,4 agree, while 2,5 does not.
		assertTrue(o.isEquivalent(SedParser.parseLine(b, "2,4p").matcher));
		assertFalse(o.isEquivalent(SedParser.parseLine(b, "2,5p").matcher));
	}

}
