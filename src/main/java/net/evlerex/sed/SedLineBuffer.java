/*
 * Wraps the input in a BufferedReader and keeps one line of lookahead. Because of the lookahead,
 * the last line is known before it is processed, and the count covers every line handed out,
 * whoever asks for it.
 */
package net.evlerex.sed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * The input lines, read one ahead so the last line is known. Lines read by n and N count too.
 */
public class SedLineBuffer {

	private BufferedReader rd;
	/**
	 * The lookahead line, or null once the input is used up.
	 */
	private String next;
	private long lineno = 0;


	SedLineBuffer(Reader r) throws IOException {
		this.rd = new BufferedReader(r);
		// Reading ahead here makes isLastLine correct before the first readLine; on empty input it
		// is already true and readLine returns null without counting.
		this.next = rd.readLine();
	}


	public String readLine() throws IOException {
		String s = next;

		// The count and the lookahead only advance while lines remain, so calls past the end keep
		// returning null and leave the number unchanged.
		if(s != null) {
			lineno++;
			next = rd.readLine();
		}
		return s;
	}


	public long getLineNumber() {
		return lineno;
	}


	/**
	 * With input "a\nb\n", this is false after the first readLine and true after the second, when
	 * the line number is 2.
	 */
	public boolean isLastLine() {
		return next == null;
	}

}
