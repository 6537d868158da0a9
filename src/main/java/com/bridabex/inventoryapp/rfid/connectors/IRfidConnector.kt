package com.bridabex.inventoryapp.rfid.connectors

import com.bridabex.inventoryapp.rfid.encoding.ScannedRFIDTag

/**
 * A connector that reads RFID tags.
 */
interface IRfidConnector : ScanningConnector<ScannedRFIDTag>
