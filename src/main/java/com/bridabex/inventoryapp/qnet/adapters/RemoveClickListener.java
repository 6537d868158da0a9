/*
 * Handles the remove button on an attachment row. It shows a confirmation alert with "no" and
 * "yes" choices and passes two callbacks: one that does nothing, and a DeleteAnimationCallback
 * built from this listener. Its adapter, row and parent fields are read later by
 * DeleteAnimationCallback and RemoveAnimatorListener.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.UIAlertView;

public class RemoveClickListener implements View.OnClickListener{

    /**
     * Package-private so DeleteAnimationCallback and RemoveAnimatorListener can reach the adapter,
     * row and parent for the delete steps.
     */
    final QNetAttachmentAdapter adapter;
    final View rowView;
    final ViewGroup parent;

    public RemoveClickListener(QNetAttachmentAdapter adapter, View rowView, ViewGroup parent) {
        this.adapter = adapter;
        this.rowView = rowView;
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // context or this throws ClassCastException.
        UIAlertView.showAlertWithTitle((Activity) adapter.getContext(), "",
                adapter.getContext().getString(R.string.are_you_sure_delete_image),
                adapter.getContext().getString(R.string.no), adapter.getContext().getString(R.string.yes),
                new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // This callback does nothing and returns false.
                        return false;
                    }
                }, new DeleteAnimationCallback(this));

    }
}
