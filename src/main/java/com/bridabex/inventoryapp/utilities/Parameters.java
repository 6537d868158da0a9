/*
 * Shared constants: server base URLs, the JSON content type, request parameter keys, measure unit
 * names, preference keys and success/failure flags, all implicitly public static final as
 * interface fields.
 */
package com.bridabex.inventoryapp.utilities;

public interface Parameters {

    String DEV_URL = "http://devorders.inventory.example/";
    String PRODUCTION_URL = "https://orders.inventory.example/";
    String APPLICATION_JSON = "application/json";
    /**
     * PLUS is 1 and MINUS is 0, the reverse of ProductMeasureRowListener's ITEM_QUANTITY_PLUS and
     * ITEM_QUANTITY_MINUS, so the two sets can't be swapped.
     */
    int PLUS = 1;
    int MINUS = 0;
    String ZERO = "0";
    String COUNT = "COUNT";

    String ID = "id";
    String COUNT_PARAM = "count";
    String TIMEZONE_PARAM = "timezone";
    String STORE_KEY_PARAM = "storeKey";
    String PRODUCT_ID_PARAM = "productId";
    String PRODUCT_COUNT_ARRAY_PARAM = "productCountArray";
    String CASE_PARAM = "Case";
    String BAG_PARAM = "Bag";
    String PAN_PARAM = "Pan";
    String EACH_PARAM = "Each";
    String COUNT_MEASURE_PARAM = "Count";

    String LOCATION_KEY = "location.key";
    String LOCATION_STORE_ID = "location.store.id";

    boolean SUCCESS = true;
    boolean FAILURE = false;

    String BREAD_LIST_PREF = "BREAD_LIST_PREF";
    String PAN_LIST_PREF = "PAN_LIST_PREF";
    String PAN = "PAN";
    String BREAD_CABINET = "breadCabinet";
}
