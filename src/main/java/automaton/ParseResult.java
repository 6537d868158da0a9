package automaton;

/**
 * One parser step: the state to continue with, the character to put in the output, whether the
 * input character was consumed, and the value it contributes (null for none).
 */
public class ParseResult<V> {
    public final ParserState state;
    public final char insert;
    public final boolean pass;
    public final V value;

    public ParseResult(ParserState state, char insert, boolean pass, V value) {
        this.state = state;
        this.insert = insert;
        this.pass = pass;
        this.value = value;
    }
}
