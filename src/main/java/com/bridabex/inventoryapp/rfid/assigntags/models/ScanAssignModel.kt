/*
 * Builds the flat row list for the tag assignment screen from the current store's RFID scan tags.
 * The tags are split into an unassigned group, newest first, and an assigned group, by product
 * name, with an actions group placed ahead of both only in edit mode. getAt, visibleSize and
 * flatPosition all map one flat list position onto these groups in that same order, so they must
 * stay in step. import and delete change a group inside postMainThread and report the change to
 * the caller as UIAction values.
 */
package com.bridabex.inventoryapp.rfid.assigntags.models

import android.content.Context
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.realm.pojos.Store
import com.bridabex.inventoryapp.reports.options.postMainThread
import com.bridabex.inventoryapp.rfid.assigntags.State
import com.bridabex.inventoryapp.widget.ProductImageView

class ScanAssignModel(context: Context, val state: State) {
    /**
     * Instructions handed to the import and delete callbacks; every position is an index into the
     * flat list that getAt serves.
     */
    sealed class UIAction {
        object Refresh : UIAction()
        data class UpdateGroup(val group: GroupRow<*>, val flatPosition: Int) : UIAction()
        data class Insert(val newScanTagRow: ScanTagRow, val flatPosition: Int) : UIAction()
        data class Remove(val flatPosition: Int) : UIAction()
    }

    /**
     * A fixed group of two button rows that is counted in the flat list only while state.editMode
     * is true.
     */
    private val actionsGroup = GroupRow(
        context.getString(R.string.actions),
        arrayListOf(ButtonRow.assignUnmatchedButton, ButtonRow.clearAllButton),
        false, false // expanded starts true
    )

    private val store: Store = StoreManager.currentStore()
    private val productImageOption = ProductImageView.ProductImageOptions(store)

    private val unassignedGroup: GroupRow<ScanTagRow>
    private val assignedGroup: GroupRow<ScanTagRow>

    /**
     * Groups are built once from the store's tags; the search filter applies only when searchMode
     * is on and filterText is not empty.
     */
    init {
        val filteredTags = if (state.searchMode && !state.filterText.isNullOrEmpty())
            allRFIDScanTags().filter { it.hasSearchText(state.filterText) }
        else
            allRFIDScanTags()

        // A tag counts as assigned exactly when it has a product, the same test that
        // ScanTagRow.isAssigned uses.
        val (assignedTags, unassignedTags) = filteredTags.partition { it.product != null }

        // Unassigned tags: newest first
        val sortedUnassignedTags = unassignedTags.sortedByDescending { it.date }

        // Assigned tags: by product name
        val sortedAssignedTags = assignedTags.sortedWith(ProductNameComparator.instance)
        val unassignedGroup = GroupRow(
            context.getString(R.string.unassigned),
            sortedUnassignedTags.map { ScanTagRow(it, productImageOption) },
            false, false // no "none" row for an empty group
        )
        val assignedGroup = GroupRow(
            context.getString(R.string.assigned),
            sortedAssignedTags.map { ScanTagRow(it, productImageOption) },
            false, false // no "none" row for an empty group
        )
        this.unassignedGroup = unassignedGroup
        this.assignedGroup = assignedGroup
    }

    /**
     * Keeps only tags whose type string equals the RFID enum name.
     */
    private fun allRFIDScanTags(): List<ScanTag> {
        return store.scanTags.filter { it.type == ScanTag.TagType.RFID.name }
    }

    fun import(scanTag: ScanTag, block: (actions: Array<UIAction>) -> Unit) {
        val row = ScanTagRow(scanTag, productImageOption)
        postMainThread {
            val group = if (row.isAssigned) assignedGroup else unassignedGroup
            // Emptiness and the group offset are both read before the add changes the group.
            val wasEmpty = group.showingNone() || group.hasNoItems
            val flatPosition = flatPosition(group)
            // add places the row using scanTagRowComparator and returns its index inside the
            // group; -1 leads to only the group row being updated.
            val group_position = group.add(row, scanTagRowComparator)

            if (group_position != -1)
                // Example: in edit mode with 3 visible action rows and 4 visible unassigned rows,
                // an insert into the assigned group at index 2 gives flatPosition 7 and Insert at
                // 7 + 1 + 2 = 10.
                block(
                    if (wasEmpty)
                        arrayOf(UIAction.Refresh)
                    else
                        arrayOf(
                            UIAction.UpdateGroup(group, flatPosition),
                            UIAction.Insert(row, flatPosition + 1 + group_position)
                        )
                )
            else
                block(arrayOf(UIAction.UpdateGroup(group, flatPosition)))
        }
    }

    /**
     * Searches only the unassigned group; rows match by tag id.
     */
    fun indexOf(scanTagRow: ScanTagRow) = unassignedGroup.indexOf(scanTagRow)

    fun expandAll() {
        assignedGroup.expanded = true
        unassignedGroup.expanded = true
    }
    /**
     * Walks the groups in display order, subtracting each group's visible size. In edit mode with
     * 3 action rows and 4 unassigned rows, position 5 maps to unassigned index 2 and position 9 to
     * assigned index 2. A position past the last group throws.
     */
    fun getAt(position: Int): Row {
        var assignPosition = position
        if (state.editMode) {
            if (assignPosition < actionsGroup.visibleSize) {
                return actionsGroup.getAt(assignPosition)
            } else {
                assignPosition -= actionsGroup.visibleSize
            }
        }
        if (assignPosition < unassignedGroup.visibleSize) {
            return unassignedGroup.getAt(assignPosition)
        } else {
            assignPosition -= unassignedGroup.visibleSize
        }
        if (assignPosition < assignedGroup.visibleSize) {
            return assignedGroup.getAt(assignPosition)
        }
        throw IndexOutOfBoundsException("$position is outside model [tagsGroup:${unassignedGroup.visibleSize} actionsGroup: ${actionsGroup.visibleSize}]")
    }

    val assignedCount
        get() = assignedGroup.itemCount
    val unassignedCount
        get() = unassignedGroup.itemCount

    /**
     * Unassigned ids come first, then assigned ones, each in the group's current order.
     */
    val sortedTagIds: List<Int>
        get() = (unassignedGroup.items + assignedGroup.items).map {
            it.id
        }

    /**
     * Counts the actions group only in edit mode, matching getAt and flatPosition.
     */
    val visibleSize: Int
        get() = assignedGroup.visibleSize + unassignedGroup.visibleSize + if (state.editMode) actionsGroup.visibleSize else 0

    val haNoItems: Boolean
        get() = unassignedGroup.hasNoItems && assignedGroup.hasNoItems

    fun delete(scanTagRow: ScanTagRow, block: (actions: Array<UIAction>) -> Unit) {
        postMainThread {
            val group = if (scanTagRow.isAssigned) assignedGroup else unassignedGroup
            val flatPosition = flatPosition(group)
            // The index and the offset are taken before remove changes the group.
            val group_position = group.indexOf(scanTagRow)
            // If remove reports failure, the callback is not invoked.
            val success = group.remove(scanTagRow)
            if (success) {
                if (group_position != -1) {
                    block(
                        if (group.showingNone() || group.hasNoItems)
                            arrayOf(UIAction.Refresh)
                        else
                            arrayOf(
                                UIAction.UpdateGroup(group, flatPosition),
                                UIAction.Remove(group_position + flatPosition)
                            )
                    )
                } else {
                    block(arrayOf(UIAction.UpdateGroup(group, flatPosition)))
                }
            }
        }
    }

    /**
     * Like indexOf, these act only on the unassigned group.
     */
    fun replace(scanTagRow: ScanTagRow) = unassignedGroup.replace(scanTagRow)
    fun remove(scanTagRow: ScanTagRow) = unassignedGroup.remove(scanTagRow)
    /**
     * Returns the flat index where the given group starts: after the action rows in edit mode, and
     * for the assigned group also after all visible unassigned rows. Any other group, including
     * actionsGroup, gives -1.
     */
    fun flatPosition(group: GroupRow<*>): Int {
        var position = if (state.editMode)
            actionsGroup.visibleSize
        else
            0
        return when (group) {
            unassignedGroup -> position
            assignedGroup -> {
                position += unassignedGroup.visibleSize
                position
            }
            else -> -1
        }
    }
    companion object {
        /**
         * The same ordering that import uses to place new rows: unassigned rows newest first, then
         * assigned rows by title.
         */
        val scanTagRowComparator: Comparator<ScanTagRow> = ScanTagRowComparator.instance
    }
}
