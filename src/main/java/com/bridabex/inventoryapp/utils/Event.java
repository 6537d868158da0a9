package com.bridabex.inventoryapp.utils;

/**
 * Wraps a value that should be consumed once, such as a one-shot UI action.
 */
public class Event<T> {

    /**
     * The wrapped content, also readable through peekContent().
     */
    public final T content;

    public boolean hasBeenHandled;

    public Event(T content) {
        this.content = content;
    }

    /** Returns the content and prevents its use again. */
    public final T getContentIfNotHandled() {
        // Once handled, every caller after the first gets null. A null content also yields null.
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    /** Returns the content, even if it's already been handled. */
    public final T peekContent() {
        return content;
    }


    public final boolean getHasBeenHandled() {
        return hasBeenHandled;
    }


}
