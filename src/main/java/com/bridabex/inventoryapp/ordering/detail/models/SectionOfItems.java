/*
 * A collapsible section of list items, reported as row type 2. Its companion rebuilds a section
 * around a new item list while keeping the key, name, percent-increase text and expansion state.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class SectionOfItems extends GroupOfItems {

    public static final Companion Companion = new Companion(null);

    @Override
    public int getType() {
        return 2;
    }

    public SectionOfItems(String key, String name) {
        super(key, name);
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
    }

    /**
     * The marker is ignored; the call is the same as the five-argument constructor.
     */
    public SectionOfItems(String key, String name, String pctIncreaseText, boolean expanded,
            List<? extends ListingItem> items, DefaultConstructorMarker marker) {
        this(key, name, pctIncreaseText, expanded, items);
    }

    public SectionOfItems(String key, String name, String pctIncreaseText, boolean expanded,
            List<? extends ListingItem> items) {
        this(key, name);
        setPctIncreaseText(pctIncreaseText);
        setExpanded(expanded);
        getItems().addAll(items);
        setInsideCount(items.size());
        // Counts are derived from items: three items give insideCount 3, and visibleCount 4 when
        // expanded or 1 when collapsed.
        setVisibleCount((expanded ? getInsideCount() : 0) + 1);
    }

    public static final class Companion {

        /**
         * Items, counts and visibility come from newItems, not from the old section, whose own
         * item list is not changed here.
         */
        public final SectionOfItems cloneSection(SectionOfItems sectionOfItems,
                List<? extends ListingItem> newItems) {
            Intrinsics.checkNotNullParameter(sectionOfItems, "sectionOfItems");
            Intrinsics.checkNotNullParameter(newItems, "newItems");
            SectionOfItems section = new SectionOfItems(sectionOfItems.getKey(),
                    sectionOfItems.getName(),
                    sectionOfItems.getPctIncreaseText(),
                    sectionOfItems.isExpanded(),
                    newItems,
                    null);
            return section;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
