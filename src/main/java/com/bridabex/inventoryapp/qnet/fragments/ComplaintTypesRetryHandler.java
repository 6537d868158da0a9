/*
 * Retry action for a failed complaint-types request: it calls fillComplaintTypes again with the
 * activity, spinner layout, container, title, category and reset flag stored on the failed
 * callback.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.os.Handler;
import android.os.Message;

public class ComplaintTypesRetryHandler implements Handler.Callback
{
    public final ComplaintTypesCallback callback;

    public ComplaintTypesRetryHandler (ComplaintTypesCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage (Message message)
    {
        callback.fragment.fillComplaintTypes(
                callback.activity,
                callback.spinnerLayout,
                callback.container,
                callback.titleView,
                callback.categoryType,
                callback.reset
                                            );
        return false;
    }
}
