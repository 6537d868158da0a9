/*
 * Retry action for a failed user request: it calls fillIpcaUsers again with the stored spinner and
 * returns false, marking the message as not consumed.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.os.Handler;
import android.os.Message;

public class IpcaUsersRetryHandler implements Handler.Callback
{
    public final IpcaUsersCallback callback;

    public IpcaUsersRetryHandler (IpcaUsersCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage (Message message)
    {
        callback.fragment.fillIpcaUsers (callback.spinner);
        return false;
    }
}
