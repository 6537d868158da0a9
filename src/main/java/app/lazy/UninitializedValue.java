package app.lazy;

// Marker for a lazy value that has not been computed yet.
public final class UninitializedValue {
    /**
     * Compared by identity, so this one instance must be the only sentinel used.
     */
    public static final UninitializedValue UNINITIALIZED = new UninitializedValue();
}
