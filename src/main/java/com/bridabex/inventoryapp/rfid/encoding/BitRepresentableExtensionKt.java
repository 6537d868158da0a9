/*
 * Renders a BitRepresentable's bit string as styled text. It paints consecutive runs of characters
 * with background colours taken in order from a list of ColorRun entries.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import androidx.core.view.ViewCompat;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BitRepresentableExtensionKt {

    @NotNull
    public static final Spannable toSpannable( BitRepresentable bitString,  List<ColorRun> runColors) {
        Intrinsics.checkNotNullParameter(bitString, "$this$toSpannable");
        Intrinsics.checkNotNullParameter(runColors, "runColors");
        String bitStringUnwrapped = bitString.getBitString();
        int length = bitStringUnwrapped.length();
        SpannableString spannableString = new SpannableString(bitStringUnwrapped);
        int currentIndex = 0;
        Iterator runColorsIterator = runColors.iterator();
        while (runColorsIterator.hasNext()) {
            ColorRun runColor = (ColorRun)runColorsIterator.next();
            // Once the runs have covered the whole string, later runs are skipped with continue
            // rather than break, so the loop still visits every entry without styling it.
            if (currentIndex >= length) {
                continue;
            }
            // Clips a run that would pass the string end. For example, a 12-character string at
            // index 8 with a run of length 6 styles only 4 characters.
            int safeLength = Math.min(runColor.getLength(), length - currentIndex);
            // A run of length zero styles nothing.
            if (safeLength > 0) {
                // Both branches draw the text in the MEASURED_STATE_MASK colour. A null run colour
                // gives a background of 0, which is fully transparent in ARGB.
                if (runColor.getColor() != null) {
                    spannableString.setSpan(new ForegroundColorSpan(ViewCompat.MEASURED_STATE_MASK), currentIndex, currentIndex + safeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new BackgroundColorSpan(runColor.getColor().intValue()), currentIndex, currentIndex + safeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(ViewCompat.MEASURED_STATE_MASK), currentIndex, currentIndex + safeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new BackgroundColorSpan(0), currentIndex, currentIndex + safeLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Advances by the unclipped run length, so past the string end currentIndex stays at
            // or beyond length and the check above skips the remaining runs.
            currentIndex += runColor.getLength();
        }
        return (Spannable)spannableString;
    }
}
