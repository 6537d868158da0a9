/*
 * Serializable row and section pair whose equality and hash depend on both numbers, so it can key
 * hash-based collections.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import java.io.Serializable;
import java.util.Locale;

public class IndexPath implements Serializable {
    public int row;
    public int section;
    /**
     * Constructor
     * @param row row position of entry
     * @param section section (index) of entry
     */
    public IndexPath(int row,int section){
        this.row = row;
        this.section = section;
    }
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IndexPath) {
            return ((((IndexPath) obj).row == this.row) && (((IndexPath) obj).section == this.section));
        }
        // Reached only for arguments that are not IndexPath, so Object's identity check gives
        // false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Example: row 2, section 3 gives (31+2)*31+3 = 1026.
        int result = 31 + row;
        result = 31* result + section;
        return result;
    }

    @Override
    public String toString() {
        return String.format(Locale.US,"row=%d, section=%s", row, section);
    }
}
