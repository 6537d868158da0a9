/*
 * Retry action for a failed dialog-based complaint-types request: it calls getIpcaComplaints again
 * with the stored layout and category, returning false so the message is reported as not consumed.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.os.Handler;
import android.os.Message;

public class IpcaComplaintsRetryHandler implements Handler.Callback
{
    public final IpcaComplaintTypesCallback callback;

    public IpcaComplaintsRetryHandler (IpcaComplaintTypesCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage (Message message)
    {
        callback.fragment.getIpcaComplaints(
                callback.dialogLayout,
                callback.categoryType
                                           );
        return false;
    }
}
