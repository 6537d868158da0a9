/*
 * Speech input source that records into a SpeechResponseCallback, prompts the user from an
 * activity and follows the host's lifecycle calls.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import androidx.fragment.app.FragmentActivity;

public interface SpeechService {
    boolean isRecording();
    void startRecording(SpeechResponseCallback speechCallback);
    void stopRecording();
    void prompt(FragmentActivity activity);

    void onStart();
    void onStop();
    void onResume();
    void onPause();
}
