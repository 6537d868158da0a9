package com.bridabex.inventoryapp.ordering.detail.models;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The same layout as ListModel but with no footer row, so positions run from 0 to
 * getVisibleCount() - 1.
 */
public final class OrderTemplateListModel extends BaseListModel {

    /**
     * Unlike ListModel, a position past the last row throws at the final null check instead of
     * returning a footer.
     */
    @Override
    public ListingItem getItem(int position) {
        ListingItem listingItem = null;
        if (position == ListModel.SECTION_HEADER_INDEX) {
            listingItem = getSectionHeader();
        } else if (position == ListModel.SECTION_SUMMARY_INDEX) {
            listingItem = getSectionSummary();
        } else {
            position -= 2; // Offset header + summary item.
            // Note the search search or sections
            SearchSectionOfItems searchSection = getSearchSection();
            if (searchSection != null) {
                // If the position is not beyond the searchSection then return it
                if (position < searchSection.getVisibleCount()) {
                    listingItem = searchSection.lookup(position);
                }
                // else no item is found and the check below throws
            } else { // If search section is not present then search the grouped items
                SectionOfItems previousSection = null;
                int offset = 0;
                // Sections must be set whenever no search is active, or this throws.
                List<SectionOfItems> sections = getSections();
                Intrinsics.checkNotNull(sections);
                for (SectionOfItems sectionOfItems : sections) {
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
            Intrinsics.checkNotNull(listingItem);
        }
        return listingItem;
    }


    /**
     * Matches getItem: no +1 is added for a footer, because this model has none.
     */
    @Override
    public int getVisibleCount() {
        int visibleCount = 0;
        if (getSearchSection() != null) {
            visibleCount = getSearchSection().getVisibleCount();
        } else if (getSections() != null) {
            for (SectionOfItems section : getSections()) {
                visibleCount += section.getVisibleCount();
            }
        }
        visibleCount += 2; // header + summary item
        return visibleCount;
    }

}
