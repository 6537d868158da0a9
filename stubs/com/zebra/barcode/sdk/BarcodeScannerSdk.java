// Stand-in for Zebra barcode scanner SDK: holds the shared proxy to the scanner control SDK.
package com.zebra.barcode.sdk;

import android.content.Context;

public final class BarcodeScannerSdk {
    public static LegacySdkProxy legacySdkProxy;

    public static void init(Context context) {
        LegacySdkProxy.init(context);
        legacySdkProxy = new LegacySdkProxy(context);
    }
}
