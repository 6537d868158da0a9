/*
 * Plain holder for the expiry details of one GS1 field: its app id code, the barcode and
 * expiration dates, a days-until-expired count and two shelf-life figures. All are nullable boxed
 * values assigned by the constructor.
 */
package com.bridabex.inventoryapp.barcode;

import java.util.Date;

public class BarcodeExpirationInfo {
    public GS1AppIdCode code;
    public Integer daysUntilExpired;
    public Date barcodeDate;
    public Date expirationDate;
    public Integer shelfLife;
    public Integer minDeliveryShelfLife;

    public BarcodeExpirationInfo(GS1AppIdCode code, Integer daysUntilExpired,
                          Date barcodeDate, Date expirationDate, Integer shelfLife,
                          Integer minDeliveryShelfLife) {
        this.code = code;
        this.daysUntilExpired = daysUntilExpired;
        this.barcodeDate = barcodeDate;
        this.expirationDate = expirationDate;
        this.shelfLife = shelfLife;
        this.minDeliveryShelfLife = minDeliveryShelfLife;
    }
}
