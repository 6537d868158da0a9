/*
 * Holds one decoded element of a GS1 barcode: its identifier layout, the raw data text, the
 * optional decimal-position digit and a typed value. fullCode rebuilds the element's complete
 * prefix. As a Parcelable, an item carries its identifier, raw text and decimal position between
 * components.
 */
package com.bridabex.inventoryapp.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public class GS1BarcodeItem implements Parcelable {

    public GS1AppIdentifier appIdInfo;
    public String rawValue;
    public String decimalPosition;
    public Object dataValue;

    public GS1BarcodeItem(GS1AppIdentifier appIdInfo, String rawValue, String decimalPosition, Object dataValue) {
        this.appIdInfo = appIdInfo;
        this.rawValue = rawValue;
        this.decimalPosition = decimalPosition;
        this.dataValue = dataValue;
    }

    public GS1BarcodeItem(Parcel in) {
        // The read order matches writeToParcel: identifier first, then raw value, then decimal
        // position.
        appIdInfo = in.readParcelable(GS1AppIdentifier.class.getClassLoader());
        rawValue = in.readString();
        decimalPosition = in.readString();
    }

    public static final Creator<GS1BarcodeItem> CREATOR = new Creator<GS1BarcodeItem>() {
        @Override
        public GS1BarcodeItem createFromParcel(Parcel in) {
            return new GS1BarcodeItem(in);
        }

        @Override
        public GS1BarcodeItem[] newArray(int size) {
            return new GS1BarcodeItem[size];
        }
    };

    /**
     * Appends the decimal-position digit only for identifiers flagged hasDecPosDigit. For example,
     * NetWeightKilograms with "3" gives "3103", while GTIN gives just "01".
     */
    public String fullCode() {
        if (appIdInfo.hasDecPosDigit) {
            return (appIdInfo.code.getValue() + decimalPosition);
        } else {
            return appIdInfo.code.getValue();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(appIdInfo, flags);
        dest.writeString(rawValue);
        dest.writeString(decimalPosition);
    }
}
