/*
 * Resolves a few fixed color resources to packed ARGB ints; each helper delegates to
 * colorWithContext.
 */
package com.bridabex.inventoryapp.utilities;

import android.content.Context;

import com.bridabex.inventoryapp.R;

/**
 * Returns colors used in the app.
 */

public class UIColor {

    public static int blackColor(Context context) {
        return colorWithContext(context, R.color.black);
    }

    public static int lightBlueColor(Context context) {
        return colorWithContext(context, R.color.locationBlue);
    }

    public static int lightGrayColor(Context context) {
        return colorWithContext(context, R.color.grey_1);
    }

    /**
     * Uses Resources.getColor without a theme, so theme-dependent color attributes are not
     * applied.
     */
    public static int colorWithContext(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }
}
