/*
 * Builds the string keys used to find and save configuration files: "<code raw value>_<name>" for
 * sheet files, "<store number>_SubwayPOS" for a store's POS configuration, and the two fixed
 * master-file keys.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.realm.pojos.Store;

import java.util.Arrays;

public final class ConfigKey {
    public static final ConfigKey INSTANCE;
    /**
     * Fixed keys for the POS and sub-shop master files, set in the static block; they are not
     * final, so any code can reassign them.
     */
    public static String subwayPOSMaster;
    public static String subShopMaster;

    public static final String from(SheetInfo sheetInfo) {
        return INSTANCE.from(sheetInfo.code, sheetInfo.name);
    }

    public static final String from(SheetCode sheetCode, String name) {
        Object[] args = new Object[]{sheetCode.getRawValue(), name};
        String key = String.format("%s_%s", Arrays.copyOf(args, args.length));
        return key;
    }

    /**
     * For example, store number 1234 gives the key "1234_SubwayPOS".
     */
    public static final String configKeyForStorePOS(Store store) {
        String format = "%s_SubwayPOS";
        Object[] args = new Object[]{store.getNumber()};
        String key = String.format(format, Arrays.copyOf(args, args.length));
        return key;
    }

    public final String from(SheetCode sheetCode, SheetName sheetName) {
        Object[] args = new Object[]{sheetCode.getRawValue(), sheetName.getRawValue()};
        String key = String.format("%s_%s", Arrays.copyOf(args, args.length));
        return key;
    }

    static {
        INSTANCE = new ConfigKey();
        subwayPOSMaster = "SubwayPOSMaster";
        subShopMaster = "SubShopMaster";
    }
}
