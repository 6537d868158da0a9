package com.bridabex.inventoryapp.ordering.review.models

import androidx.lifecycle.MutableLiveData
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.ordering.review.AdapterAction
import com.bridabex.inventoryapp.utils.Event

/**
 * Row layout: summary at 0, header at 1, then either the search results or the critical missing
 * section (when present) followed by the ordered section.
 */
class ListModel {
    lateinit var sectionSummary: OrderSummary
    val sectionHeader = SectionHeader(true, ItemSorting.name, true)
    var criticalMissingSection: SectionGroup<*>? = null
    var orderedSection: SectionGroup<*> = OrderReviewSection("")
    var filteredReviewItems: List<OrderReviewItem> = listOf()
    val searchMode = MutableLiveData<Boolean>(false)
    val updateAdapter = MutableLiveData<Event<AdapterAction>>()

    private val isSearching: Boolean get() = searchMode.value == true

    val visibleCount: Int
        get() = 2 + if (isSearching) filteredReviewItems.size
        else (criticalMissingSection?.visibleCount ?: 0) + orderedSection.visibleCount

    fun getItem(position: Int): ListingItem {
        if (position == 0) return sectionSummary
        if (position == 1) return sectionHeader
        val offset = position - 2
        if (isSearching) return filteredReviewItems[offset]
        val criticalCount = criticalMissingSection?.visibleCount ?: 0
        return if (offset < criticalCount) criticalMissingSection!!.lookup(offset) else orderedSection.lookup(offset - criticalCount)
    }

    /**
     * The adapter position of an item or group shown in the sections, or -1 when it is not there.
     */
    fun getFlatPosition(item: ListingItem): Int {
        val critical = criticalMissingSection
        val criticalIndex = critical?.indexOf(item) ?: -1
        if (criticalIndex >= 0) return 2 + criticalIndex
        val orderedIndex = orderedSection.indexOf(item)
        return if (orderedIndex >= 0) 2 + (critical?.visibleCount ?: 0) + orderedIndex else -1
    }
}
