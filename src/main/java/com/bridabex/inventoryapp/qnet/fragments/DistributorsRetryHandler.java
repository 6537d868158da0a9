/*
 * Retry action for a failed distributor request: it calls fillDistributorsIpca again with the
 * dialog layout stored on the failed callback and reports the message as not consumed.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.os.Handler;
import android.os.Message;

public class DistributorsRetryHandler implements Handler.Callback
{
    public final DistributorsCallback callback;

    public DistributorsRetryHandler (DistributorsCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage (Message message)
    {
        callback.fragment.fillDistributorsIpca (callback.dialogLayout);
        return false;
    }
}
