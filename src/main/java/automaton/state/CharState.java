/*
 * Matches one fixed character and always advances to the next state, carrying no captured value;
 * on a mismatch the result holds the expected character rather than the input, with the flag
 * false.
 */
package automaton.state;

import automaton.ParseResult;
import automaton.ParserState;

public final class CharState extends ParserState {

    public final char character;

    public CharState(ParserState child, char character) {
        super(child);
        this.character = character;
    }

    @Override
    public ParseResult accept(char s) {
        if (character == s) {
            return new ParseResult<Void>(nextState(), s, true, null);
        }
        return new ParseResult<Void>(nextState(), character, false, null);
    }

    @Override
    public ParseResult autocomplete() {
        return new ParseResult<Void>(nextState(), character, false, null);
    }

    @Override
    public String toString() {
        return new StringBuilder("").append(character).append(" -> ").
        append(next == null ? "null" : next.toString()).toString();
    }
}
