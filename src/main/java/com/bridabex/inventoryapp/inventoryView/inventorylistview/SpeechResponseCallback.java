/*
 * Receives speech recognition events: recognized text with a final flag or an error, readiness,
 * and the start and end of speech.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

public interface SpeechResponseCallback {
    void callback(String recognizedSpeech, boolean isFinal, com.bridabex.inventoryapp.utilities.Error error);
    void onReadyForSpeech();
    void onStartOfSpeech();
    void onEndOfSpeech();
}
