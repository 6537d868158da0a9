/*
 * Lets a switchMap over the stream of connectors follow the device state of whichever connector is
 * current; replacing the connector drops the previous device subscription.
 */
package com.bridabex.inventoryapp.rfid.settings;

import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

// Maps the active connector to its device stream; connectors other than RFIDConnector2 emit nothing.
public final class CurrentDeviceMapper implements Function<DisposableConnector, Observable<RFIDConnector2.ConnectableDevice>> {
    public static final CurrentDeviceMapper INSTANCE = new CurrentDeviceMapper();

    public CurrentDeviceMapper() {
    }

    @Override
    public final Observable<RFIDConnector2.ConnectableDevice> apply(DisposableConnector it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof RFIDConnector2) {
            return ((RFIDConnector2) it).getCurrentDevice();
        }
        // An empty stream emits nothing and completes immediately, so subscribers see no device
        // update for such connectors.
        return Observable.empty();
    }
}
