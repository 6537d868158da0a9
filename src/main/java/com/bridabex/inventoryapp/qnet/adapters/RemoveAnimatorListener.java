/*
 * Finishes removing an attachment after its fade ends. It detaches the row from its parent,
 * removes the File tagged on the row from the adapter's attachments, and then refreshes the count
 * label. All of this state is reached through the DeleteAnimationCallback's RemoveClickListener.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {

    private final DeleteAnimationCallback deleteAnimationCallback;

    public RemoveAnimatorListener(DeleteAnimationCallback deleteAnimationCallback) {
        this.deleteAnimationCallback = deleteAnimationCallback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        //remove the row view from its parent
        deleteAnimationCallback.removeClickListener.parent.removeView(deleteAnimationCallback.removeClickListener.rowView);

        //remove the File also
        File fileToRemove = (File) deleteAnimationCallback.removeClickListener.rowView.getTag();

        // List.remove drops only the first File equal to the tagged one.
        deleteAnimationCallback.removeClickListener.adapter.attachments.remove(fileToRemove);

        //the label shows the number of files and is hidden when there are none
        if (deleteAnimationCallback.removeClickListener.adapter.label != null && !TextUtils.isEmpty(deleteAnimationCallback.removeClickListener.adapter.message))
        {
            // message is a format string filled with the remaining count, for example "%d files"
            // with 2 left gives "2 files"; at zero the label is hidden instead.
            if (deleteAnimationCallback.removeClickListener.adapter.attachments.size() > 0){
                deleteAnimationCallback.removeClickListener.adapter.label.setText(String.format(deleteAnimationCallback.removeClickListener.adapter.message, deleteAnimationCallback.removeClickListener.adapter.attachments.size()));
            }else{
                deleteAnimationCallback.removeClickListener.adapter.label.setVisibility(View.GONE);
            }
        }
    }

}
