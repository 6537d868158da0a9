/*
 * Holds a flag string split by a separator and computes new strings with one flag added or
 * removed. Each operation splits the current text into a HashSet, so duplicates collapse and the
 * joined result follows set iteration order, not the original order. updateFlag returns the new
 * string without changing the flags field, so callers must store it themselves. hasFlag always
 * splits on a comma.
 */
package com.bridabex.inventoryapp.utilities;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class StringFlags {
    public String flags = "";

    public StringFlags(String flags) {
        this.flags = flags == null ? "" : flags;
    }

    private Set<String> flagSet(String separator) {
        // Empty text gives an empty set rather than split's single empty-string element.
        return TextUtils.isEmpty(flags) ? new HashSet<String>() : split(separator);
    }

    private String insertFlag(String flag, String separator) {
        Set<String> flagSet = flagSet(separator);
        flagSet.add(flag);

        return TextUtils.join(separator, flagSet);
    }

    private String removeFlag(String flag, String separator) {
        Set<String> flagSet = flagSet(separator);
        flagSet.remove(flag);

        return TextUtils.join(separator, flagSet);
    }

    /**
     * String.split treats the separator as a regular expression, so characters such as "|" or "."
     * need escaping by the caller.
     */
    private Set<String> split(String separator) {
        Set<String> set = new HashSet<String>();
        set.addAll(Arrays.asList(flags.split(separator)));
        return set;
    }

    public boolean hasFlag(String aFlag) {
        Set<String> set = flagSet(",");
        return set.contains(aFlag);
    }

    public String updateFlag(String flag, boolean isSet) {
        return updateFlag(flag, isSet, ",");
    }

    public String updateFlag(String flag, boolean isSet, String separator) {
        String result = null;
        if (isSet)
        {
            result = insertFlag(flag, separator);
        } else
        {
            result = removeFlag(flag, separator);
        }

        return result;
    }
}
