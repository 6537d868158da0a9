/*
 * An immutable pair of title and info strings. Equality and hashing are by value, so two instances
 * with the same texts act as the same key.
 */
package app.inventory.export;

import app.inventory.util.InventoryUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LinkResult {

    public final String title;

    public final String info;

    @Override
    public String toString() {
        // The text starts with "LinkResult(title=", then the title and ", info=", and
        // InventoryUtils.appendTwoStrings adds info and ")".
        return InventoryUtils.appendTwoStrings(InventoryUtils.newStringBuilderWith("LinkResult(title=").append(this.title).append(", info="), this.info, ")");
    }

    @Override
    public int hashCode() {
        String title = this.title;
        int infoHash = 0;
        // Example: title "a" (hash 97) and info "b" (hash 98) give 97*31+98 = 3105; a null field
        // counts as 0.
        int hashCode = (title != null ? title.hashCode() : 0) * 31;
        String info = this.info;
        if (info != null) {
            infoHash = info.hashCode();
        }
        return hashCode + infoHash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LinkResult) {
                LinkResult linkResult = (LinkResult) obj;
                // Intrinsics.areEqual compares the fields and treats two nulls as equal.
                if (Intrinsics.areEqual(this.title, linkResult.title) && Intrinsics.areEqual(this.info, linkResult.info)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public LinkResult(String title, String info) {
        // Both arguments are checked, so a null title or info throws before any field is set.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(info, "info");
        this.title = title;
        this.info = info;
    }
}
