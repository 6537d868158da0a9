/*
 * Holds a dotted numeric version string and orders versions part by part as integers, padding the
 * shorter one with zeros. So "1.2" equals "1.2.0" and "1.10" sorts after "1.9", and equals and
 * hashCode follow that ordering.
 */
package com.bridabex.inventoryapp.utilities;

/**
 * App Version Handler class.
 */

public class Version implements Comparable<Version> {

    public String version;

    public Version(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        // Accepts digits separated by single dots, e.g. "2.0.13", and rejects "", "1.", ".1" and
        // "1.a". A part beyond int range passes here but makes later parseInt calls throw
        // NumberFormatException.
        if (!version.matches("[0-9]+(\\.[0-9]+)*")) {
            throw new IllegalArgumentException("Invalid version format");
        }

        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        Class<?> objClass = obj.getClass();
        // Requires the exact class, so subclass instances never compare equal.
        if (Version.class != objClass) {
            return false;
        }

        Version that = ((Version) obj);

        return this.compareTo(that) == 0;
    }

    @Override
    public int hashCode() {
        // Trailing zero parts are ignored so that versions equal under compareTo share a hash.
        String[] parts = this.get().split("\\.");
        int end = parts.length;
        // Example: "1.2.0" trims to [1, 2], giving 31*(31*1+1)+2 = 994, the same as "1.2". "0"
        // trims to nothing and hashes to 1.
        while (end > 0 && Integer.parseInt(parts[end - 1]) == 0) {
            end--;
        }
        int hash = 1;
        for (int i = 0; i < end; i++) {
            hash = 31 * hash + Integer.parseInt(parts[i]);
        }
        return hash;
    }

    @Override
    public int compareTo(Version that) {
        // Null sorts before every version.
        if (that == null) {
            return 1;
        }

        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);

        for (int i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ?
                    Integer.parseInt(thisParts[i]) : 0;

            int thatPart = i < thatParts.length ?
                    Integer.parseInt(thatParts[i]) : 0;

            if (thisPart < thatPart)
                return -1;

            if (thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    public final String get() {
        return this.version;
    }
}
