/*
 * An immutable value that SedSParser builds once per s command and hands to the pattern engine on
 * every substitution.
 */
package net.evlerex.sed;

/**
 * The flags after s/pattern/replacement/.
 */
public class SedSubstituteFlags {

	private boolean global;
	/**
	 * This is 0 when no number follows the command; for s/o/0/2 it is 2.
	 */
	private int number;
	private boolean print;
	private boolean caseInsensitive;
	private boolean allmatch;
	/**
	 * This is null unless a w flag was given.
	 */
	private String fileToWrite;


	public SedSubstituteFlags(boolean global, int number, boolean print,
			boolean caseInsensitive, boolean allmatch, String fileToWrite) {
		this.global = global;
		this.number = number;
		this.print = print;
		this.caseInsensitive = caseInsensitive;
		this.allmatch = allmatch;
		this.fileToWrite = fileToWrite;
	}


	public boolean isGlobal() {
		return global;
	}


	public int getNumber() {
		return number;
	}


	public boolean isPrint() {
		return print;
	}


	public boolean isCaseInsensitive() {
		return caseInsensitive;
	}


	public boolean isAllmatch() {
		return allmatch;
	}


	public String getFileToWrite() {
		return fileToWrite;
	}

}
