/*
 * Second half of the blink: it reaches the dialog through the first step's listener and animates
 * it back up, ending the sequence.
 */
package com.bridabex.inventoryapp.qnet.fragments;

public class ComplaintListBlinkUpRunnable implements Runnable
{
    public final ComplaintListBlinkRunnable blinkRunnable;

    public ComplaintListBlinkUpRunnable (ComplaintListBlinkRunnable blinkRunnable)
    {
        this.blinkRunnable = blinkRunnable;
    }

    @Override
    public void run ()
    {
        blinkRunnable.listener.dialog.animateUp();
    }
}
