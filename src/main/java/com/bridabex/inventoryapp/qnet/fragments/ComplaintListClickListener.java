/*
 * Opens the complaint list dialog on click, restoring its text watcher before showing it. It then
 * starts a blink: the downward step runs 200 ms later and the upward step 500 ms after that, 700
 * ms from the click.
 */
package com.bridabex.inventoryapp.qnet.fragments;

import android.os.Handler;
import android.view.View;

import com.bridabex.inventoryapp.qnet.customviews.basic.QNetBasicComplaintListDialog;

public class ComplaintListClickListener implements View.OnClickListener
{
    public final QNetBasicComplaintListDialog dialog;

    public ComplaintListClickListener (QNetBasicFragment fragment, QNetBasicComplaintListDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick (View v)
    {
        // Clicks while the dialog is already showing do nothing, so no second blink is queued.
        if (!dialog.isShowing())
        {
            dialog.reinstateTextWatcher();
            dialog.show();

            // Animate the dialog down and back up for a blink effect
            Handler handler = new Handler();
            handler.postDelayed(new ComplaintListBlinkRunnable(this, handler), 200);
        }
    }
}
