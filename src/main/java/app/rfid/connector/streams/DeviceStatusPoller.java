/*
 * Runs on each tick of the status polling stream: it logs the tick and asks the reader for its
 * device status, ignoring the tick value itself. Both checked reader exceptions are caught and
 * logged with the vendor message. A failed query therefore leaves the polling stream running, and
 * the next tick tries again.
 */
package app.rfid.connector.streams;

import android.util.Log;

import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.bridabex.inventoryapp.rfid.connectors.RFIDConnector2;

import io.reactivex.functions.Consumer;

public final class DeviceStatusPoller<T> implements Consumer<Long> {

    public DeviceStatusPoller(DeviceStatusPollingMapper deviceStatusPollingMapper, RFIDReader rFIDReader) {
        this.outer = deviceStatusPollingMapper;
        this.reader = rFIDReader;
    }

    @Override
    public final void accept(Long it) {
        Log.d(RFIDConnector2.Companion.getTAG(), String.valueOf(this.outer.connector) + " Querying Device Status each 60 second.");
        try {
            this.reader.Config.getDeviceStatus(true, true, false);
        } catch (OperationFailureException e) {
            Log.d(RFIDConnector2.Companion.getTAG(), "" + String.valueOf(this.outer.connector) + " Error while querying Device Status: " + e.getVendorMessage() + ", " + e.getStatusDescription());
        } catch (InvalidUsageException e2) {
            Log.d(RFIDConnector2.Companion.getTAG(), "" + String.valueOf(this.outer.connector) + " Error while querying Device Status: " + e2.getVendorMessage() + ", " + e2.getInfo());
        }
    }

    public final DeviceStatusPollingMapper outer;
    public final RFIDReader reader;
}
