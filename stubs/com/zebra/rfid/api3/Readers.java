// Stand-in for Zebra RFID API3: finds the readers named in the system property zebra.rfid.readers (comma separated); none when unset.
package com.zebra.rfid.api3;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Readers {
    public interface RFIDReaderEventHandler {
        void RFIDReaderAppeared(ReaderDevice device);

        void RFIDReaderDisappeared(ReaderDevice device);
    }

    /** The names any list has found, so a reader appears once. */
    private static final Set<String> SEEN = new HashSet<>();
    /** One reader object per name in this list: a connection of its own, with its own listeners and reads (another Readers hands out other objects; the reader's settings stay with its name). */
    private final Map<String, RFIDReader> readers = new HashMap<>();
    private static RFIDReaderEventHandler handler;
    private final ENUM_TRANSPORT transport;
    private boolean disposed;

    public Readers(Context context, ENUM_TRANSPORT transport) {
        this.transport = transport;
    }

    public static void attach(RFIDReaderEventHandler eventHandler) { handler = eventHandler; }

    public static void deattach(RFIDReaderEventHandler eventHandler) { if (handler == eventHandler) handler = null; }

    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {
        if (disposed) throw new InvalidUsageException("Readers disposed", "");
        ArrayList<ReaderDevice> devices = new ArrayList<>();
        for (String name : given("zebra.rfid.readers")) {
            RFIDReader reader;
            boolean appeared;
            synchronized (SEEN) {
                appeared = SEEN.add(name);
                reader = readers.computeIfAbsent(name, RFIDReader::new);
            }
            ReaderDevice device = new ReaderDevice(name, transport.name(), reader);
            if (appeared && handler != null) handler.RFIDReaderAppeared(device);
            devices.add(device);
        }
        return devices;
    }

    public void Dispose() { disposed = true; }

    static List<String> given(String property) {
        List<String> values = new ArrayList<>();
        for (String value : System.getProperty(property, "").split(",")) {
            if (!value.trim().isEmpty()) values.add(value.trim());
        }
        return values;
    }
}
