/*
 * Drives one recording session through a SpeechService and reports each step to a
 * SpeechManagerCallback. start and beginListening clear the ignore flag and the last text, then
 * begin recording with a listener built by handleRecordedText. That listener passes new text on as
 * receivedText and passes speech-state events straight through, and an error becomes
 * didEndListening. pauseListening keeps the recording running but drops its text. endListening
 * also stops the service. The speech service may be null, in which case nothing is recorded and
 * the pause and end calls do nothing.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview.inventoryspeechentry.speechrecognition;

import com.bridabex.inventoryapp.inventoryView.inventorylistview.SpeechResponseCallback;
import com.bridabex.inventoryapp.inventoryView.inventorylistview.SpeechService;
import com.bridabex.inventoryapp.utilities.SubwayLog;

import kotlin.jvm.internal.Intrinsics;

public class SpeechManager {
    /**
     * While true, the listener drops incoming text. pause and end set it, and resumeListening
     * clears it.
     */
    public boolean ignoreRecordedText;
    public final SpeechService speechService;
    public final SpeechManagerCallback callback;
    /**
     * Last text passed on, kept so a repeat of the same text is not reported twice.
     */
    public String recognizedText = "";

    public void start() {
        SubwayLog.i("SpeechManager: start");
        this.callback.willStart(this);
        this.beginListening();
    }

    public void stop() {
        this.callback.willStop(this);
        this.endListening();
    }

    public void beginListening() {
        // Resets state and fires willBeginListening before recording starts, so text cannot arrive
        // with a stale flag or old text.
        this.resumeListening();
        if(speechService != null) {
            speechService.startRecording(this.handleRecordedText(this));
        }
    }

    public void endListening() {
        // Only when the service reports it is recording. Otherwise willEndListening is not fired
        // and nothing changes.
        boolean listening = this.isListening();
        if (listening) {
            this.callback.willEndListening(this);
            // Set before stopRecording, so any text still delivered while the recording stops is
            // dropped.
            this.ignoreRecordedText = true;
            if(speechService != null) {
                speechService.stopRecording();
            }

        }
    }

    public void pauseListening() {
        boolean listening = this.isListening();
        // Recording is not stopped here; only the flag changes, and resumeListening restarts
        // delivery without a new startRecording.
        if (listening) {
            this.callback.willPauseListening(this);
            this.ignoreRecordedText = true;
        }
    }

    public void resumeListening() {
        this.ignoreRecordedText = false;
        // Clearing the last text lets the first result after a resume get through even if it
        // repeats text heard before.
        this.recognizedText = "";
        this.callback.willBeginListening(this);
    }

    public SpeechResponseCallback handleRecordedText(SpeechManager speechManager) {
        Intrinsics.checkNotNullParameter(speechManager, "speechManager");
        return new SpeechResponseCallback() {
            @Override
            public void callback(String text, boolean isFinal, com.bridabex.inventoryapp.utilities.Error error) {
                // Text takes precedence. An error is handled only when text is null, and ignored
                // text is dropped without reporting anything.
                if (text != null) {
                    // Reads the flag of the enclosing manager at the moment each result arrives,
                    // so a pause takes effect on results already under way.
                    if(!ignoreRecordedText) {
                        processText(text);
                    }
                } else if (error != null) {
                    handleListeningError(error);
                }
            }

            @Override
            public void onEndOfSpeech() {
                SpeechManager.this.getCallback().onEndOfSpeech();
            }

            @Override
            public void onReadyForSpeech() {
                SpeechManager.this.getCallback().onReadyForSpeech();
            }

            @Override
            public void onStartOfSpeech() {
                SpeechManager.this.getCallback().onStartOfSpeech();
            }
        };
    }

    public boolean isListening() {
        // A null service counts as not listening.
        return speechService != null ? speechService.isRecording() : false;
    }

    public final SpeechManagerCallback getCallback() {
        return this.callback;
    }

    private final void handleListeningError(com.bridabex.inventoryapp.utilities.Error error) {
        // Any error reported by the service ends the session from the callback's point of view;
        // the error itself is not passed on.
        this.callback.didEndListening(this);
    }

    private final void processText(String recordedText) {
        // Drops text equal to the last text sent. If "two cases" arrives twice in a row, only the
        // first is reported, and an empty first result is dropped because it equals the initial
        // "".
        if(Intrinsics.areEqual(recordedText,recognizedText)) {
            return;
        }
        recognizedText = recordedText;
        callback.receivedText(this, recordedText);
    }
    public SpeechManager(SpeechService speech, SpeechManagerCallback callback) {
        super();
        // Only the callback is required; a null speech service is accepted.
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.speechService = speech;
        this.callback = callback;
    }
}
