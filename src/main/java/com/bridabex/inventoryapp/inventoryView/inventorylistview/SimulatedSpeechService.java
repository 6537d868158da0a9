/*
 * Implements SpeechService without audio: prompt opens a dialog where the user types the
 * recognized text. Recording means only that a callback is stored. startRecording stores it and
 * stopRecording clears it, so prompt reports speech events only between those two calls. The
 * lifecycle methods do nothing.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;

public class SimulatedSpeechService implements SpeechService {

    public SpeechResponseCallback callback = null;

    @Override
    public boolean isRecording() {
        return callback != null;
    }

    @Override
    public void prompt(FragmentActivity activity) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle("Test Speech words");
        alertDialog.setMessage("Enter Speech Recognized Text");
        EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(input);
        alertDialog.setView(container);

        // Back presses and taps outside the dialog do not close it, so only its buttons end the
        // prompt.
        alertDialog.setCancelable(false);
        // This button, labeled with the cancel string, only ends speech and delivers no text.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cancel), (dialog, which) -> {
            if (this.callback != null) {
                this.callback.onEndOfSpeech();
            }
            alertDialog.dismiss();
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.ok), (dialog, which) -> {
            // The input is trimmed and delivered as a final result with no error, after
            // onEndOfSpeech.
            String text = input.getText().toString().trim();
            if (this.callback != null) {
                this.callback.onEndOfSpeech();
                this.callback.callback(text, true, null);
            }
        });
        // onStartOfSpeech fires before the dialog appears.
        if (callback != null) {
            callback.onStartOfSpeech();
        }
        alertDialog.show();
    }

    @Override
    public void startRecording(SpeechResponseCallback speechCallback) {
        callback = speechCallback;
    }

    @Override
    public void stopRecording() {
        callback = null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
