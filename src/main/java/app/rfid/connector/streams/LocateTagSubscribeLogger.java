/*
 * Logs a fixed "subscribe" debug line under the locatetag tag for each Disposable it receives and
 * ignores the Disposable itself. It keeps no state, so the single INSTANCE serves every use.
 */
package app.rfid.connector.streams;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class LocateTagSubscribeLogger<T> implements Consumer<Disposable> {

    static {
        LocateTagSubscribeLogger locateTagSubscribeLogger = new LocateTagSubscribeLogger<>();
        INSTANCE = locateTagSubscribeLogger;
    }

    public LocateTagSubscribeLogger() {
    }

    @Override
    public final void accept(Disposable disposable) {
        Log.d("locatetag", "subscribe " + "locateTag.isNotEmpty()");
    }

    public static final LocateTagSubscribeLogger INSTANCE;
}
