package com.bridabex.inventoryapp.ordering.review.models

/**
 * A top-level section holding items directly. Flat layout: position 0 is this header, followed by
 * its items when expanded.
 */
class OrderReviewSection(name: String) : SectionGroup<OrderReviewItem>("", name) {

    override fun getType(): Int = 2

    override fun indexOf(item: ListingItem): Int {
        if (item == this) return 0
        val index = items.indexOf(item)
        return if (index >= 0) index + 1 else -1
    }

    override fun lookup(position: Int): ListingItem = if (position == 0) this else items.elementAt(position - 1)
}
