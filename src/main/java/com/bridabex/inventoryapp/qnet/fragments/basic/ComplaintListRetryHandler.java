/*
 * Turns a failed ComplaintListCallback into a snackbar retry action: handling the message reissues
 * fillComplaintList with that callback's stored status and type filters.
 */
package com.bridabex.inventoryapp.qnet.fragments.basic;

import android.os.Handler;
import android.os.Message;

public class ComplaintListRetryHandler implements Handler.Callback {
    private final ComplaintListCallback callback;

    public ComplaintListRetryHandler(ComplaintListCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        callback.fragment.fillComplaintList(callback.statusFilter, callback.typeFilter);
        return false;
    }
}
