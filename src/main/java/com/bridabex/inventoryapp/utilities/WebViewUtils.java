package com.bridabex.inventoryapp.utilities;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

/**
 * Entry point to a suppress warning for webViews settings
 */
public final class WebViewUtils {

    public static final WebViewUtils INSTANCE = new WebViewUtils();

    /**
     * Enables JavaScript on the given settings; the lint warning is suppressed only at this call.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static final void settingsWithJavascriptEnabled(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
    }
}
