/*
 * An RxJava mapping function, shared through one static instance, that wraps each RFID battery
 * event in a WrapBatteryData.Wrap. A value of another type fails the cast, and a null event throws
 * before wrapping.
 */
package app.rfid.data;

import com.zebra.rfid.api3.Events;
import com.bridabex.inventoryapp.rfid.connectors.WrapBatteryData;

import kotlin.jvm.internal.Intrinsics;

public final class BatteryDataWrapMapper<T, R> implements io.reactivex.functions.Function {
    public static final BatteryDataWrapMapper instance = new BatteryDataWrapMapper();

    @Override
    public Object apply(Object value) {
        Events.BatteryData it = (Events.BatteryData)value;
        Intrinsics.checkNotNullParameter(it, "it");
        return new WrapBatteryData.Wrap(it);
    }
}
