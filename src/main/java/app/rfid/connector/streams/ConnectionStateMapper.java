/*
 * Maps a connectable device to the connection state shown for it, as an RxJava function reached
 * through the shared INSTANCE. The checks run in a fixed order, so a device that is connecting
 * maps to Connect even if it also reports connected. Error is reported only for a Set device whose
 * state equals the Error singleton, and every other case maps to Idle.
 */
package app.rfid.connector.streams;

import com.bridabex.inventoryapp.rfid.connectors.ConnectionState;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2.ConnectableDevice;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2.ConnectableDevice.Set;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectionStateMapper<T, R> implements Function<ConnectableDevice, ConnectionState> {

    static {
        ConnectionStateMapper connectionStateMapper = new ConnectionStateMapper<>();
        INSTANCE = connectionStateMapper;
    }

    public final ConnectionState apply(ConnectableDevice connectableDevice) {
        // A null device fails here before any state is checked.
        Intrinsics.checkNotNullParameter(connectableDevice, "it");
        if (connectableDevice.isConnecting()) {
            return ConnectionState.Connect;
        }
        if (connectableDevice.isConnected()) {
            return ConnectionState.Ready;
        }
        if ((connectableDevice instanceof Set) && Intrinsics.areEqual(((Set) connectableDevice).getState(), RFIDConnector2.State.Error.INSTANCE)) {
            return ConnectionState.Error;
        }
        return ConnectionState.Idle;
    }

    public static final ConnectionStateMapper INSTANCE;
}
