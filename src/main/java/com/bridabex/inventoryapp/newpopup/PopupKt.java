/*
 * Converts between dp and px using the system display density, truncating toward zero; at density
 * 1.5, toPx(10) is 15 and toDp(10) is 6.
 */
package com.bridabex.inventoryapp.newpopup;

import android.content.res.Resources;

public final class PopupKt {

    public static final int toDp(int px){
        return (int)(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static final int toPx(int dp){
        return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
