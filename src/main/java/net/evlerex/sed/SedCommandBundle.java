/*
 * Maps each sed command character to the parser that reads the rest of that command.
 * SedParser.parsecmd reads a character and looks it up through get, and a null result there
 * becomes a syntax error. The default table is filled once in the static initializer and shared
 * through getInstance, while the public constructor accepts any other table.
 */
package net.evlerex.sed;

import java.util.HashMap;
import java.util.Map;

import net.evlerex.sed.cmd.SedCommands;
import net.evlerex.sed.parser.SedAParser;
import net.evlerex.sed.parser.SedBParser;
import net.evlerex.sed.parser.SedCParser;
import net.evlerex.sed.parser.SedCommentParser;
import net.evlerex.sed.parser.SedCompositeParser;
import net.evlerex.sed.parser.SedIParser;
import net.evlerex.sed.parser.SedLabelParser;
import net.evlerex.sed.parser.SedQParser;
import net.evlerex.sed.parser.SedRParser;
import net.evlerex.sed.parser.SedSParser;
import net.evlerex.sed.parser.SedSimpleCommandParser;
import net.evlerex.sed.parser.SedTParser;
import net.evlerex.sed.parser.SedWParser;
import net.evlerex.sed.parser.SedYParser;

public class SedCommandBundle {

	/**
	 * Built once when the class loads, and every getInstance call returns this same bundle with
	 * the same parser objects.
	 */
	private static final SedCommandBundle DEFAULT;

	// command character -> parser of that command
	private Map<Integer, SedCommandParser> cmds;

	static {
		// Keys are boxed char codes, so the int that Reader.read returns finds its entry through
		// get with no conversion.
		Map<Integer, SedCommandParser> loc =
			new HashMap<Integer, SedCommandParser>();

		loc.put((int)'s', new SedSParser());
		loc.put((int)'#', new SedCommentParser());
		loc.put((int)'q', new SedQParser());
		// Commands that take no argument share one parser class, and each entry differs only in
		// the command constant it yields.
		loc.put((int)'d', new SedSimpleCommandParser(SedCommands.D));
		loc.put((int)'p', new SedSimpleCommandParser(SedCommands.P));
		loc.put((int)'n', new SedSimpleCommandParser(SedCommands.N));
		loc.put((int)'y', new SedYParser());
		loc.put((int)'a', new SedAParser());
		loc.put((int)'i', new SedIParser());
		loc.put((int)'c', new SedCParser());
		loc.put((int)'=', new SedSimpleCommandParser(SedCommands.EQ));

		loc.put((int)'l', new SedSimpleCommandParser(SedCommands.L));
		loc.put((int)'r', new SedRParser());
		loc.put((int)'w', new SedWParser());

		loc.put((int)'N', new SedSimpleCommandParser(SedCommands.NL));
		loc.put((int)'P', new SedSimpleCommandParser(SedCommands.PL));
		loc.put((int)'D', new SedSimpleCommandParser(SedCommands.DL));

		loc.put((int)'h', new SedSimpleCommandParser(SedCommands.H));
		loc.put((int)'H', new SedSimpleCommandParser(SedCommands.HL));
		loc.put((int)'g', new SedSimpleCommandParser(SedCommands.G));
		loc.put((int)'G', new SedSimpleCommandParser(SedCommands.GL));
		loc.put((int)'x', new SedSimpleCommandParser(SedCommands.X));

		loc.put((int)':', new SedLabelParser());
		loc.put((int)'b', new SedBParser());
		loc.put((int)'t', new SedTParser());

		loc.put((int)'{', new SedCompositeParser());

		DEFAULT = new SedCommandBundle(loc);
	}


	/**
	 * Keeps the caller's map itself rather than a copy, so later changes to that map change which
	 * commands parse.
	 */
	public SedCommandBundle(Map<Integer, SedCommandParser> cmds) {
		this.cmds = cmds;
	}


	public static SedCommandBundle getInstance() {
		return DEFAULT;
	}


	/**
	 * Null for any character without an entry, including -1 at end of input.
	 */
	public SedCommandParser get(int cmd) {
		return cmds.get(cmd);
	}

}
