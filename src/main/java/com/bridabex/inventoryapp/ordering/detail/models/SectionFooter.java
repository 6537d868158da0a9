/*
 * Trailing list row of type -1 that carries one flag for whether multiple days of the week apply;
 * the no-argument constructor sets that flag to false.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

public final class SectionFooter implements ListingItem {

    public boolean hasMultipleDayOfTheWeek;

    public SectionFooter(boolean hasMultipleDayOfTheWeek) {
        this.hasMultipleDayOfTheWeek = hasMultipleDayOfTheWeek;
    }

    public SectionFooter() {
        this(false);
    }

    @Override
    public int getType() {
        // -1 keeps the footer apart from the order row types 3 and 4.
        return -1;
    }

    public final boolean getHasMultipleDayOfTheWeek() {
        return hasMultipleDayOfTheWeek;
    }

    public final void setHasMultipleDayOfTheWeek(boolean hasMultipleDayOfTheWeek) {
        this.hasMultipleDayOfTheWeek = hasMultipleDayOfTheWeek;
    }
}
