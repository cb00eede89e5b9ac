/*
 * Reads a sed script from the command line, parses it into script lines and runs them over
 * standard input with the basic regex engine. Output goes to standard output, and the value that
 * SedEngine.execute returns becomes the exit status, so q5 ends the process with 5.
 */
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.List;

import net.evlerex.sed.SedCommandBundle;
import net.evlerex.sed.SedCommandLine;
import net.evlerex.sed.SedEngine;
import net.evlerex.sed.SedParser;
import net.evlerex.sed.pattern.SedBasicRegexEngine;

/**
 * Runs a sed script over standard input, after mvn -B package:
 * java -cp target/classes example/SedExample.java [-n] SCRIPT < input
 */
public class SedExample {

	public static void main(String[] args) throws Exception {
		// Display stays on unless the first argument is exactly -n, in which case the script is
		// taken from the second argument instead.
		boolean display = !args[0].equals("-n");
		List<SedCommandLine> lines = SedParser.parse(SedCommandBundle.getInstance(),
				new StringReader(args[display ? 0 : 1]));

		System.exit(SedEngine.execute(new InputStreamReader(System.in),
				new OutputStreamWriter(System.out), SedBasicRegexEngine.getInstance(),
				display, lines.toArray(new SedCommandLine[0])));
	}

}
