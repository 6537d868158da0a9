/*
 * First half of a two-step blink: it pulls the complaint list dialog down, then posts the upward
 * step on the same handler to run 500 ms later.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.os.Handler;

public class ComplaintListBlinkRunnable implements Runnable
{
    public final ComplaintListClickListener listener;

    public final Handler handler;

    public ComplaintListBlinkRunnable (ComplaintListClickListener listener, Handler handler)
    {
        this.listener = listener;
        this.handler  = handler;
    }

    @Override
    public void run ()
    {
        listener.dialog.animateDown();
        handler.postDelayed(new ComplaintListBlinkUpRunnable(this), 500);
    }
}
