/*
 * A callable that returns the device's RFIDReader, reconnecting it first when it reports that it
 * is not connected. The device must be in the Set state and hold a reader device, or the cast or
 * getDevice fails, and a null reader fails the check.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.RFIDReader;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2.ConnectableDevice;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2.ConnectableDevice.Set;

import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class ReaderConnectTask<V> implements Callable<RFIDReader> {

    public ReaderConnectTask(ConnectableDevice connectableDevice) {
        this.device = connectableDevice;
    }

    @Override
    public final RFIDReader call() throws Exception {
        Set deviceSet = (Set) this.device;
        RFIDReader reader = deviceSet.getDevice().getRFIDReader();
        Intrinsics.checkNotNullExpressionValue(reader, "rfidReader");
        if (!reader.isConnected()) {
            // An exception from reconnect leaves call, so no reader is returned.
            reader.reconnect();
        }
        return reader;
    }

    public final ConnectableDevice device;
}
