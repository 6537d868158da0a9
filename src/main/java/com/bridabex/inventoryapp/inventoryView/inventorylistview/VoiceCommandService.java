/*
 * Background service that runs Android's SpeechRecognizer repeatedly and reports to the app
 * through local broadcasts. Clients bind and send integer messages to mServerMessenger.
 * ServiceHandler turns these into startListening, stopListening and cancel calls, and mutes the
 * notification, alarm, music, ring and system streams while listening. SpeechRecognitionListener
 * broadcasts status changes, non-recoverable errors and the top result on SPEECH_LISTENER_ACTION.
 * After results, recoverable errors or five seconds without progress, it restarts recognition by
 * sending a cancel, then a start half a second later, while mIsListening, shared by the handler,
 * listener and timer, is set.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.ZYLog;

import support.speech.SpeechHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VoiceCommandService extends Service {

    /**
     * Action for every broadcast this service sends; each broadcast carries one of the extras
     * error, status or result.
     */
    public static final String SPEECH_LISTENER_ACTION = "com.bridabex.inventoryapp.SPEECH_LISTENER_ACTION";
    public static final String TAG = "VoiceCommandService";

    public AudioManager mAudioManager;
    public SpeechRecognizer mSpeechRecognizer;
    public Intent mSpeechRecognizerIntent;

    /**
     * Message codes for mServerMessenger; the client sends 1 and 3, and the service sends 2 and 4
     * to itself when restarting.
     */
    public static final int MSG_RECOGNIZER_USER_REQUESTED_LISTENING = 1;
    public static final int MSG_RECOGNIZER_COMPUTER_REQUESTED_LISTENING = 2;
    public static final int MSG_RECOGNIZER_USER_REQUESTED_STOP_LISTENING = 3;
    public static final int MSG_RECOGNIZER_COMPUTER_REQUESTED_CANCEL = 4;

    /**
     * Values of the status extra; SpeechServiceImpl's receiver switches on these exact strings.
     */
    public static final String END_OF_SPEECH_STATUS = "onEndOfSpeech";
    public static final String BEGINNING_OF_SPEECH_STATUS = "onBeginningOfSpeech";
    public static final String READY_FOR_SPEECH_STATUS = "onReadyForSpeech";

    /**
     * True from a handled start request until the next cancel or stop; restarts are only requested
     * while it is set.
     */
    public boolean mIsListening;
    /**
     * Guards mNoSpeechCountDown, so the timer is started once and cancelled only while running.
     */
    public volatile boolean mIsCountDownOn;
    /**
     * Set when the streams are muted and cleared when a user stop unmutes them.
     */
    private boolean mIsMuted;


    public static class ServiceHandler extends Handler {
        /**
         * Held weakly so the handler, reachable through the binder, does not keep the service
         * object alive.
         */
        public WeakReference<VoiceCommandService> serviceRef;

        public ServiceHandler(VoiceCommandService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            VoiceCommandService service = serviceRef.get();
            // Once onDestroy has nulled the recognizer, any messages that still arrive are dropped
            // here.
            if (service == null || service.mSpeechRecognizer == null) {
                return;
            }

            switch (msg.what) {
                case MSG_RECOGNIZER_COMPUTER_REQUESTED_LISTENING:
                case MSG_RECOGNIZER_USER_REQUESTED_LISTENING:
                    // Muting runs once until a user stop unmutes, so restarts and repeated
                    // requests do not mute again.
                    if (!service.mIsMuted) {
                        muteAudio(service.mAudioManager);
                        service.mIsMuted = true;
                    }

                    // A start request that arrives while already listening is ignored.
                    if (!service.mIsListening) {
                        service.mSpeechRecognizer.startListening(service.mSpeechRecognizerIntent);
                        service.mIsListening = true;
                        ZYLog.log("%s message start listening", TAG);   //$NON-NLS$
                    }
                    break;

                case MSG_RECOGNIZER_COMPUTER_REQUESTED_CANCEL:
                case MSG_RECOGNIZER_USER_REQUESTED_STOP_LISTENING:
                    // Only a user stop calls stopListening before cancel and gives the streams
                    // their sound back; the cancel used for restarts skips both.
                    if(msg.what == MSG_RECOGNIZER_USER_REQUESTED_STOP_LISTENING) {
                        service.mSpeechRecognizer.stopListening();
                        unMuteAudio(service.mAudioManager);
                        service.mIsMuted = false;
                    }
                    // Both paths cancel and clear mIsListening, which lets the start message that
                    // follows a restart call startListening again.
                    service.mSpeechRecognizer.cancel();
                    service.mIsListening = false;
                    ZYLog.log("%s message canceled recognizer", TAG);   //$NON-NLS$
                    break;
            }
        }
    }

    /**
     * Mutes the streams one at a time; a SecurityException ends the sequence at the stream that
     * failed and is only logged.
     */
    public static void muteAudio(final AudioManager audioManager) {
        try {
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, true);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
            audioManager.setStreamMute(AudioManager.STREAM_RING, true);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true);
        } catch (SecurityException e) {
            SubwayLog.e("Unable to mute audio."); //$NON-NLS$
        }
    }

    /**
     * Mirrors muteAudio for the same five streams, with the same early stop on SecurityException.
     */
    public static void unMuteAudio(final AudioManager audioManager) {
        try {
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            audioManager.setStreamMute(AudioManager.STREAM_ALARM, false);
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
            audioManager.setStreamMute(AudioManager.STREAM_RING, false);
            audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false);
        } catch (SecurityException e) {
            SubwayLog.e("Unable to unmute audio."); //$NON-NLS$
        }
    }

    /**
     * Single-shot five-second timer: the tick interval equals the duration, and onTick does
     * nothing.
     */
    public CountDownTimer mNoSpeechCountDown = new CountDownTimer(5000L, 5000L) {

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            Log.d(TAG, "Count Down timer has finished, restarting...");
            mIsCountDownOn = false;
            // Fires when five seconds pass after ready with no start of speech, or after the start
            // of speech with no end; it restarts recognition only while listening.
            if (mIsListening) {
                requestRestartListening();
            }
        }
    };

    public class SpeechRecognitionListener implements RecognitionListener {

        /**
         * Gate against repeated onResults calls; onResults closes it and a delayed task reopens
         * it.
         */
        public boolean acceptingResults = true;

        @Override
        public void onError(int error) {
            ZYLog.log("%s error = %s", TAG, SpeechHelper.getErrorText(error));  //$NON-NLS-1$

            cancelTimeout();

            // No match and speech timeout only lead to a restart after one second; any other error
            // is broadcast and no restart is scheduled.
            boolean isRecoverable = error == SpeechRecognizer.ERROR_NO_MATCH ||
                    error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT;

            ZYLog.log(" isRecoverable=%s, isListening=%s",               //$NON-NLS-1$
                    isRecoverable ? "true" : "false",   //$NON-NLS-1$
                    mIsListening ? "true" : "false");   //$NON-NLS-1$

            if (isRecoverable) {
                if(mIsListening) {
                    // Posted through a Handler on the current thread's looper, so the restart runs
                    // later on this same thread.
                    new Handler().postDelayed(() -> requestRestartListening(), 1000);
                }
            } else {
                Intent intent = new Intent(SPEECH_LISTENER_ACTION);
                intent.putExtra("error", error);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            // Starts the no-speech countdown; startTimeout does nothing if the countdown is
            // already running.
            startTimeout();
            ZYLog.log("%s %s", TAG, READY_FOR_SPEECH_STATUS);    //$NON-NLS$
            Intent intent = new Intent(SPEECH_LISTENER_ACTION);
            intent.putExtra("status", READY_FOR_SPEECH_STATUS);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

        @Override
        public void onBeginningOfSpeech() {
            // Cancelling then starting resets the five-second window to the start of speech.
            cancelTimeout();
            startTimeout();
            ZYLog.log("%s %s", TAG, BEGINNING_OF_SPEECH_STATUS);     //$NON-NLS$
            Intent intent = new Intent(SPEECH_LISTENER_ACTION);
            intent.putExtra("status", BEGINNING_OF_SPEECH_STATUS);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            // Speech has ended, so the countdown stops and no timeout restart occurs while the
            // result is computed.
            cancelTimeout();
            ZYLog.log("%s %s", TAG, END_OF_SPEECH_STATUS);  //$NON-NLS$
            Intent intent = new Intent(SPEECH_LISTENER_ACTION);
            intent.putExtra("status", END_OF_SPEECH_STATUS);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

        @Override
        public void onResults(Bundle results) {
            // Drops duplicate onResults calls until the delayed restart below turns acceptance
            // back on. It is re-enabled whether or not a restart happens.
            if (acceptingResults) {
                acceptingResults = false;
                ZYLog.log("%s onResults", TAG);  //$NON-NLS$
                if (results != null) {
                    ArrayList<String> resultList = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

                    if (resultList != null) {
                        for (int i = 0; i < resultList.size(); i++) {
                            ZYLog.log("  %s result %s", TAG, resultList.get(i));  //$NON-NLS$
                        }

                        // The first entry is the top result; an empty list sends an empty string
                        // instead.
                        String topResult = "";
                        if (resultList.size() > 0) {
                            topResult = resultList.get(0);
                        }

                        Intent intent = new Intent(SPEECH_LISTENER_ACTION);
                        intent.putExtra("result", topResult);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    }
                }

                // Half a second after results, recognition restarts if still listening. Results
                // arriving in between are dropped, and the gate reopens either way.
                new Handler().postDelayed(() -> {
                    if (mIsListening) {
                        requestRestartListening();
                    }
                    acceptingResults = true;
                }, 500);
            }
        }
        @Override
        public void onPartialResults(Bundle partialResults) {
        }
        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }


    private void startTimeout() {
        if(!mIsCountDownOn){
            mIsCountDownOn = true;
            mNoSpeechCountDown.start();
        }
    }

    private void cancelTimeout() {
        if(mIsCountDownOn) {
            mIsCountDownOn = false;
            mNoSpeechCountDown.cancel();
        }
    }

    private void requestRestartListening() {
        try {
            SubwayLog.i("VoiceCommandService: Requesting restart listening.");
            // The cancel clears mIsListening without unmuting. The start message sent 500 ms later
            // then calls startListening again, and mIsMuted stays set, so no second mute occurs.
            Message message = Message.obtain(null, MSG_RECOGNIZER_COMPUTER_REQUESTED_CANCEL);
            mServerMessenger.send(message);
            new Handler().postDelayed(() -> sendStartListeningMessage(), 500);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void sendStartListeningMessage() {
        try {
            SubwayLog.i("VoiceCommandService: Sending start listening message.");
            Message message = Message.obtain(null, MSG_RECOGNIZER_COMPUTER_REQUESTED_LISTENING);
            mServerMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    // incoming commands to start recognition
    public final Messenger mServerMessenger = new Messenger(new ServiceHandler(this));

    public VoiceCommandService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bound client gets this messenger's binder, so all clients share one handler.
        return  mServerMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        this.mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        // The listener is an inner class, so it reads and changes this service's fields directly.
        mSpeechRecognizer.setRecognitionListener(new SpeechRecognitionListener());
        mSpeechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);     //$NON-NLS$

        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // Up to ten alternatives are requested, but only the first is broadcast.
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-US");  //$NON-NLS$
        mSpeechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
    }

    @Override
    public void onDestroy() {
        ZYLog.log("%s onDestroy", TAG);
        super.onDestroy();
        // Cancelling the timer keeps onFinish from requesting a restart after the service is gone.
        cancelTimeout();
        if (mSpeechRecognizer != null) {
            try {
                mSpeechRecognizer.destroy();
            } catch (Throwable t) {
                ZYLog.log("%s Non-Fatal error while destroying speech. %s", TAG, t.getMessage());
            } finally {
                // Nulling the field makes ServiceHandler ignore any messages that arrive later.
                mSpeechRecognizer = null;
            }
        }
    }
}
