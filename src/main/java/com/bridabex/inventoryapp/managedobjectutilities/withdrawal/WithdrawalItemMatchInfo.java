/*
 * Holds the four values used to match a withdrawal item (SPC number, GTIN, lot code and date) as
 * strings that start out empty. An instance is filled in one of two ways. From a stored
 * WithdrawalItem, null fields become empty strings. From parsed GS1 barcode items, each item's
 * application identifier code picks which field its raw value goes to. For Parcelable,
 * writeToParcel and the Parcel constructor must handle the four strings in the same order, and the
 * static CREATOR rebuilds instances through that constructor.
 */
package com.bridabex.inventoryapp.managedobjectutilities.withdrawal;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridabex.inventoryapp.barcode.GS1AppIdCode;
import com.bridabex.inventoryapp.barcode.GS1BarcodeItem;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Helper class for matching withdrawal items.
 *  Combines the fields of a withdrawal item or of GS1 barcode data into one object.
 */
public final class WithdrawalItemMatchInfo implements Parcelable {

    /**
     * Android finds this static field by name to rebuild instances from a Parcel; the null marker
     * only routes to the no-argument CREATOR constructor.
     */
    public static final CREATOR CREATOR = new CREATOR(null);

    /**
     * Each field defaults to the empty string, so a match info built from a partial barcode has no
     * null fields; the setters below reject null by throwing.
     */
    public String spcNumber = "";
    public String gtin = "";
    public String lotCode = "";
    public String date = "";

    public final String getDate() {
        return date;
    }

    public final String getGtin() {
        return gtin;
    }

    public final String getLotCode() {
        return lotCode;
    }

    public final String getSpcNumber() {
        return spcNumber;
    }

    public final void setDate(String date) {
        Intrinsics.checkNotNullParameter(date,"<set-?>");
        this.date = date;
    }

    public final void setGtin(String gtin) {
        Intrinsics.checkNotNullParameter(gtin,"<set-?>");
        this.gtin = gtin;
    }

    public final void setLotCode(String lotCode) {
        Intrinsics.checkNotNullParameter(lotCode,"<set-?>");
        this.lotCode = lotCode;
    }

    public final void setSpcNumber(String spcNumber) {
        Intrinsics.checkNotNullParameter(spcNumber,"<set-?>");
        this.spcNumber = spcNumber;
    }

    /**
     * Copies raw values from the barcode items into this object and returns true if at least one
     * item carried a GTIN, date or batch/lot code. Items are applied in list order, so when two
     * items write the same field the later one wins. Items with a null code or any other code
     * change nothing, and an empty list returns false and leaves every field as it was.
     */
    public final boolean updateWithBarcodeItems(List<? extends GS1BarcodeItem> gs1BarcodeItems, String dateTypeCode) {
        Intrinsics.checkNotNullParameter(gs1BarcodeItems,"gs1BarcodeItems");
        Intrinsics.checkNotNullParameter(dateTypeCode,"dateTypeCode");
        boolean updates = false;

        for (GS1BarcodeItem item :gs1BarcodeItems) {

            boolean update = false;
            GS1AppIdCode code = item.appIdInfo.code;
            if(code != null) {
                switch (code) {
                    // Both GTIN codes write the same field.
                    case GTIN:
                    case GTIN2:
                        String rawValue = item.rawValue;
                        Intrinsics.checkNotNullExpressionValue(rawValue,"item.rawValue");
                        setGtin(rawValue);
                        update = true;
                        break;
                    case ProductionDate:
                    case PackagingDate:
                    case BestBeforeDate:
                    case SellByDate:
                    case ExpirationDate:
                        GS1AppIdCode code2 = item.appIdInfo.code;
                        Intrinsics.checkNotNullExpressionValue(code2,"item.appIdInfo.code");
                        // Only a date whose code value equals dateTypeCode is stored; for example,
                        // if dateTypeCode equals ExpirationDate's value, a ProductionDate item
                        // leaves date unchanged.
                        if(Intrinsics.areEqual(code2.getValue(),dateTypeCode)) {
                            String rawValue2 = item.rawValue;
                            Intrinsics.checkNotNullExpressionValue(rawValue2,"item.rawValue");
                            setDate(rawValue2);

                        }


                        update = true;

                        break;
                    case BatchLotNumber:
                        String rawValue3 = item.rawValue;
                        Intrinsics.checkNotNullExpressionValue(rawValue3,"item.rawValue");
                        setLotCode(rawValue3);
                        update = true;
                        break;
                    default:
                        break;
                }
            }

            // Sticky flag: once any item updates, the result stays true, so a list of [GTIN item,
            // unrecognized item] still returns true.
            if (!updates &&  update){
                updates = true;
            }

        }

        return updates;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags){
        // Each write is skipped for a null parcel, so nothing is written and no exception is
        // thrown.
        if(parcel != null){
            parcel.writeString(this.spcNumber);
        }
        if(parcel != null){
            parcel.writeString(this.gtin);
        }
        if(parcel != null){
            parcel.writeString(this.lotCode);
        }
        if(parcel != null){
            parcel.writeString(this.date);
        }
    }

    @Override
    public int describeContents(){
        return 0;
    }

    public final static class CREATOR implements Parcelable.Creator<WithdrawalItemMatchInfo> {
        public CREATOR(){

        }

        public CREATOR(DefaultConstructorMarker marker){
            this();
        }

        @Override
        public WithdrawalItemMatchInfo createFromParcel(Parcel parcel){
            Intrinsics.checkNotNullParameter(parcel,"parcel");
            return new WithdrawalItemMatchInfo(parcel);
        }

        @Override
        public WithdrawalItemMatchInfo[] newArray(int size){
            return new WithdrawalItemMatchInfo[size];
        }
    }

    /**
     * Reads in the order writeToParcel writes: spcNumber, gtin, lotCode, date. Reordering either
     * side would put values in the wrong fields, and a null string read back becomes empty.
     */
    public WithdrawalItemMatchInfo(Parcel parcel) {

        Intrinsics.checkNotNullParameter(parcel,"parcel");

        String readString = parcel.readString();
        this.spcNumber = readString != null ? readString : "";

        String readString2 = parcel.readString();
        this.gtin = readString2 != null ? readString2 : "";

        String readString3 = parcel.readString();
        this.lotCode = readString3 != null ? readString3 : "";

        String readString4 = parcel.readString();
        this.date = readString4 != null ? readString4 : "";

    }

    /**
     * Default constructor
     */
    public WithdrawalItemMatchInfo() {
    }

    /**
     * Initialize using a database WithdrawalItem
     */
    public WithdrawalItemMatchInfo(WithdrawalItem item) {
        // Each null field of the WithdrawalItem is stored as the empty string, so nothing null is
        // copied from the item.
        Intrinsics.checkNotNullParameter(item,"item");
        String spcNumber = item.getSpcNumber();
        if(spcNumber == null){
            spcNumber = "";
        }

        this.spcNumber = spcNumber;
        String gtin = item.getGtin();
        if(gtin == null){
            gtin = "";
        }
        this.gtin = gtin;
        String lotCode2 = item.getLotCode();
        if(lotCode2 == null){
            lotCode2 = "";
        }

        this.lotCode = lotCode2;

        date = item.getDate();
        if(date == null){
            date = "";
        }

    }

    /**
     * Initialize using a set of barcode items
     */
    public WithdrawalItemMatchInfo(List<? extends GS1BarcodeItem> gs1BarcodeItems, String dateTypeCode) {
        // Fields start empty from their initializers and then take whatever the barcode items
        // supply. The boolean result is dropped, so a list with no recognized codes yields an
        // all-empty instance.
        Intrinsics.checkNotNullParameter(gs1BarcodeItems,"gs1BarcodeItems");
        Intrinsics.checkNotNullParameter(dateTypeCode,"dateTypeCode");
        updateWithBarcodeItems(gs1BarcodeItems, dateTypeCode);
    }

}
