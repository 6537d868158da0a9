/*
 * Terminal state built with no successor; it returns null for every character it is given.
 */
package automaton.state;

import automaton.ParseResult;
import automaton.ParserState;

public final class EolState extends ParserState {
    public EolState() {
        super(null);
    }

    @Override
    public ParseResult accept(char charForState) {
        return null;
    }

    @Override
    public String toString() {
        return "EOL";
    }
}
