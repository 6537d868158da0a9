/*
 * RxJava mapping function, shared as one instance, that casts each RFID battery event and wraps it
 * in WrapBatteryData.Wrap. A non-battery input fails the cast, and a null input is rejected by the
 * null check.
 */
package app.rfid.assigntags.listeners;

import com.zebra.rfid.api3.Events;
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryDataWrapper<T, R> implements io.reactivex.functions.Function {
    public static final BatteryDataWrapper INSTANCE = new BatteryDataWrapper();

    @Override
    public Object apply(Object input) {
        Events.BatteryData it = (Events.BatteryData) input;
        Intrinsics.checkNotNullParameter(it, "it");
        return new WrapBatteryData.Wrap(it);
    }
}
