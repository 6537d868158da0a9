/*
 * A shared RxJava mapping function that turns each Zebra battery event into a WrapBatteryData.Wrap
 * around it.
 */
package app.rfid.battery;

import com.zebra.rfid.api3.Events;
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryDataWrapper<T, R> implements Function {
    public static final BatteryDataWrapper instance = new BatteryDataWrapper<>();

    @Override
    public Object apply(Object o) {
        // A non-BatteryData item throws ClassCastException here, and a null item gets past the
        // cast but fails the null check on the next line.
        Events.BatteryData it = (Events.BatteryData) o;
        Intrinsics.checkNotNullParameter(it, "it");
        return new WrapBatteryData.Wrap(it);
    }
}
