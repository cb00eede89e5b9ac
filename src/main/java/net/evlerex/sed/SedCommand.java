/*
 * One script action, run against the pattern space and the input line buffer.
 */
package net.evlerex.sed;

import java.io.IOException;

public interface SedCommand {

	void process(SedSpace ps, SedLineBuffer rd) throws IOException;

}
