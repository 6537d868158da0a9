/*
 * Orders strings naturally, so digit runs compare by numeric size instead of character by
 * character, and "store9" sorts before "store10". compare uses getChunk to split both strings into
 * alternating runs of digits and non-digits, then compares the runs pair by pair.
 */
package com.bridabex.inventoryapp.quickbooks;

import java.util.Comparator;

public class StringNumberComparator implements Comparator<String> {

    private final boolean isDigit(char ch) {
        // Accepts only ASCII '0' to '9'.
        return ch >= 48 && ch <= 57;
    }

    /**
     * Returns the longest run of all digits or all non-digits that starts at marker; marker must
     * be below slength.
     */
    private final String getChunk(String s, int slength, int marker) {
        StringBuilder chunk = new StringBuilder();
        char c = s.charAt(marker);
        chunk.append(c);
        marker++;
        if (isDigit(c)) {
            while (marker < slength) {
                c = s.charAt(marker);
                if (!isDigit(c))
                    break;
                chunk.append(c);
                marker++;
            }
        } else {
            while (marker < slength) {
                c = s.charAt(marker);
                if (isDigit(c))
                    break;
                chunk.append(c);
                marker++;
            }
        }
        return chunk.toString();
    }

    @Override
    public int compare(String s1, String s2) {
        int length1 = s1.length(), length2 = s2.length();
        for (int marker1 = 0, marker2 = 0; marker1 < length1 && marker2 < length2;) {
            String chunk1 = getChunk(s1, length1, marker1);
            marker1 += chunk1.length();

            String chunk2 = getChunk(s2, length2, marker2);
            marker2 += chunk2.length();

            int result = 0;
            // A longer digit run is larger; runs of equal length compare digit by digit from the
            // left. Leading zeros count, so "007" sorts after "70".
            if (isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0))) {
                int digitLength1 = chunk1.length(), digitLength2 = chunk2.length();
                result = digitLength1 - digitLength2;
                if (result == 0) {
                    for (int i = 0; i < digitLength1; i++) {
                        result = chunk1.charAt(i) - chunk2.charAt(i);
                        if (result != 0) {
                            return result;
                        }
                    }
                }

            } else {
                // Text runs, and a digit run against a text run, compare ignoring case.
                result = chunk1.compareToIgnoreCase(chunk2);
            }

            if (result != 0) {
                return result;
            }
        }
        // Reached when every compared run was equal: the shorter string comes first, and "a1" and
        // "A1" compare equal.
        return length1 - length2;
    }
}
