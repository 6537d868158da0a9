package com.bridabex.inventoryapp.ordering.review.models

import java.util.TreeSet

/**
 * A category or location group inside a top-level section. Flat layout: position 0 is this header,
 * followed by its items when expanded. Items follow the comparator, or their own order without one.
 */
class OrderReviewSubSection(key: String, name: String, val comparator: Comparator<ListingItem?>? = null) :
    SectionGroup<OrderReviewItem>(key, name), ChildListingItem, Comparable<OrderReviewSubSection> {
    private var parent: SectionGrouping? = null

    init {
        if (comparator != null) items = TreeSet<ListingItem>(comparator)
    }

    override fun getType(): Int = 3
    override fun getParent(): SectionGrouping? = parent
    override fun setParent(parent: SectionGrouping?) { this.parent = parent }

    override fun indexOf(item: ListingItem): Int {
        if (item == this) return 0
        val index = items.indexOf(item)
        return if (index >= 0) index + 1 else -1
    }

    override fun lookup(position: Int): ListingItem = if (position == 0) this else items.elementAt(position - 1)

    // Subsections are listed by name within their group.
    override fun compareTo(other: OrderReviewSubSection): Int {
        val byName = name.compareTo(other.name, ignoreCase = true)
        return if (byName != 0) byName else key.compareTo(other.key)
    }
}
