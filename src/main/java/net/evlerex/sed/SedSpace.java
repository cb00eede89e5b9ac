package net.evlerex.sed;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import net.evlerex.sed.cmd.SedLabel;

public class SedSpace {

	private StringBuffer patternSpace;
	private StringBuffer holdSpace = null;
	private Map<String, PrintWriter> writers =
		new HashMap<String, PrintWriter>();

	SedPatternEngine engine;
	private PrintWriter out;

	String lineToAppend = null;
	String lineToInsert = null;
	String fileToRead = null;
	String fileToWrite = null;
	boolean deleted = false;
	boolean display;

	SedLabel nextLabel = null;
	private boolean succeedBefore = true;
	private boolean succeed = true;
	private boolean substituted = false;

	SedSpace(SedPatternEngine ptn, PrintWriter out, boolean disp) {
		this.engine = ptn;
		this.out = out;
		this.display = disp;
	}


	public void setPatternSpace(String pattern) {
		this.patternSpace = new StringBuffer(pattern);
	}


	public void appendPatternSpace(String pattern) {
		this.patternSpace.append('\n').append(pattern);
	}

	// G
	public void appendPatternSpace() {
		this.patternSpace.append('\n');
		if(this.holdSpace != null)
			this.patternSpace.append(this.holdSpace);
	}

	// g
	public void replacePatternSpace() {
		this.patternSpace = (this.holdSpace == null) ? new StringBuffer() :
			new StringBuffer(this.holdSpace);
	}

	// H
	public void appendHoldSpace() {
		this.holdSpace = (this.holdSpace == null) ? new StringBuffer() :
			this.holdSpace.append('\n');
		this.holdSpace.append(this.patternSpace);
	}

	// h
	public void replaceHoldSpace() {
		this.holdSpace = new StringBuffer(this.patternSpace);
	}

	// x
	public void exchange() {
		StringBuffer t = this.holdSpace;

		this.holdSpace = this.patternSpace;
		this.patternSpace = (t == null) ? new StringBuffer() : t;
	}


	// a: the text is output at the end of the cycle
	public void appendLines(String lineToAppend) {
		this.lineToAppend = lineToAppend;
	}

	// i
	public void insertLines(String lineToInsert) {
		this.lineToInsert = lineToInsert;
	}


	public void deleteLine() {
		this.deleted = true;
	}


	public void printImmediate() {
		if(display)
			out.println(this.toString());
	}


	public void printImmediate(String ln) {
		if(display)
			out.println(ln);
	}


	void clear() {
		this.lineToInsert = null;
		this.lineToAppend = null;
		this.fileToWrite = null;
		this.fileToRead = null;
		this.succeedBefore = this.succeed;
		this.deleted = false;
		this.succeed = true;
		this.substituted = false;
	}


	// b, t
	public void setNextLabel(SedLabel label) {
		this.nextLabel = label;
	}


	// r
	public void setFileToRead(String filename) {
		this.fileToRead = filename;
	}


	// w
	public void setFileToWrite(String fileToWrite) {
		this.fileToWrite = fileToWrite;
	}


	void printFileToWrite(String name,
			String lines) throws IOException {
		PrintWriter wr;

		if(name == null)
			return;
		if((wr = writers.get(name)) == null) {
			wr = new PrintWriter(new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(name))));
			writers.put(name, wr);
		}
		wr.println(lines);
	}


	void printFileToWrite() throws IOException {
		printFileToWrite(this.fileToWrite, this.toString());
	}


	void destroy() throws IOException {
		for(Writer w : writers.values())
			w.close();
	}


	public boolean isSucceedBefore() {
		return succeedBefore;
	}


	public boolean isSucceed() {
		return succeed;
	}


	// t: whether a substitution succeeded since the cycle began or the last t; resets it
	public boolean takeSubstituted() {
		boolean r = substituted;

		substituted = false;
		return r;
	}


	// s
	public void substitute(String pattern, String replace,
			SedSubstituteFlags flags) throws IOException {
		String replaced = this.toString();

		if((replaced = engine.replace(
				pattern, replaced, replace, flags)) != null) {
			this.patternSpace = new StringBuffer(replaced);
			succeed = substituted = true;
		} else {
			succeed = false;
			return;
		}
		if(flags.isPrint()) {
			out.println(this.toString());
		}
		if(flags.getFileToWrite() != null) {
			printFileToWrite(flags.getFileToWrite(), this.toString());
		}
	}


	public void print() {
		out.println(this.toString());
	}


	// l
	public void printVisible() {
		String s = this.toString();
		int ch;

		for(int i = 0; i < s.length();
				i += (ch > 0xffff) ? 2 : 1) {
			ch = s.codePointAt(i);
			if(Character.isISOControl(ch)) {
				out.print('\\');

				switch(ch) {
				case '\u0007':
					out.print('a');
					break;
				case '\b':
					out.print('b');
					break;
				case '\f':
					out.print('f');
					break;
				case '\n':
					out.print('n');
					break;
				case '\r':
					out.print('r');
					break;
				case '\t':
					out.print('t');
					break;
				case '\u000b':
					out.print('v');
					break;
				default:
					// three-digit octal code
					out.print(Integer.toString((ch / 64) % 8));
					out.print(Integer.toString((ch / 8) % 8));
					out.print(Integer.toString(ch % 8));
					break;
				}
			} else {
				if(ch == '\\') {
					out.print("\\\\");
				} else {
					out.print(Character.toChars(ch));
				}
			}
		}
		out.println("$");
	}


	// /^.+?\n/
	public void printFirstLine() {
		String s = this.toString();
		char ch;

		for(int i = 0; i < s.length(); i++) {
			if((ch = s.charAt(i)) == '\n')
				break;
			out.print(ch);
		}
		out.println();
	}


	public void print(String str) {
		out.println(str);
	}


	public void print(int i) {
		out.println(i);
	}


	public void print(long l) {
		out.println(l);
	}


	public void deleteFirstLine() {
		String s = this.toString();
		int i = 0;

		while(i < s.length() && s.charAt(i++) != '\n') {
			; // do nothing
		}
		if(i >= s.length()) {
			this.deleteLine();
		} else {
			this.patternSpace = this.patternSpace.delete(0, i);
		}
	}


	@Override
	public String toString() {
		return (this.patternSpace == null) ? "" :
			this.patternSpace.toString();
	}

}
