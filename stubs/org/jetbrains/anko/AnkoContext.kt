// Stand-in for Anko 0.10 (org.jetbrains.anko): AnkoContext, the root ViewManager of the layout DSL.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View

    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) = throw UnsupportedOperationException()
    override fun removeView(view: View) = throw UnsupportedOperationException()

    companion object {
        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> =
            AnkoContextImpl(ctx, owner, setContentView)
    }
}

open class AnkoContextImpl<T>(override val ctx: Context, override val owner: T, private val setContentView: Boolean) : AnkoContext<T> {
    private var myView: View? = null
    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set")

    override fun addView(view: View, params: ViewGroup.LayoutParams) {
        check(myView == null) { "View is already set: $myView" }
        myView = view
        // Anko calls setContentView on ctx and throws for a non-activity; this stub uses owner and
        // skips silently.
        if (setContentView) (owner as? Activity)?.setContentView(view)
    }
}
