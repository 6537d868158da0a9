/*
 * When its message is handled, fades out the attachment row held by a RemoveClickListener and
 * hands the rest of the removal to a RemoveAnimatorListener once the fade ends.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.os.Handler;
import android.os.Message;

public class DeleteAnimationCallback implements Handler.Callback {
    final RemoveClickListener removeClickListener;

    public DeleteAnimationCallback(RemoveClickListener removeClickListener) {
        this.removeClickListener = removeClickListener;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // translationY(0) keeps the row in place while alpha goes to 0; passing this lets the
        // listener reach the row, its parent and the adapter.
        removeClickListener.rowView.animate().translationY(0).alpha(0)
                .setListener(new RemoveAnimatorListener(this));
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
