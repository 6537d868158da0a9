// Stand-in for Anko 0.10 (org.jetbrains.anko): the layout DSL the code uses (verticalLayout, linearLayout, textView, lparams, dip).
package org.jetbrains.anko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.LinearLayout
import android.widget.TextView

val ViewManager.ctx: Context
    get() = if (this is ViewGroup) context else (this as AnkoContext<*>).ctx

fun <T : View> ViewManager.ankoView(view: T, init: T.() -> Unit): T {
    view.init()
    // a view without layout params gets its parent's default ones, the type the parent reads back
    if (this is ViewGroup && view.layoutParams == null) addView(view)
    else addView(view, view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    return view
}

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        layoutParams = LinearLayout.LayoutParams(width, height).apply(init)
        return this
    }
}

fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit) = ankoView(_LinearLayout(ctx), init)

fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit) =
    ankoView(_LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL }, init)

fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit) =
    ankoView(TextView(ctx).apply { this.text = text }, init)

fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
