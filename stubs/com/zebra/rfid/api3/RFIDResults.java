// Stand-in for Zebra RFID API3: result codes carried by OperationFailureException.
package com.zebra.rfid.api3;

public enum RFIDResults {
    RFID_API_SUCCESS, RFID_COMM_OPEN_ERROR, RFID_API_PARAM_OUT_OF_RANGE, RFID_OPERATION_IN_PROGRESS;

    public final int value = ordinal();
}
