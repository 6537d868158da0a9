/*
 * Runs as an RxJava action that connects and configures the reader held by a connectable device in
 * the Set state, then clears the connector's turned-off flag.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.ReaderDevice;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2.ConnectableDevice;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2.ConnectableDevice.Set;

import io.reactivex.functions.Action;

public final class ConnectAfterSetRunnable implements Action {

    public ConnectAfterSetRunnable(RFIDConnector2 turnOnTask, ConnectableDevice connectableDevice) {
        this.connector = turnOnTask;
        this.device = connectableDevice;
    }

    @Override
    public final void run() {
        ConnectableDevice connectableDevice = this.device;
        // A device in any other state counts as null here, so no connect is tried.
        if (!(connectableDevice instanceof Set)) {
            connectableDevice = null;
        }
        Set deviceSet = (Set) connectableDevice;
        ReaderDevice readerDevice = deviceSet != null ? deviceSet.getDevice() : null;
        if (readerDevice != null) {
            this.connector.connectAndConfigure(readerDevice);
        }
        // Runs even when no reader device was found; an exception from connectAndConfigure skips
        // it.
        this.connector.setWasTurnedOff(false);
    }

    public final RFIDConnector2 connector;
    public final ConnectableDevice device;
}
