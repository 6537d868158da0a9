package com.bridabex.inventoryapp.rfid.encoding

import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import androidx.core.view.ViewCompat

/**
 * Colors the bit string in consecutive runs: each run starts where the previous one ended, in
 * list order. Text is opaque black; a run without a color gets a transparent background.
 */
fun BitRepresentable.toSpannable(runColors: List<ColorRun>): Spannable {
    val text = bitString
    val spannable = SpannableString(text)
    var currentIndex = 0
    for (run in runColors) {
        // Clamps the last run to the text, e.g. text length 10, index 8, run 4 gives a span of 2.
        val safeLength = minOf(run.length, text.length - currentIndex)
        if (safeLength > 0) {
            val end = currentIndex + safeLength
            spannable.setSpan(ForegroundColorSpan(ViewCompat.MEASURED_STATE_MASK), currentIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(BackgroundColorSpan(run.color ?: 0), currentIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Advances by the full run length, not the clamped one, so later runs keep their
        // declared offsets.
        currentIndex += run.length
    }
    return spannable
}
