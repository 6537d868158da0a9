/*
 * Handles the submit message from the master access code input dialog. It reads the typed code
 * from the EditText carried in msg.obj. Only when the code is non-empty does it show a progress
 * dialog and send the code with the store number for validation. It passes itself to
 * MasterAccessCodeCallback so that the reply can reach the activity and context.
 */
package com.bridabex.inventoryapp.reportview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.bridabex.inventoryapp.services.ZYServiceClient;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class MasterAccessCodeHandler implements Handler.Callback {
    Context context;
    UploadToPOSActivity uploadActivity;

    MasterAccessCodeHandler(UploadToPOSActivity uploadActivity, Context context) {
        this.uploadActivity = uploadActivity;
        this.context = context;
    }

    @Override
    public boolean handleMessage(Message msg) {
        EditText editText = (EditText)msg.obj;
        String enteredText = editText.getText().toString();
        // An empty entry sends no request, so no progress dialog and no callback follow.
        if(!enteredText.isEmpty()) {
            //show progress dialog
            ProgressDialogManager.getInstance().show(uploadActivity.activity.getSupportFragmentManager(), "", "");
            ZYServiceClient.Companion.validateMasterAccessCode(uploadActivity.storeNumber, enteredText, new MasterAccessCodeCallback(this));
        }
        return false;
    }
}
