/*
 * Declares RFIDTagImporterKt, an empty final class with no members.
 */
package com.bridabex.inventoryapp.rfid.assigntags.rfidImport;

public final class RFIDTagImporterKt {

}
