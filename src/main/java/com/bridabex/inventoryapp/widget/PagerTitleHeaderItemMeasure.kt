/*
 * A three-label header for a ViewPager that shows the previous, current and next page titles.
 * Tapping the side labels moves the pager back or forward by one page with animation. Taps do
 * nothing until setPager supplies a pager, and the labels change only when the owner calls
 * updateText with a position and an adapter. If the pager is a CustomViewPager and
 * MainActivity.allowSwitch is false, its listener is told through onChangePage before the page
 * moves.
 */
package com.bridabex.inventoryapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.itemCalculation.CustomViewPager
import com.bridabex.inventoryapp.main.MainActivity

class PagerTitleHeaderItemMeasure(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var mPrevText: TextView? = null
    private var mCurrText: TextView? = null
    private var mNextText: TextView? = null
    private var mPager: ViewPager? = null

    init {
        val v = initView(context)
        addView(v)
    }

    private fun initView(context: Context?): View {
        val v = LayoutInflater.from(context).inflate(R.layout.pager_title_header_item_measure, this, false)
        mPrevText = v.findViewById<View>(R.id.prev_text) as TextView
        mCurrText = v.findViewById<View>(R.id.current_text) as TextView
        mNextText = v.findViewById<View>(R.id.next_text) as TextView
        mPrevText!!.setOnClickListener(object :OnClickListener{
            override fun onClick(v: View?) {
                if (mPager != null) {

                    // On the first page a tap on the previous label is ignored.
                    if(mPager!!.currentItem != 0){
                        // The listener is notified, but the page still changes afterwards.
                        if(mPager is CustomViewPager && !MainActivity.allowSwitch){
                            if ((mPager as CustomViewPager).listener != null) {
                                (mPager as CustomViewPager).listener.onChangePage()
                            }
                        }
                        mPager!!.setCurrentItem(mPager!!.currentItem - 1, true)
                    }
                }
            }
        })
        mNextText?.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                if (mPager != null) {
                    val poz = mPager!!.currentItem
                    // On the last page a tap on the next label is ignored; this check needs the
                    // pager to have an adapter.
                    if (poz != mPager!!.adapter!!.count - 1) {
                        if(mPager is CustomViewPager && !MainActivity.allowSwitch){
                            if ((mPager as CustomViewPager).listener != null) {
                                (mPager as CustomViewPager).listener.onChangePage()
                            }
                        }
                        mPager!!.setCurrentItem(mPager!!.currentItem + 1, true)
                    }
                }
            }
        })
        return v
    }

    fun setPager(mPager: ViewPager?) {
        this.mPager = mPager
    }

    fun updateText(arg1: Int, adapter: PagerAdapter?) {
        // A null adapter counts as zero pages, so every label below is cleared.
        val count: Int = adapter?.count ?: 0

        // With 3 pages and arg1 = 0, the previous label is cleared, the current label shows title
        // 0 and the next shows title 1; with arg1 = 2, only the next label is cleared.
        val prevText: CharSequence? = if (arg1 < 1 || adapter == null) null else adapter.getPageTitle(arg1 - 1)
        mPrevText?.text = prevText
        mCurrText?.text = if (adapter == null || arg1 >= count) null else adapter.getPageTitle(arg1).toString()
        val nextText: CharSequence? = if (arg1 + 1 >= count || adapter == null) null else adapter.getPageTitle(arg1 + 1)
        mNextText?.text = nextText
    }
}
