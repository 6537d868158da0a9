// Stand-in for Zebra RFID API3: thrown when the reader fails an operation.
package com.zebra.rfid.api3;

public class OperationFailureException extends Exception {
    private final RFIDResults results;
    private final String statusDescription;

    public OperationFailureException(RFIDResults results, String statusDescription, String vendorMessage) {
        super(vendorMessage);
        this.results = results;
        this.statusDescription = statusDescription;
    }

    public RFIDResults getResults() { return results; }

    public String getStatusDescription() { return statusDescription; }

    public String getVendorMessage() { return getMessage(); }
}
