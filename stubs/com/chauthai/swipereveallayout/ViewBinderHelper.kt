// Stand-in for chauthai SwipeRevealLayout: keeps each row's open/closed and locked state by id across recycled SwipeRevealLayouts.
package com.chauthai.swipereveallayout

/**
 * Unlike the library's helper, this one has no saveStates or restoreStates, so open and locked
 * states last only as long as this object.
 */
class ViewBinderHelper {
    val mapStates = HashMap<String, Boolean>()
    val mapLayouts = HashMap<String, SwipeRevealLayout>()
    val lockedSwipeSet = HashSet<String>()
    private var openOnlyOne = false

    fun setOpenOnlyOne(openOnlyOne: Boolean) { this.openOnlyOne = openOnlyOne }

    fun bind(swipeLayout: SwipeRevealLayout, id: String) {
        mapLayouts.values.remove(swipeLayout)
        mapLayouts[id] = swipeLayout
        swipeLayout.stateListener = null
        if (mapStates[id] == true) swipeLayout.open(false) else swipeLayout.close(false)
        swipeLayout.setLockDrag(id in lockedSwipeSet)
        swipeLayout.stateListener = { opened ->
            mapStates[id] = opened
            if (opened && openOnlyOne) closeOthers(id)
        }
    }

    fun openLayout(id: String) {
        mapStates[id] = true
        mapLayouts[id]?.open(true)
        if (openOnlyOne) closeOthers(id)
    }

    fun closeLayout(id: String) {
        mapStates[id] = false
        mapLayouts[id]?.close(true)
    }

    fun lockSwipe(vararg ids: String) = setLockSwipe(true, ids)

    fun unlockSwipe(vararg ids: String) = setLockSwipe(false, ids)

    private fun setLockSwipe(lock: Boolean, ids: Array<out String>) {
        for (id in ids) {
            if (lock) lockedSwipeSet.add(id) else lockedSwipeSet.remove(id)
            mapLayouts[id]?.setLockDrag(lock)
        }
    }

    private fun closeOthers(id: String) {
        mapStates.keys.filter { it != id && mapStates[it] == true }.forEach { closeLayout(it) }
    }
}
