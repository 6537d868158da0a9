/*
 * Maps a group of subsections onto flat positions: position 0 is the group itself, followed by
 * each subsection's visible rows in order. indexOf and lookup are inverse mappings, and both
 * depend on each subsection's visibleCount. findTargetSubsection chooses where an item belongs by
 * key.
 */
package com.bridabex.inventoryapp.ordering.review.models

class GroupOfCategories(name: String): SectionGroup<OrderReviewSubSection>("", name) {

    /**
     * The first subsection whose key equals the item's product category key or its location key
     * wins; null if none matches.
     */
    fun findTargetSubsection(orderReviewItem: OrderReviewItem) : OrderReviewSubSection? {
        for (item in items) {
            val section = item as OrderReviewSubSection

            if (section.key == orderReviewItem.orderItem.productCategoryKey ||
                section.key == orderReviewItem.locationItem?.location?.key) {
                return section
            }
        }
        return null
    }

    override fun indexOf(item: ListingItem): Int {
        if (item == this) {
            return 0
        }

        var total = 1

        for (listingItem in items) {
            val section = listingItem as OrderReviewSubSection
            val j = section.indexOf(item)

            if (j >= 0) {
                return total + j
            }
            // For subsections with visibleCount 3 and 2, index 1 inside the second gives 1 + 3 + 1
            // = 5.
            total += section.visibleCount
        }

        return -1
    }

    override fun lookup(position: Int): ListingItem {
        if (position == 0) {
            return this
        }

        // Position 0 is this group itself, so sections start at flat position 1
        val flatPosition = position - 1
        var stackedBase = 0

        for (listingItem in items.toList()) {
            val section = listingItem as OrderReviewSubSection
            val nextBase = section.visibleCount + stackedBase

            // Position 5 gives flat position 4. The first subsection ends at base 3, and the
            // second ends at 5, so 4 maps to its local position 1.
            if (flatPosition < nextBase) {
                return section.lookup(flatPosition - stackedBase)
            }
            stackedBase = nextBase
        }

        // Reached when the position is past all visible rows of all subsections.
        throw IndexOutOfBoundsException("flat position couldn't be mapped to stacked position")
    }

    override fun getType(): Int = 2
}
