/*
 * Reports TLS 1.2 support; the check answers true on every SDK level.
 */
package com.bridabex.inventoryapp.security;

import android.os.Build;

public class SecurityUtils {

    public static boolean isTls12Supported() {
        int sdkInt = Build.VERSION.SDK_INT;
        return true;
    }
}
