/*
 * Formats an approver's phone number into a display pattern, in which one placeholder character
 * stands for each digit. The constructor counts the placeholders to set maxNumberCount, and the
 * caller supplies minNumberCount. formatNumber walks the pattern and copies the input into it.
 * Companion.formatter picks a North American pattern for US and CA, and a longer generic pattern
 * for any other country or null.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OrderBudgetApproverPhoneFormatter {
    public static final Companion Companion = new Companion(null);
    public String format;
    /**
     * The character in format that marks where each input character goes.
     */
    public char numberCharacter;
    public int minNumberCount;
    public int maxNumberCount;

    public final int getMinNumberCount() {
        return this.minNumberCount;
    }

    public final void setMinNumberCount(int minNumberCount) {
        this.minNumberCount = minNumberCount;
    }

    public final int getMaxNumberCount() {
        return this.maxNumberCount;
    }

    public final void setMaxNumberCount(int maxNumberCount) {
        this.maxNumberCount = maxNumberCount;
    }

    // Fills the format's number placeholders with the digits; stops at the first placeholder left without a digit
    public final String formatNumber(String phoneNumber) {
        // A null input returns null, and an empty input returns an empty string.
        if (phoneNumber != null) {
            if (phoneNumber.length() == 0) {
                return "";
            }
            StringBuilder phoneNumberBuilder = new StringBuilder();
            int formatLength = this.format.length();
            int numberCount = 0;
            int formatIndex = 0;

            while (formatIndex < formatLength) {
                char formatCharacter = this.format.charAt(formatIndex);
                // Each input character is copied as is into the next placeholder. Input beyond the
                // last placeholder is dropped when the format ends.
                if (numberCount < phoneNumber.length()) {
                    if (formatCharacter == numberCharacter) {
                        String digit = phoneNumber.substring(numberCount, numberCount + 1);
                        Intrinsics.checkNotNullExpressionValue(digit, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                        phoneNumberBuilder.append(digit);
                        ++numberCount;
                    } else {
                        phoneNumberBuilder.append(formatCharacter);
                    }
                } else {
                    // Once the input runs out, literal characters are still added up to the next
                    // placeholder, and then the loop stops. With "(###) ###-####", "123" gives
                    // "(123) " and "1234" gives "(123) 4".
                    if (formatCharacter == numberCharacter) {
                        break;
                    }
                    phoneNumberBuilder.append(formatCharacter);
                }
                ++formatIndex;
            }

            String formattedNumber = phoneNumberBuilder.toString();
            return formattedNumber;
        }
        return null;
    }

    public OrderBudgetApproverPhoneFormatter(String format, char numberCharacter, int minNumberCount) {
        Intrinsics.checkNotNullParameter(format, "format");
        this.format = "";
        this.numberCharacter = 35;
        this.format = format;
        this.numberCharacter = numberCharacter;
        this.minNumberCount = minNumberCount;
        CharSequence formatChars = (CharSequence) format;
        StringBuilder destination = new StringBuilder();
        int index = 0;


        // Holds the format's length, which bounds the counting loop.
        int destinationIndex = formatChars.length();

        // The maximum number count is the number of placeholders in the format
        while (index < destinationIndex) {
            char c = formatChars.charAt(index);
            if (c == numberCharacter) {
                destination.append(c);
            }
            ++index;
        }
        String placeholders = destination.toString();
        Intrinsics.checkNotNullExpressionValue(placeholders, "filterTo(StringBuilder(), predicate).toString()");
        // Example: "(###) ###-####" has ten placeholders, so maxNumberCount is 10. "## ### ####
        // ####" gives 13.
        this.maxNumberCount = placeholders.length();
    }

    // Default-argument constructor: bit 2 of the mask selects '#' as the number character
    public OrderBudgetApproverPhoneFormatter(String format, char numberCharacter, int minNumberCount, int mask, DefaultConstructorMarker marker) {
        // All other bits of the mask are ignored. format and minNumberCount always pass through
        // unchanged.
        this(format, (mask & 2) != 0 ? 35 : numberCharacter, minNumberCount);
    }

    public static final class Companion {
        public final OrderBudgetApproverPhoneFormatter formatter(OrderBudgetApproverCountry country) {
            // US and CA both use the ten-placeholder "(###) ###-####" pattern with a minimum of
            // 10. Any other country, or null, uses "## ### #### ####" with a minimum of 5.
            return !Intrinsics.areEqual(country != null ? country.getCode() : null, "US") && !Intrinsics.areEqual(country != null ? country.getCode() : null, "CA") ? new OrderBudgetApproverPhoneFormatter("## ### #### ####", '#', 5) : new OrderBudgetApproverPhoneFormatter("(###) ###-####", '#', 10);
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
