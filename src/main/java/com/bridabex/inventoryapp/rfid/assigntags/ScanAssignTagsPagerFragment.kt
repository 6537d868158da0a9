/*
 * Shows one page per scan tag in a ViewPager2, with an unlabeled tab strip linked to it as a page
 * indicator. The tags come from the ids in the arguments, or else from the current store in
 * TagOrderComparator order. moveNext advances one page and asks that page to start a barcode scan.
 * If the next page's fragment already exists it gets the request directly; otherwise the adapter
 * holds the request until createFragment builds that position. viewPager is only set at the end of
 * onCreateView and is cleared in onDestroy, so outside that window the navigation methods return
 * false or do nothing.
 */
package com.bridabex.inventoryapp.rfid.assigntags

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.StoreManager
import com.bridabex.inventoryapp.realm.RealmService
import com.bridabex.inventoryapp.realm.pojos.ScanTag
import com.bridabex.inventoryapp.rfid.connectors.ScanAction
import com.bridabex.inventoryapp.rfid.findCurrentFragment
import com.bridabex.inventoryapp.rfid.findFragmentAtPosition
import com.bridabex.inventoryapp.utils.Event

class ScanAssignTagsPagerFragment : ScanAssignTagsHostFragment() {
    companion object {
        const val AllTagIdsKey = "allTagIds"
        const val CurrentTagIdKey = "tagId"
    }

    /**
     * Assigned in onCreateView before the adapter exists, because the adapter's item count reads
     * it.
     */
    private lateinit var scanTags: List<ScanTag>
    private var viewPager: ViewPager2? = null

    private fun storetags(): List<ScanTag> {
        return StoreManager.currentStore().scanTags.sortedWith(TagOrderComparator)
    }

    private inner class ScanTagPagerAdapter(fa: Fragment) : FragmentStateAdapter(fa) {
        override fun getItemCount() = scanTags.size

        // Scan action to deliver to the page at the given position once it is created
        var pendingScanAction: Pair<Int, ScanAction>? = null

        override fun createFragment(position: Int): Fragment {
            val fragment =
                ScanAssignTagsPageFragment.newInstance(
                    this@ScanAssignTagsPagerFragment,
                    scanTags[position].id
                )
            pendingScanAction?.let {
                if (it.first == position) {
                    fragment.onAppearScanAction.value = Event(it.second)
                    pendingScanAction = null
                }
            }
            return fragment
        }
    }

    override val currentScanAssignTagsPageFragment: ScanAssignTagsPageFragment? get() =
        viewPager?.findCurrentFragment(childFragmentManager) as? ScanAssignTagsPageFragment

    /**
     * With 3 tags and current item 2, the next position is 3, which is not below 3, so this
     * returns false.
     */
    override fun getNextAllowed(): Boolean {
        val vp = viewPager ?: return false
        val nextPosition = (vp.currentItem + 1)
        return nextPosition < scanTags.size
    }

    override fun moveNext() {
        val vp = viewPager ?: return
        if (vp.currentItem + 1 < scanTags.size) {
            val nextPosition = (vp.currentItem + 1)
            // Keeping one page offscreen on each side means the next page is often already built,
            // so it can take the request directly.
            vp.findFragmentAtPosition(childFragmentManager, nextPosition)?.let {
                (it as? ScanAssignTagsPageFragment)?.apply {
                    this.onAppearScanAction.value = Event(ScanAction.Barcode)
                }
            } ?: run {
                (vp.adapter as? ScanTagPagerAdapter)?.pendingScanAction = Pair(nextPosition, ScanAction.Barcode)
            }
            // The request is queued before switching pages so that a createFragment call triggered
            // by the switch can pick it up.
            vp.setCurrentItem(nextPosition)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_scan_assign_tags_pager,
            container, false
        ) as LinearLayout
        initActionBar(requireContext(), view)

        // Each id is looked up in Realm by its "id" field. If there are no ids, the sorted store
        // tags are used.
        val scanTagIds = arguments?.getIntArray(AllTagIdsKey)
        scanTags = scanTagIds?.map {
            RealmService.getInstance().find("id", it, ScanTag::class.java)
        } ?: run { storetags() }

        val adapter = ScanTagPagerAdapter(this)
        val vp = view.findViewById<ViewPager2>(com.bridabex.GoVentory.R.id.pager).apply {
            offscreenPageLimit = 1
            this.adapter = adapter
        }

        // If arguments is null, currentTagId is null and matches no tag. An unmatched id gives -1,
        // so the pager opens on the first page without animation.
        arguments?.getInt(CurrentTagIdKey).let { currentTagId ->
            val position = scanTags.indexOfFirst { it.id == currentTagId }
            vp.setCurrentItem(if (position < 0) 0 else position, false)
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tabs)
        val tabLayoutMediator =
            TabLayoutMediator(tabLayout, vp, EmptyTabConfigurator)
        tabLayoutMediator.attach()

        viewPager = vp
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, getNextAllowed returns false and moveNext returns without doing anything.
        viewPager = null
    }
}
