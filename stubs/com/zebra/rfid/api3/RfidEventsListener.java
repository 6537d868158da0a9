// Stand-in for Zebra RFID API3: receives a reader's read and status events.
package com.zebra.rfid.api3;

public interface RfidEventsListener {
    void eventReadNotify(RfidReadEvents e);

    void eventStatusNotify(RfidStatusEvents e);
}
