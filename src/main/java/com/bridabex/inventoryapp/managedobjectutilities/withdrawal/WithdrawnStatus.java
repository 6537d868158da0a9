/*
 * Withdrawal status codes, each paired with the string that getStatus returns.
 */
package com.bridabex.inventoryapp.managedobjectutilities.withdrawal;

/**
* Withdrawn Status Codes
*/
public enum WithdrawnStatus {
    UNKNOWN("Unknown"),
    REMOVE("remove"),
    KEEP("keep");

    public final String status;

    WithdrawnStatus(final String status){
        this.status = status;
    }

    public final String getStatus(){return status;}
}
