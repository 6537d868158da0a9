/*
 * Extension helpers for adapters, views, windows and window managers: diff-based adapter updates,
 * drawable backgrounds, throttled clicks, visibility, soft input mode and screen size.
 */
package com.bridabex.inventoryapp.extensions

import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The diff runs synchronously on the calling thread, and both lists must stay unchanged until the
 * updates are dispatched.
 */
fun <T> RecyclerView.Adapter<*>.autoNotify(oldList: List<T>, newList: List<T>, compare: (T, T) -> Boolean) {
    DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        // The caller's compare decides identity, such as a matching id, while content uses equals.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = compare(oldList[oldItemPosition], newList[newItemPosition])
        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldList[oldItemPosition] == newList[newItemPosition]
    }).dispatchUpdatesTo(this)
}

fun View.background(@DrawableRes drawableRes: Int) {
    // Below Jelly Bean the background is left as it was.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        background = ContextCompat.getDrawable(context, drawableRes)
    }
}

fun View.clickWithThrottle(throttleMs: Long = 750L, action: () -> Unit) {
    // Only the first click in each window passes, so a second tap 300 ms later is dropped with the
    // default 750 ms.
    clicks().throttleFirst(throttleMs, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { action.invoke() }
}

fun Window.getSoftInputMode(): Int = attributes.softInputMode

/**
 * false uses GONE, like [visible].
 */
fun View.setVisible(visible: Boolean) {
    this.visible = visible
}

fun WindowManager.screenWidthAndHeight(): Pair<Int, Int> {
    val displayMetrics = DisplayMetrics()

    // The metrics object is filled in place, and the pair is width then height in pixels.
    defaultDisplay.getMetrics(displayMetrics)

    return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
}
