/*
 * Maps each supported GS1 application identifier to three forms: the numeric prefix held in value,
 * a camel-case keyword, and a localized display label. gs1AppIdCodeFromValue and
 * gs1AppIdCodeFromKeyword turn a prefix or keyword back into a constant, and getKeyword goes the
 * other way. The three switches must stay in step with the constructor arguments whenever a
 * constant is added. GS1AppIdentifier writes the prefix string to a Parcel and looks it up again
 * when reading, so each constant's value must stay distinct. Unknown uses "?" rather than digits.
 */
package com.bridabex.inventoryapp.barcode;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.localization.LocalizeHelper;

public enum GS1AppIdCode {
    /**
     * Prefixes are kept as strings so that leading zeros survive; "01" and "1" are different keys.
     */
    GTIN("01"),
    GTIN2("02"),
    ProductionDate("11"),
    PackagingDate("13"),
    BestBeforeDate("15"),
    SellByDate("16"),
    ExpirationDate("17"),
    BatchLotNumber("10"),
    SerialNumber("21"),
    /**
     * The two weight prefixes have three digits, and GS1BarcodeItem.fullCode appends a per-item
     * decimal-position digit to them. For example, "310" plus "2" gives "3102".
     */
    NetWeightKilograms("310"),
    NetWeightPounds("320"),
    Unknown("?");

    /**
     * The field is public and can be changed through setValue. The lookup switches below compare
     * against literal strings, not this field, so they do not follow a changed value.
     */
    public String value;

    GS1AppIdCode(String value){
        this.value = value;
    }

    /**
     * Matching is exact and case-sensitive against the strings getKeyword returns, so "gtin"
     * yields GTIN but "GTIN" yields null. Any unmatched keyword returns null rather than Unknown;
     * only "unknown" gives Unknown. A null keyword throws NullPointerException, as any switch on a
     * null String does.
     */
    public static GS1AppIdCode gs1AppIdCodeFromKeyword(String keyword) {
        switch (keyword) {
            case "gtin":
                return GS1AppIdCode.GTIN;
            case "gtin2":
                return GS1AppIdCode.GTIN2;
            case "productionDate":
                return GS1AppIdCode.ProductionDate;
            case "packagingDate":
                return GS1AppIdCode.PackagingDate;
            case "bestBeforeDate":
                return GS1AppIdCode.BestBeforeDate;
            case "sellByDate":
                return GS1AppIdCode.SellByDate;
            case "expirationDate":
                return GS1AppIdCode.ExpirationDate;
            case "batchLotNumber":
                return GS1AppIdCode.BatchLotNumber;
            case "serialNumber":
                return GS1AppIdCode.SerialNumber;
            case "netWeightKilograms":
                return GS1AppIdCode.NetWeightKilograms;
            case "netWeightPounds":
                return GS1AppIdCode.NetWeightPounds;
            case "unknown":
                return GS1AppIdCode.Unknown;
            default:
                return null;
        }
    }

    /**
     * Inverts the value field for the listed prefixes: "17" gives ExpirationDate and "?" gives
     * Unknown. Any other string returns null, including a four-digit weight code such as "3102".
     * Passing null throws NullPointerException from the String switch.
     */
    public static GS1AppIdCode gs1AppIdCodeFromValue(String value) {
        switch (value) {
            case "01":
                return GS1AppIdCode.GTIN;
            case "02":
                return GS1AppIdCode.GTIN2;
            case "11":
                return GS1AppIdCode.ProductionDate;
            case "13":
                return GS1AppIdCode.PackagingDate;
            case "15":
                return GS1AppIdCode.BestBeforeDate;
            case "16":
                return GS1AppIdCode.SellByDate;
            case "17":
                return GS1AppIdCode.ExpirationDate;
            case "10":
                return GS1AppIdCode.BatchLotNumber;
            case "21":
                return GS1AppIdCode.SerialNumber;
            case "310":
                return GS1AppIdCode.NetWeightKilograms;
            case "320":
                return GS1AppIdCode.NetWeightPounds;
            case "?":
                return GS1AppIdCode.Unknown;
            default:
                return null;
        }
    }

    /**
     * Returns exactly the strings gs1AppIdCodeFromKeyword accepts, so
     * gs1AppIdCodeFromKeyword(c.getKeyword()) gives back c for every constant.
     */
    public String getKeyword() {
        switch (this) {
            case GTIN:
                return "gtin";
            case GTIN2:
                return "gtin2";
            case ProductionDate:
                return "productionDate";
            case PackagingDate:
                return "packagingDate";
            case BestBeforeDate:
                return "bestBeforeDate";
            case SellByDate:
                return "sellByDate";
            case ExpirationDate:
                return "expirationDate";
            case BatchLotNumber:
                return "batchLotNumber";
            case SerialNumber:
                return "serialNumber";
            case NetWeightKilograms:
                return "netWeightKilograms";
            case NetWeightPounds:
                return "netWeightPounds";
            case Unknown:
                return "unknown";
            default:
                return null;
        }
    }

    /**
     * Builds the user-facing label by passing LocalizeHelper a fixed config key, such as "Best
     * Before Date", together with the app's own string resource for that code. It reads the
     * application context from SubWayApplication on every call, so that context must be available
     * before any label is requested.
     */
    public String displayName() {
        switch (this) {
            case GTIN:
                return LocalizeHelper.getInstance().localizedStringFromConfig("GTIN", SubWayApplication.Companion.getAppContext().getString(R.string.GTIN));
            case GTIN2:
                return LocalizeHelper.getInstance().localizedStringFromConfig("GTIN2", SubWayApplication.Companion.getAppContext().getString(R.string.GTIN2));
            case ProductionDate:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Production Date", SubWayApplication.Companion.getAppContext().getString(R.string.production_date));
            case PackagingDate:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Pack Date", SubWayApplication.Companion.getAppContext().getString(R.string.pack_date));
            case BestBeforeDate:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Best Before Date", SubWayApplication.Companion.getAppContext().getString(R.string.best_before_date));
            case SellByDate:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Sell By Date", SubWayApplication.Companion.getAppContext().getString(R.string.sell_by_date));
            case ExpirationDate:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Expiration Date", SubWayApplication.Companion.getAppContext().getString(R.string.expiration_date));
            case BatchLotNumber:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Batch/Lot #", SubWayApplication.Companion.getAppContext().getString(R.string.Batch_Lot_));
            case SerialNumber:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Serial #",SubWayApplication.Companion.getAppContext().getString(R.string.serial_));
            case NetWeightKilograms:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Net Weight (kg)", SubWayApplication.Companion.getAppContext().getString(R.string.net_weight_kg_));
            case NetWeightPounds:
                return LocalizeHelper.getInstance().localizedStringFromConfig("Net Weight (lb)", SubWayApplication.Companion.getAppContext().getString(R.string.net_weight_lb_));
            case Unknown:
                return LocalizeHelper.getInstance().localizedStringFromConfig("unknown", SubWayApplication.Companion.getAppContext().getString(R.string.unknown));
            default:
                return LocalizeHelper.getInstance().localizedStringFromConfig("unknown", SubWayApplication.Companion.getAppContext().getString(R.string.unknown));

        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
