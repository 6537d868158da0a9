/*
 * Client side of the speech recognition service. The constructor starts VoiceCommandService,
 * onStart binds to it and onStop unbinds, and while bound, start and stop requests go to it as
 * Messenger messages. Results come back the other way, as local broadcasts that
 * SpeechListenerReceiver turns into calls on the SpeechResponseCallback stored by startRecording.
 * The host should call onStart and onResume before recording, and onPause and onStop afterwards.
 * The receiver only exists between onResume and onPause, and the messenger only between connection
 * and onStop.
 */
package com.bridabex.inventoryapp.inventoryView.inventorylistview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.utilities.SubwayLog;

import support.speech.SpeechHelper;

public class SpeechServiceImpl implements SpeechService {

    /**
     * Bind flags passed to bindService in onStart; the constructor sets them to BIND_ABOVE_CLIENT.
     */
    public int mBindFlag;
    /**
     * Set when the service connects and cleared on disconnect or in onStop; while it is null,
     * start and stop requests are not sent.
     */
    public Messenger mServiceMessenger;

    public SpeechListenerReceiver speechListenerReceiver;

    /**
     * Non-null only between startRecording and stopRecording; the receiver drops every broadcast
     * while it is null.
     */
    public SpeechResponseCallback speechResponseCallback;

    public Activity activity;

    public SpeechServiceImpl(Activity activity) {
        this.activity = activity;
        // Starting the service as well as binding it keeps it running apart from the bind in
        // onStart and the unbind in onStop.
        Intent intent = new Intent(activity, VoiceCommandService.class);
        this.activity.startService(intent);
        mBindFlag = Context.BIND_ABOVE_CLIENT;
    }

    /**
     * Message types are VoiceCommandService's MSG_ codes: 1 asks it to start listening and 3 asks
     * it to stop.
     */
    private void sendMessage(int messageType) {
        try {
            Message msg = new Message();

            msg.what = messageType;
            mServiceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRecording() {
        // Reports whether the service is bound, not whether the recognizer is actually listening.
        return mServiceMessenger != null;
    }

    @Override
    public void prompt(FragmentActivity fragmentActivity) {
    }

    @Override
    public void onPause() {
        // Must pair with onResume, which creates and registers the receiver that this removes.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(speechListenerReceiver);
    }

    @Override
    public void onResume() {
        // A new receiver is created on every resume, so the one unregistered in onPause is not
        // reused.
        speechListenerReceiver = new SpeechListenerReceiver();
        IntentFilter filter = new IntentFilter(VoiceCommandService.SPEECH_LISTENER_ACTION);
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(speechListenerReceiver, filter);
    }

    @Override
    public void onStart() {
        activity.bindService(new Intent(activity, VoiceCommandService.class), mServiceConnection, mBindFlag);
    }

    @Override
    public void onStop() {
        // Stops first, while the messenger is still set, so the stop message reaches the service
        // before the unbind.
        stopRecording();
        activity.unbindService(mServiceConnection);
        // Cleared here because onServiceDisconnected is only called when the connection is lost,
        // not on unbindService.
        mServiceMessenger = null;
    }

    @Override
    public void startRecording(SpeechResponseCallback responseCallback) {
        // The callback is stored even when not bound; in that case no start message is sent, so
        // nothing arrives until a later call.
        speechResponseCallback = responseCallback;
        if (mServiceMessenger != null) {
            SubwayLog.i("SpeechServiceImpl: Sending start recording message");
            sendMessage(1);
        }
    }

    @Override
    public void stopRecording() {
        // Clearing the callback first makes the receiver ignore any broadcasts the service sends
        // while stopping.
        speechResponseCallback = null;
        if (mServiceMessenger != null) {
            SubwayLog.i("SpeechServiceImpl: Sending stop recording message");
            sendMessage(3);
        }
    }

    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mServiceMessenger = new Messenger(service);
        }

        public void onServiceDisconnected(ComponentName className) {
            mServiceMessenger = null;
        }
    };

    public class SpeechListenerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() == null || !intent.getAction().equals(VoiceCommandService.SPEECH_LISTENER_ACTION)) {
                return;
            }

            if (speechResponseCallback == null) {
                // Not recording: ignore broadcasts that arrive late.
                return;
            }

            Log.d("SpeechListenerReceiver", "Received speech listener action");
            // -1 is the default when no error extra is present, which is how the service's status
            // and result broadcasts arrive.
            int errorCode = intent.getIntExtra("error", -1);
            String status = intent.getStringExtra("status");
            String result = intent.getStringExtra("result");

            Log.d("SpeechListenerReceiver", String.format(
                    "Status: %s, error: %d, Result: %s",
                    status, errorCode, result));
            // One branch runs, in the order error, status, result; the service puts only one of
            // these extras into each broadcast.
            if (errorCode != -1) {
                String errorMessage = SpeechHelper.getErrorText(errorCode);
                speechResponseCallback.callback(null, true,
                        new com.bridabex.inventoryapp.utilities.Error(-1, errorMessage));
            } else if (status != null && status.length() > 0) {
                // Reads the field once, so every case of the switch acts on the same callback.
                SpeechResponseCallback callback = speechResponseCallback;
                Log.d("SpeechListenerReceiver", String.format("handleStatus: %s", status));
                // Any other status string is ignored.
                switch (status) {
                    case VoiceCommandService.READY_FOR_SPEECH_STATUS:
                        callback.onReadyForSpeech();
                        break;
                    case VoiceCommandService.BEGINNING_OF_SPEECH_STATUS:
                        callback.onStartOfSpeech();
                        break;
                    case VoiceCommandService.END_OF_SPEECH_STATUS:
                        callback.onEndOfSpeech();
                        break;
                }
            } else if (result != null && result.length() > 0) {
                // Only a non-empty top result is delivered; an empty one, sent when the recognizer
                // returns an empty list, is dropped.
                speechResponseCallback.callback(result, true, null);
            }
        }
    }
}
