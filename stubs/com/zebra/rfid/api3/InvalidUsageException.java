// Stand-in for Zebra RFID API3: thrown for a call the reader's state does not allow.
package com.zebra.rfid.api3;

public class InvalidUsageException extends Exception {
    private final String info;

    public InvalidUsageException(String info, String vendorMessage) {
        super(vendorMessage);
        this.info = info;
    }

    public String getInfo() { return info; }

    public String getVendorMessage() { return getMessage(); }
}
