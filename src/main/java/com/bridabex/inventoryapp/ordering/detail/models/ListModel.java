/*
 * Concrete order list model. Row 0 is the summary and row 1 the header, followed by the rows of
 * either the active search section or the grouped sections, with the footer for anything past
 * them. getItem walks the sections with a running offset so that each section resolves its own
 * relative position. Display flags for pricing, par level, suggestive mode and order mode travel
 * with the model for the rows to read. Any position that resolves to no item falls back to the
 * footer, so getItem does not return null.
 */
package com.bridabex.inventoryapp.ordering.detail.models;

import com.bridabex.inventoryapp.ordering.common.OrderDetailMode;

import kotlin.jvm.internal.Intrinsics;

public final class ListModel extends BaseListModel {

    public static final int SECTION_SUMMARY_INDEX = 0;
    public static final int SECTION_HEADER_INDEX = 1;
    public final static Companion Companion = new Companion();

    public boolean showPricing;
    public OrderDetailMode orderMode;
    public SectionFooter sectionFooter;
    public boolean shouldShowParLevel;
    public boolean isSuggestive;

    public ListModel() {
        // Starts in Entry mode with a footer whose multiple-days flag is false.
        orderMode = OrderDetailMode.Entry;
        sectionFooter = new SectionFooter();
    }

    @Override
    public ListingItem getItem(int position) {
        ListingItem listingItem = null;
        if (position == SECTION_HEADER_INDEX) {
            listingItem = getSectionHeader();
        } else if (position == SECTION_SUMMARY_INDEX) {
            listingItem = getSectionSummary();
        } else {
            // Example: position 2 becomes 0, the first row of the search section or of the first
            // section.
            position -= 2; // Offset header + summary item.
            // Note the search search or sections
            SearchSectionOfItems searchSection = getSearchSection();
            // While a search is active only the search section is consulted, and the grouped
            // sections are skipped.
            if (searchSection != null) {
                // If the position is not beyond the searchSection then return it
                if (position < searchSection.getVisibleCount()) {
                    listingItem = searchSection.lookup(position);
                }
                // else we fall out and return the footer
            } else { // If search section is not present then search the grouped items
                // The offset grows by the previous section's visible count. Example: sections
                // showing 3 and 5 rows with adjusted position 4: the first fails 4 < 3, the offset
                // becomes 3, and the second passes 4 < 8 and looks up its row 1.
                SectionOfItems previousSection = null;
                int offset = 0;
                if (getSections() != null) {
                    for (SectionOfItems sectionOfItems : getSections()) {
                        if (previousSection != null) {
                            offset += previousSection.getVisibleCount();
                        }
                        if (position < (offset + sectionOfItems.getVisibleCount())) {
                            listingItem = sectionOfItems.lookup(position - offset);
                            break;
                        }
                        previousSection = sectionOfItems;
                    }
                }
            }
        }
        // Note: For whatever reason the position extends beyond any sections then default returning
        //       the footer
        if (listingItem == null) {
            // This also covers the position just past all sections, which getVisibleCount reserves
            // for the footer.
            listingItem = sectionFooter;
        }
        return listingItem;
    }

    public final boolean getShowPricing() {
        return showPricing;
    }

    public final void setShowPricing(boolean showPricing) {
        this.showPricing = showPricing;
    }

    public final OrderDetailMode getOrderMode() {
        return orderMode;
    }

    public final void setOrderMode(OrderDetailMode orderMode) {
        Intrinsics.checkNotNullParameter(orderMode, "<set-?>");
        this.orderMode = orderMode;
    }

    public final SectionFooter getSectionFooter() {
        return sectionFooter;
    }

    public final void setSectionFooter(SectionFooter sectionFooter) {
        Intrinsics.checkNotNullParameter(sectionFooter, "<set-?>");
        this.sectionFooter = sectionFooter;
    }

    public static final class Companion {
        public Companion() {}
    }


    public final boolean isSuggestive() {
        return isSuggestive;
    }

    public final void setSuggestive(boolean suggestive) {
        isSuggestive = suggestive;
    }

    public final boolean getShouldShowParLevel() {
        return shouldShowParLevel;
    }

    public final void setShouldShowParLevel(boolean shouldShowParLevel) {
        this.shouldShowParLevel = shouldShowParLevel;
    }
}
