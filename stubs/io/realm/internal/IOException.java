// Stand-in for Realm: Realm's unchecked I/O exception.
package io.realm.internal;

public class IOException extends RuntimeException {
    public IOException(String message) {
        super(message);
    }
}
