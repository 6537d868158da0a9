/*
 * Orders barcode items by product name in natural order, so numbers inside names sort by value.
 * getChunk cuts each name into alternating runs of digits and non-digits. compare walks both names
 * one run at a time until a pair of runs differs.
 */
package com.bridabex.inventoryapp.barcode.generator;

import barcode.generator.BarcodeItem;
import java.util.Comparator;

public class BarcodeProductItemComparator implements Comparator<BarcodeItem> {

    @Override
    public int compare(BarcodeItem left, BarcodeItem right) {
        String leftName = ((BarcodeItem) left).product.getName();
        String rightName = ((BarcodeItem) right).product.getName();
        int leftLength = leftName.length();
        int rightLength = rightName.length();
        int leftIndex = 0;
        int rightIndex = 0;

        while (leftIndex < leftLength && rightIndex < rightLength) {
            String leftChunk = getChunk(leftName, leftLength, leftIndex);
            leftIndex += leftChunk.length();
            String rightChunk = getChunk(rightName, rightLength, rightIndex);
            rightIndex += rightChunk.length();
            int result = 0;
            // Two digit runs compare by length first, then digit by digit, so "Item 2" sorts
            // before "Item 10": the runs "2" and "10" differ in length, and 1 minus 2 gives -1.
            // Leading zeros count, so "007" sorts after "10".
            if (isDigit(leftChunk.charAt(0)) && isDigit(rightChunk.charAt(0))) {
                result = leftChunk.length() - rightChunk.length();
                if (result == 0) {
                    for (int i = 0; i < leftChunk.length(); i++) {
                        result = leftChunk.charAt(i) - rightChunk.charAt(i);
                        if (result != 0) {
                            break;
                        }
                    }
                }
            } else {
                // Any other pair, including a digit run against a letter run, compares
                // case-insensitively as text.
                result = leftChunk.compareToIgnoreCase(rightChunk);
            }

            if (result != 0) {
                return result;
            }
        }

        // All runs matched up to the end of the shorter name, so the shorter name sorts first.
        // Equal lengths give 0.
        return leftLength - rightLength;
    }

    private final boolean isDigit(char charValue) {
        if (charValue >= '0' && charValue <= '9') {
            return true;
        }
        return false;
    }

    /**
     * Returns the longest run starting at marker whose characters are either all digits or all
     * non-digits, as set by the first character. marker must be below length, which the loop in
     * compare guarantees.
     */
    private final String getChunk(String string, int length, int marker) {
        StringBuilder chunk = new StringBuilder();
        char character = string.charAt(marker);
        chunk.append(character);
        marker++;
        if (isDigit(character)) {
            while (marker < length) {
                character = string.charAt(marker);
                if (!isDigit(character)) {
                    break;
                }
                chunk.append(character);
                marker++;
            }
        } else {
            while (marker < length) {
                character = string.charAt(marker);
                if (isDigit(character)) {
                    break;
                }
                chunk.append(character);
                marker++;
            }
        }
        return chunk.toString();
    }
}
