/*
 * Orders stores by number in natural order: each number is split into runs of digits and runs of
 * non-digits, and the runs are compared pairwise until a pair differs.
 */
package com.bridabex.inventoryapp.database.manager;

import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.Comparator;

public class StoreNumberComparator implements Comparator<Store> {

    @Override
    public int compare(Store a, Store b) {

        // Both numbers must be non-null. Example: "A9" vs "A10" gives chunks "A"/"A", which are
        // equal ignoring case, then "9"/"10"; the shorter digit run is smaller, so A9 sorts first.
        String number1 = a.getNumber();
        String number2 = b.getNumber();

        int diffCode = 0;
        int number1Length = number1.length();
        int number2Length = number2.length();

        int thisMarker = 0;
        int thatMarker = 0;
        while (thisMarker < number1Length && thatMarker < number2Length) {
            String thisChunk = getChunk(number1, number1Length, thisMarker);
            thisMarker += thisChunk.length();

            String thatChunk = getChunk(number2, number2Length, thatMarker);
            thatMarker += thatChunk.length();

            // If both chunks contain numeric characters, sort them numerically
            if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
                // Simple chunk comparison by length.
                int thisChunkLength = thisChunk.length();
                // Zeros are not stripped, so a longer digit run ranks higher and "007" sorts after
                // "7"; runs of equal length fall through to a digit-by-digit comparison.
                diffCode = thisChunkLength - thatChunk.length();
                // If equal, the first different number counts
                if (diffCode == 0) {
                    for (int i = 0; i < thisChunkLength; i++) {
                        diffCode = thisChunk.charAt(i) - thatChunk.charAt(i);
                        if (diffCode != 0) {
                            break;
                        }
                    }
                }
            } else {
                diffCode = thisChunk.compareToIgnoreCase(thatChunk);
            }
            if (diffCode != 0) return diffCode;
        }
        // Reached when every compared chunk was equal and one string ran out; the shorter number
        // sorts first, e.g. "AB" before "AB1".
        return number1Length - number2Length;
    }

    /**
     * Returns the longest run from marker whose characters are all digits or all non-digits, like
     * the first one; marker must be below slength.
     */
    private String getChunk(String s, int slength, int marker) {
        StringBuilder chunk = new StringBuilder();
        char c = s.charAt(marker);
        chunk.append(c);
        marker++;
        if (isDigit(c)) {
            while (marker < slength) {
                c = s.charAt(marker);
                if (!isDigit(c)) {
                    break;
                }
                chunk.append(c);
                marker++;
            }
        } else {
            while (marker < slength) {
                c = s.charAt(marker);
                if (isDigit(c)) {
                    break;
                }
                chunk.append(c);
                marker++;
            }
        }
        return chunk.toString();
    }

    private boolean isDigit(char ch) {
        // 48 to 57 are the ASCII codes of '0' to '9', so other Unicode digits do not count.
        return ch >= 48 && ch <= 57;
    }

}
