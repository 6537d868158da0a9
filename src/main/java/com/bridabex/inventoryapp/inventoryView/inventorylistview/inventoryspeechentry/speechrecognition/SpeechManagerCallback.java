/*
 * Receives a SpeechManager's events: the will* hooks before it starts, stops, begins, pauses or
 * ends listening. It also gets each new distinct text, didEndListening on a service error, and the
 * service's three speech-state events passed through.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

public interface SpeechManagerCallback {
    void willStart(SpeechManager speechManager);

    void willStop(SpeechManager speechManager);

    void willBeginListening(SpeechManager speechManager);

    void willPauseListening(SpeechManager speechManager);

    void willEndListening(SpeechManager speechManager);

    void receivedText(SpeechManager speechManager, String text);

    void didEndListening(SpeechManager speechManager);

    void onReadyForSpeech();

    void onStartOfSpeech();

    void onEndOfSpeech();
}
