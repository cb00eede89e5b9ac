/*
 * A per-command hook that turns the script text after a command character into a SedCommand, given
 * the bundle and the line's address.
 */
package net.evlerex.sed;

import java.io.IOException;
import java.io.PushbackReader;

/**
 * Reads the rest of a command after its character. The character that ends the command (newline,
 * ';' or '}') is left unread for the caller.
 */
public interface SedCommandParser {

	SedCommand parse(SedCommandBundle b, PushbackReader rd,
			SedLineOption l) throws IOException;

}
