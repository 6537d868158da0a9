/*
 * Returns half the larger screen dimension, so the result is the same in portrait and landscape;
 * for example, 1080 by 2340 gives 1170. Without a context it returns 200.
 */
package com.bridabex.inventoryapp.rfid.assigntags.bottomsheets;

import android.content.Context;

import com.bridabex.inventoryapp.extensions.AndroidExtensionsKt;

import org.jetbrains.anko.Sdk27ServicesKt;

public final class ScanRFIDBottomSheetFragmentKt {

    public static final int halfScreenHeight(Context ctx) {
        if (ctx != null) {
            return Math.max(
                    (( (Number)(AndroidExtensionsKt.screenWidthAndHeight(Sdk27ServicesKt.getWindowManager(ctx)).getFirst()) ).intValue()),
                    (((Number)(AndroidExtensionsKt.screenWidthAndHeight(Sdk27ServicesKt.getWindowManager(ctx)).getSecond())).intValue())
            )/2;
        } else {
            return 200;
        }
    }

}
