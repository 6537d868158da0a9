/*
 * Holds the result of parsing an utterance heard on the inventory list screen: command phrases,
 * location phrases and a set of product ids. Both phrase lists must be non-null, but productSet
 * has no null check in the constructor or setter, so readers must handle null as well as an empty
 * set.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryListSpeechResult {
    public List<? extends Phrase> commandPhrases;
    public List<? extends Phrase> locationPhrases;
    /**
     * Nullable, unlike the two lists; null and an empty set may mean different things to the
     * consumer.
     */
    public Set<Integer> productSet;

    /**
     * The getters for both lists use the same unchecked cast as InventoryEntrySpeechResult, so
     * read them without adding to them.
     */
    public final List<Phrase> getCommandPhrases() {
        return (List<Phrase>) this.commandPhrases;
    }

    public final void setCommandPhrases(List<? extends Phrase> commandPhrases) {
        Intrinsics.checkNotNullParameter(commandPhrases, "<set-?>");
        this.commandPhrases = commandPhrases;
    }

    public final List<Phrase> getLocationPhrases() {
        return (List<Phrase>) this.locationPhrases;
    }

    public final void setLocationPhrases(List<? extends Phrase> locationPhrases) {
        Intrinsics.checkNotNullParameter(locationPhrases, "<set-?>");
        this.locationPhrases = locationPhrases;
    }

    public final Set<Integer> getProductSet() {
        return this.productSet;
    }

    public final void setProductSet(Set<Integer> productSet) {
        this.productSet = productSet;
    }

    public InventoryListSpeechResult(List<? extends Phrase> commandPhrases, List<? extends Phrase> locationPhrases, Set<Integer> productSet) {
        Intrinsics.checkNotNullParameter(commandPhrases, "commandPhrases");
        Intrinsics.checkNotNullParameter(locationPhrases, "locationPhrases");
        this.commandPhrases = commandPhrases;
        this.locationPhrases = locationPhrases;
        this.productSet = productSet;
    }
}
