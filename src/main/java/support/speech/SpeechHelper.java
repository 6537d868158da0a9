/*
 * Turns a SpeechRecognizer error code into a short English message for the user through one static
 * switch; the class keeps no state and cannot be instantiated.
 */
package support.speech;

import android.speech.SpeechRecognizer;

/**
 * Readable text for SpeechRecognizer error codes.
 */
public final class SpeechHelper {

    /**
     * Private so the class stays a holder for the static lookup.
     */
    private SpeechHelper() {
    }

    /**
     * Each listed SpeechRecognizer constant maps to its own fixed text, and the result is never
     * null.
     */
    public static String getErrorText(int errorCode) {
        switch (errorCode) {
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio recording error";
            case SpeechRecognizer.ERROR_CLIENT:
                return "Client side error";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Insufficient permissions";
            case SpeechRecognizer.ERROR_NETWORK:
                return "Network error";
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network timeout";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "No match";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "Recognition service busy";
            case SpeechRecognizer.ERROR_SERVER:
                return "Error from server";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "No speech input";
            // Any code not matched above, including codes outside the listed constants, gets the
            // generic retry prompt.
            default:
                return "Didn't understand, please try again.";
        }
    }
}
