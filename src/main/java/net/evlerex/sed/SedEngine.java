/*
 * Runs a parsed sed script over an input stream, one cycle per line. The stream form of execute
 * loads each line into a SedSpace and walks the command lines in order, running those whose
 * address matches and moving the index to follow branch labels. When it passes the end of the
 * list, it prints the cycle through out and clears the space. The block form walks a block's body
 * and returns a label it cannot resolve to its caller.
 */
package net.evlerex.sed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import net.evlerex.sed.cmd.SedCCommand;
import net.evlerex.sed.cmd.SedLabel;

public class SedEngine {

	// label positions cached per composite command
	private static Map<SedCommand, Map<SedLabel, Integer>> scopes =
		new HashMap<SedCommand, Map<SedLabel, Integer>>();


	/**
	 * Synchronized because scopes is static and shared by every run. The first call for a block
	 * creates its empty label cache.
	 */
	private synchronized static Map<SedLabel, Integer> getscope(
			SedCommand c) {
		Map<SedLabel, Integer> r;

		if((r = scopes.get(c)) == null) {
			r = new HashMap<SedLabel, Integer>();
			scopes.put(c, r);
		}
		return r;
	}


	private static boolean match(SedLineOption opt,
			SedSpace ps, SedLineBuffer rd) {
		return opt.matches(
				ps.engine, ps.toString(),
				rd.getLineNumber(), rd.isLastLine()
				);
	}


	private static void out(SedSpace ps,
			PrintWriter pw, boolean display) throws IOException {
		BufferedReader rd = null;
		String v = ps.toString();

		// A deleted cycle prints nothing at all, not even a or i text or an r file.
		if(ps.deleted)
			return;
		// Output order is the i text, then the pattern space, then the a text, then a copy to the
		// w file, and last the r file's lines.
		if(ps.lineToInsert != null)
			pw.println(ps.lineToInsert);
		if(display && v != null)
			pw.println(v);
		if(ps.lineToAppend != null)
			pw.println(ps.lineToAppend);
		ps.printFileToWrite();
		try {
			if(ps.fileToRead != null) {
				rd = new BufferedReader(new InputStreamReader(
						new FileInputStream(ps.fileToRead)));
				String t;

				while((t = rd.readLine()) != null)
					pw.println(t);
			}
		} finally {
			if(rd != null) rd.close();
		}
	}


	// index of the line holding the label, or def when no jump is pending
	private static int getip(Map<SedLabel, Integer> l, SedLabel lb, int def,
			SedCommandLine... sc) {
		int i = 0;

		// With no pending jump this returns the current index, so the caller's loop just advances.
		// An unknown label scans past the end and caches sc.length, which ends the pass.
		if(lb == null) {
			return def;
		} else if(!l.containsKey(lb)) {
			for(; i < sc.length; i++) {
				if(sc[i].command.equals(lb))
					break;
			}
			// Cached by label so later jumps skip the scan. The returned index is the label's own
			// line, and the caller's i++ resumes after it.
			l.put(lb, i);
			return i;
		} else {
			return l.get(lb);
		}
	}


	public static SedLabel execute(SedCommand c, SedSpace ps,
			SedLineBuffer rd, SedCommandLine... sc) throws IOException {
		Map<SedLabel, Integer> lbs = getscope(c);

		for(int i = 0; i < sc.length; i++) {
			SedCommandLine cli = sc[i];

			if(match(cli.matcher, ps, rd))
				cli.command.process(ps, rd);
			if(ps.deleted)
				return null;
			i = getip(lbs, ps.nextLabel, i, sc);
			// A label not found in this block is handed back so an enclosing level can resolve it.
			if(ps.nextLabel != null && i >= sc.length)
				return ps.nextLabel;
			ps.nextLabel = null;
		}
		return null;
	}


	public static int execute(Reader r, Writer w,
			SedPatternEngine ptn, boolean display,
			SedCommandLine... sc) throws IOException {
		Map<SedLabel, Integer> lbs;
		PrintWriter pw = null;
		SedLineBuffer rd;
		SedSpace ps;
		String p;

		pw = new PrintWriter(new BufferedWriter(w));
		lbs = new HashMap<SedLabel, Integer>();
		rd = new SedLineBuffer(r);
		ps = new SedSpace(ptn, pw, display);
		try {
			while((p = rd.readLine()) != null) {
				ps.setPatternSpace(p);
				for(int i = 0; ; i++) {
					if(i >= sc.length) {
						out(ps, pw, display);
						break;
					}
					SedCommandLine cli = sc[i];
					SedLineOption opt;
					SedCommand c;

					boolean m = match((opt = cli.matcher), ps, rd);
					if((c = cli.command) instanceof SedCCommand &&
							(m || opt.isMatching()) && !opt.isNegate()) {
						while(true) {
							if(!opt.isMatching())
								break;
							// If input ends inside the range, the text is still printed and the
							// run ends with status 0.
							if((p = rd.readLine()) == null) {
								if(display)
									pw.println(((SedCCommand)c).getString());
								return 0;
							}
							ps.setPatternSpace(p);
							match(opt, ps, rd);
						}
						ps.clear();
						ps.setPatternSpace(p);
						if(display)
							pw.println(((SedCCommand)c).getString());
						// Leaving the loop here skips out, so the replaced lines are never
						// printed.
						break;
					} else if(m) {
						c.process(ps, rd);
					}
					if(ps.deleted)
						break;
					i = getip(lbs, ps.nextLabel, i, sc);
					ps.nextLabel = null;
				}
				ps.clear();
			}
			// Gives status 1 only when the last substitution tried in the final cycle failed,
			// because clear copies succeed into succeedBefore.
			return ps.isSucceedBefore() ? 0 : 1;
		} catch(SedQuitException e) {
			// q still prints the current cycle before returning its own exit code.
			out(ps, pw, display);
			return e.exitCode;
		} finally {
			// pw is flushed, not closed, so the caller's Writer stays open. destroy closes the
			// files opened for w.
			pw.flush();
			ps.destroy();
		}
	}

}
