/*
 * Carries a snapshot of a product's state for three areas (week ending, delivery and ordering),
 * plus store, activity and replacement flags and two lists of inventory dates. Each area has a
 * configured-enabled flag, a forced-disabled flag and a current-enabled flag, the same shape that
 * ProductAreaSuggestion holds for a single area. The class only stores values: each field is set
 * through the constructor or a setter and read back through a getter, and nothing here derives one
 * field from another.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A helper structure describing a product's status and configuration.
 */
public final class ProductAnalysis {
    /**
     * Configured state for each area, one flag per area; these are held independently of the
     * current flags below, so the two sets can disagree.
     */
    public boolean configWeekEndingEnabled;
    public boolean configDeliveryEnabled;
    public boolean configOrderingEnabled;
    /**
     * Forced-disabled flag per area, stored separately from the configured flag; nothing here
     * makes a forced-disabled area read as not enabled, so readers must combine the two
     * themselves.
     */
    public boolean configWeekEndingForcedDisabled;
    public boolean configDeliveryForcedDisabled;
    public boolean configOrderingForcedDisabled;
    /**
     * Current enabled state per area, in the same area order as the configured and forced-disabled
     * flags above.
     */
    public boolean currentWeekEndingEnabled;
    public boolean currentDeliveryEnabled;
    public boolean currentOrderingEnabled;
    public boolean isStoreConfigured;
    public boolean isWISR;
    /**
     * Declared with a wildcard so a list of any Date subtype can be passed in; the getters hand it
     * back as List<Date>.
     */
    public List<? extends Date> weekEndingInventoryDates;
    public List<? extends Date> deliveryInventoryDates;
    public boolean isInactive;


    /**
     * Three further independent flags, written only by the constructor and their setters.
     */
    public boolean hasDistCenterItem;
    public boolean hasNoProductId;
    public boolean hasBeenReplaced;

    /**
     * Takes every value by position; the first eleven and the last four parameters are all
     * booleans, so swapping two of them still compiles. Keep arguments in the same order as the
     * field declarations.
     */
    public ProductAnalysis(boolean configWeekEndingEnabled,
                           boolean configDeliveryEnabled,
                           boolean configOrderingEnabled,
                           boolean configWeekEndingForcedDisabled,
                           boolean configDeliveryForcedDisabled,
                           boolean configOrderingForcedDisabled,
                           boolean currentWeekEndingEnabled,
                           boolean currentDeliveryEnabled,
                           boolean currentOrderingEnabled,
                           boolean isStoreConfigured,
                           boolean isWISR,
                           List<? extends Date> weekEndingInventoryDates,
                           List<? extends Date> deliveryInventoryDates,
                           boolean isInactive,
                           boolean hasDistCenterItem,
                           boolean hasNoProductId,
                           boolean hasBeenReplaced) {
        // Both lists are checked before any field is written, so a null list makes construction
        // fail with an exception and no partly built object escapes.
        Intrinsics.checkNotNullParameter(weekEndingInventoryDates, "weekEndingInventoryDates");
        Intrinsics.checkNotNullParameter(deliveryInventoryDates, "deliveryInventoryDates");

        this.weekEndingInventoryDates = new ArrayList<>();
        this.deliveryInventoryDates = new ArrayList<>();
        this.configWeekEndingEnabled = configWeekEndingEnabled;
        this.configDeliveryEnabled = configDeliveryEnabled;
        this.configOrderingEnabled = configOrderingEnabled;
        this.configWeekEndingForcedDisabled = configWeekEndingForcedDisabled;
        this.configDeliveryForcedDisabled = configDeliveryForcedDisabled;
        this.configOrderingForcedDisabled = configOrderingForcedDisabled;
        this.currentWeekEndingEnabled = currentWeekEndingEnabled;
        this.currentDeliveryEnabled = currentDeliveryEnabled;
        this.currentOrderingEnabled = currentOrderingEnabled;
        this.isStoreConfigured = isStoreConfigured;
        this.isWISR = isWISR;
        this.isInactive = isInactive;
        this.hasDistCenterItem = hasDistCenterItem;
        this.hasNoProductId = hasNoProductId;
        this.hasBeenReplaced = hasBeenReplaced;
        // Stores the caller's list itself, not a copy, so later changes to that list show up here.
        this.weekEndingInventoryDates = weekEndingInventoryDates;
        this.deliveryInventoryDates = deliveryInventoryDates;
    }

    public final boolean getConfigDeliveryEnabled() {
        return this.configDeliveryEnabled;
    }

    public final boolean getConfigDeliveryForcedDisabled() {
        return this.configDeliveryForcedDisabled;
    }

    public final boolean getConfigOrderingEnabled() {
        return this.configOrderingEnabled;
    }

    public final boolean getConfigOrderingForcedDisabled() {
        return this.configOrderingForcedDisabled;
    }

    public final boolean getConfigWeekEndingEnabled() {
        return this.configWeekEndingEnabled;
    }

    public final boolean getConfigWeekEndingForcedDisabled() {
        return this.configWeekEndingForcedDisabled;
    }

    public final boolean getCurrentDeliveryEnabled() {
        return this.currentDeliveryEnabled;
    }

    public final boolean getCurrentOrderingEnabled() {
        return this.currentOrderingEnabled;
    }

    public final boolean getCurrentWeekEndingEnabled() {
        return this.currentWeekEndingEnabled;
    }

    /**
     * Returns the stored list under an unchecked cast; it is the same object that was passed in,
     * not a copy.
     */
    @SuppressWarnings("unchecked")
    public final List<Date> getDeliveryInventoryDates() {
        return (List<Date>) this.deliveryInventoryDates;
    }

    public final boolean getHasBeenReplaced() {
        return this.hasBeenReplaced;
    }

    public final boolean getHasDistCenterItem() {
        return this.hasDistCenterItem;
    }

    public final boolean getHasNoProductId() {
        return this.hasNoProductId;
    }

    /**
     * Like the delivery getter, the stored week ending list comes back as is, under an unchecked
     * cast.
     */
    @SuppressWarnings("unchecked")
    public final List<Date> getWeekEndingInventoryDates() {
        return (List<Date>) this.weekEndingInventoryDates;
    }

    public final boolean isInactive() {
        return this.isInactive;
    }

    public final boolean isStoreConfigured() {
        return this.isStoreConfigured;
    }

    public final boolean isWISR() {
        return this.isWISR;
    }

    public final void setConfigDeliveryEnabled(boolean configDeliveryEnabled) {
        this.configDeliveryEnabled = configDeliveryEnabled;
    }

    public final void setConfigDeliveryForcedDisabled(boolean configDeliveryForcedDisabled) {
        this.configDeliveryForcedDisabled = configDeliveryForcedDisabled;
    }

    public final void setConfigOrderingEnabled(boolean configOrderingEnabled) {
        this.configOrderingEnabled = configOrderingEnabled;
    }

    public final void setConfigOrderingForcedDisabled(boolean configOrderingForcedDisabled) {
        this.configOrderingForcedDisabled = configOrderingForcedDisabled;
    }

    public final void setConfigWeekEndingEnabled(boolean configWeekEndingEnabled) {
        this.configWeekEndingEnabled = configWeekEndingEnabled;
    }

    public final void setConfigWeekEndingForcedDisabled(boolean configWeekEndingForcedDisabled) {
        this.configWeekEndingForcedDisabled = configWeekEndingForcedDisabled;
    }

    public final void setCurrentDeliveryEnabled(boolean currentDeliveryEnabled) {
        this.currentDeliveryEnabled = currentDeliveryEnabled;
    }

    public final void setCurrentOrderingEnabled(boolean currentOrderingEnabled) {
        this.currentOrderingEnabled = currentOrderingEnabled;
    }

    public final void setCurrentWeekEndingEnabled(boolean currentWeekEndingEnabled) {
        this.currentWeekEndingEnabled = currentWeekEndingEnabled;
    }

    /**
     * Replaces the stored list by reference after rejecting null; the previous list is no longer
     * held.
     */
    public final void setDeliveryInventoryDates(List<? extends Date> deliveryInventoryDates) {
        Intrinsics.checkNotNullParameter(deliveryInventoryDates, "<set-?>");
        this.deliveryInventoryDates = deliveryInventoryDates;
    }

    public final void setHasBeenReplaced(boolean hasBeenReplaced) {
        this.hasBeenReplaced = hasBeenReplaced;
    }

    public final void setHasDistCenterItem(boolean hasDistCenterItem) {
        this.hasDistCenterItem = hasDistCenterItem;
    }

    public final void setHasNoProductId(boolean hasNoProductId) {
        this.hasNoProductId = hasNoProductId;
    }

    /**
     * setInactive, setStoreConfigured and setWISR drop the "is" from the name of the field they
     * write.
     */
    public final void setInactive(boolean isInactive) {
        this.isInactive = isInactive;
    }

    public final void setStoreConfigured(boolean isStoreConfigured) {
        this.isStoreConfigured = isStoreConfigured;
    }

    public final void setWISR(boolean isWISR) {
        this.isWISR = isWISR;
    }

    /**
     * Same rule as setDeliveryInventoryDates: null is rejected and the given list is held by
     * reference.
     */
    public final void setWeekEndingInventoryDates(List<? extends Date> weekEndingInventoryDates) {
        Intrinsics.checkNotNullParameter(weekEndingInventoryDates, "<set-?>");
        this.weekEndingInventoryDates = weekEndingInventoryDates;
    }
}
