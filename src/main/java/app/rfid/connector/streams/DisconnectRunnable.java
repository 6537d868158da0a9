/*
 * Runs as an RxJava action that disconnects the reader of a device in the Set state and then
 * records on the connector that it was turned off.
 */
package app.rfid.connector.streams;

import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2.ConnectableDevice;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2.ConnectableDevice.Set;

import io.reactivex.functions.Action;

public final class DisconnectRunnable implements Action {

    public DisconnectRunnable(RFIDConnector2 turnOffTask, ConnectableDevice connectableDevice) {
        this.connector = turnOffTask;
        this.device = connectableDevice;
    }

    @Override
    public final void run() throws Exception {
        ConnectableDevice connectableDevice = this.device;
        // A device in any other state, or a Set with no reader device or no reader, makes run do
        // nothing, and the flag is left as it was.
        if (!(connectableDevice instanceof Set)) {
            connectableDevice = null;
        }
        Set deviceSet = (Set) connectableDevice;
        ReaderDevice readerDevice = deviceSet != null ? deviceSet.getDevice() : null;
        RFIDReader reader = readerDevice != null ? readerDevice.getRFIDReader() : null;
        if (reader != null) {
            // If disconnect throws, the exception leaves run and the turned-off flag is not set.
            reader.disconnect();
            this.connector.setWasTurnedOff(true);
        }
    }

    public final RFIDConnector2 connector;
    public final ConnectableDevice device;
}
