/*
 * Matches one fixed character and always advances to the next state, attaching the character
 * itself as the result value.
 */
package automaton.state;

import automaton.ParseResult;
import automaton.ParserState;

public final class CharWithValueState extends ParserState {
    public final char character;

    public CharWithValueState(ParserState nextState, char character) {
        super(nextState);
        this.character = character;
    }

    @Override
    public ParseResult accept(char s) {
        if (character == s) {
            return new ParseResult<>(nextState(), s, true, s);
        }
        // A mismatch still advances, and carries the expected character both as the character and
        // as the value, with the flag false; autocomplete builds the same result.
        return new ParseResult<>(nextState(), character, false, character);
    }

    @Override
    public ParseResult autocomplete() {
        return new ParseResult<>(nextState(), character, false, character);
    }

    @Override
    public String toString() {
        return new StringBuilder("{").append(character).append("} -> ").append(next == null ? "null" : next.toString()).toString();
    }
}
