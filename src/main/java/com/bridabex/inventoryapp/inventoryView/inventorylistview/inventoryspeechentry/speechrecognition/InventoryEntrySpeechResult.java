/*
 * Holds the phrases from one parse of an inventory-entry utterance, sorted into five lists:
 * commands, locations, amounts, modifiers and measures. None of the lists may be null when passed
 * to the constructor or to a setter, though an empty list is allowed. Each getter returns its list
 * typed as List of Phrase, and the consumer then reads the phrases back by kind.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryEntrySpeechResult {
    /**
     * The fields are public, so assigning them directly skips the setters' null checks; go through
     * the setters to keep every list non-null.
     */
    public List<? extends Phrase> commandPhrases;
    public List<? extends Phrase> locationPhrases;
    public List<? extends Phrase> amountPhrases;
    public List<? extends Phrase> modifierPhrases;
    public List<? extends Phrase> measurePhrases;

    /**
     * The cast from List<? extends Phrase> to List<Phrase> is unchecked. Treat the returned list
     * as read-only, because adding another Phrase subtype to a list built for a narrower type goes
     * unnoticed until a later read casts the element.
     */
    public final List<Phrase> getCommandPhrases() {
        return (List<Phrase>) this.commandPhrases;
    }

    public final void setCommandPhrases(List<? extends Phrase> commandPhrases) {
        // A null list throws here and leaves the previous list in place.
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

    public final List<Phrase> getAmountPhrases() {
        return (List<Phrase>) this.amountPhrases;
    }

    public final void setAmountPhrases(List<? extends Phrase> amountPhrases) {
        Intrinsics.checkNotNullParameter(amountPhrases, "<set-?>");
        this.amountPhrases = amountPhrases;
    }

    public final List<Phrase> getModifierPhrases() {
        return (List<Phrase>) this.modifierPhrases;
    }

    public final void setModifierPhrases(List<? extends Phrase> modifierPhrases) {
        Intrinsics.checkNotNullParameter(modifierPhrases, "<set-?>");
        this.modifierPhrases = modifierPhrases;
    }

    public final List<Phrase> getMeasurePhrases() {
        return (List<Phrase>) this.measurePhrases;
    }

    public final void setMeasurePhrases(List<? extends Phrase> measurePhrases) {
        Intrinsics.checkNotNullParameter(measurePhrases, "<set-?>");
        this.measurePhrases = measurePhrases;
    }

    /**
     * Stores each list as given, so a later change to a caller's list shows through the getters.
     */
    public InventoryEntrySpeechResult(List<? extends Phrase> commandPhrases,
                                      List<? extends Phrase> locationPhrases,
                                      List<? extends Phrase> amountPhrases,
                                      List<? extends Phrase> modifierPhrases,
                                      List<? extends Phrase> measurePhrases) {
        Intrinsics.checkNotNullParameter(commandPhrases, "commandPhrases");
        Intrinsics.checkNotNullParameter(locationPhrases, "locationPhrases");
        Intrinsics.checkNotNullParameter(amountPhrases, "amountPhrases");
        Intrinsics.checkNotNullParameter(modifierPhrases, "modifierPhrases");
        Intrinsics.checkNotNullParameter(measurePhrases, "measurePhrases");
        this.commandPhrases = commandPhrases;
        this.locationPhrases = locationPhrases;
        this.amountPhrases = amountPhrases;
        this.modifierPhrases = modifierPhrases;
        this.measurePhrases = measurePhrases;
    }
}
