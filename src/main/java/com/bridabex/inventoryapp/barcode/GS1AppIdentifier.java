/*
 * Describes the layout of one GS1 application identifier's data: which code it is, whether a
 * decimal-position digit follows the prefix, the data type, its length, and whether that length is
 * fixed. GS1AppIdList holds the known layouts, and GS1UnknownAppId holds a zero-length layout for
 * Unknown. Instances pass between Android components as Parcelables.
 */
package com.bridabex.inventoryapp.barcode;

import android.os.Parcel;
import android.os.Parcelable;

public class GS1AppIdentifier implements Parcelable {

    public GS1AppIdCode code;
    public boolean hasDecPosDigit;
    public GS1DataType dataType;
    /**
     * Data length in characters, for example 14 for GTIN and 6 for each date code.
     */
    public int size;
    public boolean fixed;

    public static GS1AppIdentifier[] GS1AppIdList = {
            new GS1AppIdentifier(GS1AppIdCode.GTIN, false, GS1DataType.String, 14, true),
            new GS1AppIdentifier(GS1AppIdCode.GTIN2, false, GS1DataType.String, 14, true),
            new GS1AppIdentifier(GS1AppIdCode.ExpirationDate, false, GS1DataType.Date, 6, true),
            new GS1AppIdentifier(GS1AppIdCode.BestBeforeDate, false, GS1DataType.Date, 6, true),
            new GS1AppIdentifier(GS1AppIdCode.SellByDate, false, GS1DataType.Date, 6, true),
            new GS1AppIdentifier(GS1AppIdCode.ProductionDate, false, GS1DataType.Date, 6, true),
            new GS1AppIdentifier(GS1AppIdCode.PackagingDate, false, GS1DataType.Date, 6, true),
            new GS1AppIdentifier(GS1AppIdCode.BatchLotNumber, false, GS1DataType.String, 20, false),
            new GS1AppIdentifier(GS1AppIdCode.SerialNumber, false, GS1DataType.String, 21, false),
            new GS1AppIdentifier(GS1AppIdCode.NetWeightKilograms, true, GS1DataType.Decimal, 6, true),
            new GS1AppIdentifier(GS1AppIdCode.NetWeightPounds, true, GS1DataType.Decimal, 6, true),
    };

    public static GS1AppIdentifier GS1UnknownAppId = new GS1AppIdentifier(GS1AppIdCode.Unknown, false, GS1DataType.String, 0, true);

    /**
     * Both fields hold the same 0x1D group-separator character, one as a String and one as a char.
     */
    public static String GS1FS1String = "\u001D";
    public static char GS1F = (char) 0x1D;

    public GS1AppIdentifier(GS1AppIdCode code, boolean hasDecPosDigit, GS1DataType dataType, int size, boolean fixed) {
        this.code = code;
        this.hasDecPosDigit = hasDecPosDigit;
        this.dataType = dataType;
        this.size = size;
        this.fixed = fixed;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The code comes back through
     * its prefix string, so an unrecognised prefix leaves code null. The data type comes back
     * through its ordinal, so reordering the writes or the GS1DataType constants would misread the
     * parcel.
     */
    public GS1AppIdentifier(Parcel in) {
        code = GS1AppIdCode.gs1AppIdCodeFromValue(in.readString());
        hasDecPosDigit = in.readByte() != 0;
        dataType = GS1DataType.valueFromInt(in.readInt());
        size = in.readInt();
        fixed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // code and dataType must be non-null here, because getValue and ordinal are called on
        // them.
        dest.writeString(code.getValue());
        dest.writeByte((byte) (hasDecPosDigit ? 1 : 0));
        dest.writeInt(dataType.ordinal());
        dest.writeInt(size);
        dest.writeByte((byte) (fixed ? 1 : 0));
    }

    public static final Creator<GS1AppIdentifier> CREATOR = new Creator<GS1AppIdentifier>() {
        @Override
        public GS1AppIdentifier createFromParcel(Parcel in) {
            return new GS1AppIdentifier(in);
        }

        @Override
        public GS1AppIdentifier[] newArray(int size) {
            return new GS1AppIdentifier[size];
        }
    };
}
