/*
 * Wraps java.lang.StringBuilder and exposes it, adding formatted appends. The class name hides
 * java.lang.StringBuilder in this package, hence the fully qualified field type.
 */
package com.bridabex.inventoryapp.utilities;

public class StringBuilder {
    public java.lang.StringBuilder builder;

    public StringBuilder() {
        this.builder = new java.lang.StringBuilder();
    }

    public void append(StringBuilder other) {
        builder.append(other.builder);
    }

    /**
     * String.format here uses the default locale.
     */
    public void appendFormat(String format, Object... args) {
        builder.append(String.format(format, args));
    }

    public void appendString(String s) {
        builder.append(s);
    }

    @Override
    public String toString () {
        return builder.toString();
    }
}
