/*
 * Logs a fixed "disposing" debug line under the locatetag tag each time the action runs. It keeps
 * no state, so the single INSTANCE serves every use.
 */
package app.rfid.connector.streams;

import android.util.Log;

import io.reactivex.functions.Action;

public final class LocateTagDisposeLogger implements Action {

    static {
        LocateTagDisposeLogger locateTagDisposeLogger = new LocateTagDisposeLogger();
        INSTANCE = locateTagDisposeLogger;
    }

    public LocateTagDisposeLogger() {
    }

    @Override
    public final void run() {
        Log.d("locatetag", "disposing " + "locateTag.isNotEmpty()");
    }

    public static final LocateTagDisposeLogger INSTANCE;
}
