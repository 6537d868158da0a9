package automaton;

/**
 * A state of a mask parser; states form a chain that ends with EolState.
 */
public abstract class ParserState {
    public final ParserState next;

    public ParserState(ParserState next) {
        this.next = next;
    }

    /**
     * Result of feeding character to this state, or null when this state takes no characters.
     */
    public abstract ParseResult accept(char character);

    /**
     * Result that fills this state without input, or null when it cannot be filled.
     */
    public ParseResult autocomplete() {
        return null;
    }

    public ParserState nextState() {
        return next;
    }
}
