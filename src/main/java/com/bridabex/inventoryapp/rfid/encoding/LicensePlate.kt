/*
 * Implements EPCCode for an EPC given directly or built from a fixed header plus a serial number.
 * Only epcHex returns data; the GTIN and TID accessors return empty strings and the others return
 * null.
 */
package com.bridabex.inventoryapp.rfid.encoding

import java.util.Date

class LicensePlate : EPCCode {
    @JvmField
    val epc: String

    constructor(epc: String, tid: String = "", model: TagModel) {
        this.epc = epc
    }

    /**
     * For example, serial 255 gives "FF", padded to sixteen digits. A ULong never needs more than
     * 16 hex digits, so this EPC is always 24 characters long.
     */
    constructor(serialNumber: ULong) {

        // 8 hex digits of fixed header followed by the 16-digit hex serial number
        epc =
            0x3BF00000u.toString(16).uppercase().padStart(
                8,
                PADDING
            ) + serialNumber.toString(16).uppercase().padStart(
                PADDED_CODE_SIZE,
                PADDING
            )
    }

    override fun getGtin(): String {
        return ""
    }

    override fun getExpirationDate(): Date? {
        return null
    }

    override fun getLotNumber(): String? {
        return null
    }

    override fun getSerialNumber(): String? {
        return null
    }

    override fun epcHex(): String {
        return epc
    }

    override fun tidHex(): String {
        return ""
    }

    companion object {
        private const val PADDED_CODE_SIZE = 16
        private const val PADDING = '0'
    }
}
