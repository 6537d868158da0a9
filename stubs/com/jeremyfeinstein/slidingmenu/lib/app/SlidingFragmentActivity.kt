// Stand-in for jfeinstein10 SlidingMenu: a FragmentActivity whose content sits above a sliding behind (menu) view.
package com.jeremyfeinstein.slidingmenu.lib.app

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu

open class SlidingFragmentActivity : FragmentActivity() {
    private var slidingMenu: SlidingMenu? = null

    /**
     * Nothing checks that both views were set; SlidingFragmentActivity throws in onPostCreate if
     * either is missing.
     */
    fun getSlidingMenu(): SlidingMenu = slidingMenu ?: SlidingMenu(this).also {
        slidingMenu = it
        super.setContentView(it)
    }

    fun setBehindContentView(layoutResID: Int) =
        getSlidingMenu().setMenu(layoutInflater.inflate(layoutResID, getSlidingMenu(), false))

    override fun setContentView(layoutResID: Int) =
        setContentView(layoutInflater.inflate(layoutResID, getSlidingMenu(), false))

    override fun setContentView(view: View) = getSlidingMenu().setContent(view)

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        view.layoutParams = params
        setContentView(view)
    }

    fun toggle() = getSlidingMenu().toggle()

    fun showMenu() = getSlidingMenu().showMenu()

    fun showContent() = getSlidingMenu().showContent()
}
