/*
 * Read-only view of an encoded item: product, lot, serial and expiry data, plus the tag's EPC and
 * TID as hex.
 */
package com.bridabex.inventoryapp.rfid.encoding;

import java.util.Date;

public interface EPCCode {

     String getGtin();

     default String getProductCode() {
        return getGtin();
    }

    String getLotNumber();

     String getSerialNumber();

     Date getExpirationDate();

     String epcHex();

     String tidHex();

}
