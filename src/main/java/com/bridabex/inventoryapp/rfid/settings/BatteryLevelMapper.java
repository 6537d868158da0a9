/*
 * Lets a switchMap over the stream of connectors follow the battery events of whichever connector
 * is current, so when the connector changes the old battery subscription is dropped.
 */
package com.bridabex.inventoryapp.rfid.settings;

import com.zebra.rfid.api3.Events;
import com.bridabex.inventoryapp.rfid.connectors.DisposableConnector;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

// Maps the active connector to its battery level stream; connectors other than RFIDConnector2 emit nothing.
public final class BatteryLevelMapper implements Function<DisposableConnector, Observable<Events.BatteryData>> {
    public static final BatteryLevelMapper INSTANCE = new BatteryLevelMapper();

    public BatteryLevelMapper() {
    }

    @Override
    public final Observable<Events.BatteryData> apply(DisposableConnector it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it instanceof RFIDConnector2) {
            return ((RFIDConnector2) it).getCurrentBatteryLevel();
        }
        // Returning an empty stream instead of null keeps switchMap valid; it emits nothing and
        // completes at once.
        return Observable.empty();
    }
}
