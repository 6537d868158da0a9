/*
 * Runnable that, when run, adds the stored extras to the callback's intent and starts that intent
 * from the callback's fragment for a result.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.os.Bundle;

public class DelayedLaunchRunnable implements Runnable {

    public final IsNgsResponseCallback callback;
    public final Bundle extras;

    public DelayedLaunchRunnable(IsNgsResponseCallback callback, Bundle extras) {
        this.callback = callback;
        this.extras = extras;
    }

    @Override
    public void run() {
        callback.intent.putExtras(extras);
        // The result comes back to the fragment's onActivityResult with request code 1001.
        callback.fragment.startActivityForResult(callback.intent, 1001);
    }

}
