/*
 * Holds one area's current enabled state, a suggested enabled state, a forced-disabled flag and a
 * list of comment strings. sameAsCurrent reports whether applying the suggestion would change
 * nothing.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A custom structure indicating the suggested status of a specific area.
 */
public final class ProductAreaSuggestion {
    public boolean currentEnabled;
    public boolean suggestEnabled;
    public boolean forceDisabled;
    public List<String> comments;

    public ProductAreaSuggestion(boolean currentEnabled, boolean suggestEnabled, boolean forceDisabled, List<String> comments) {
        Intrinsics.checkNotNullParameter(comments, "comments");
        this.currentEnabled = currentEnabled;
        this.suggestEnabled = suggestEnabled;
        this.forceDisabled = forceDisabled;
        this.comments = new ArrayList<>();
        // Keeps the caller's list by reference, replacing the empty list made just before, so
        // getComments returns the caller's own list.
        this.comments = comments;
    }

    public final List<String> getComments() {
        return this.comments;
    }

    public final boolean getCurrentEnabled() {
        return this.currentEnabled;
    }

    public final boolean getForceDisabled() {
        return this.forceDisabled;
    }

    public final boolean getSuggestEnabled() {
        return this.suggestEnabled;
    }

    /**
     * Compares only the two enabled flags and ignores forceDisabled, so current false with
     * suggested false gives true whatever forceDisabled is.
     */
    public final boolean sameAsCurrent() {
        return this.currentEnabled == this.suggestEnabled;
    }

    public final void setComments(List<String> comments) {
        Intrinsics.checkNotNullParameter(comments, "<set-?>");
        this.comments = comments;
    }

    public final void setCurrentEnabled(boolean currentEnabled) {
        this.currentEnabled = currentEnabled;
    }

    public final void setForceDisabled(boolean forceDisabled) {
        this.forceDisabled = forceDisabled;
    }

    public final void setSuggestEnabled(boolean suggestEnabled) {
        this.suggestEnabled = suggestEnabled;
    }
}
