/*
 * Pairs an EPC string with a TID string. toString shows them as "[epc: …, tid: …]".
 */
package com.bridabex.inventoryapp.rfid.encoding

data class RFIDTag(val epc: String, val tid: String) {
    override fun toString(): String {
        return StringBuilder("[epc: ").append(epc).append(", tid: ").append(tid).append(']')
            .toString()
    }
}
