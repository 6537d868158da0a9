// Stand-in for Zebra Scanner Control SDK: debug logging.
package com.zebra.scannercontrol;

import android.util.Log;

public class DebugConfig {
    public enum DEBUG_TYPE { TYPE_DEBUG, TYPE_ERROR }

    public static void logAsMessage(DEBUG_TYPE type, String tag, String message) {
        if (type == DEBUG_TYPE.TYPE_ERROR) Log.e(tag, message); else Log.d(tag, message);
    }
}
