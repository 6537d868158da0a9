/*
 * Collects app-wide constant values shared across other classes: screen ratios, signal-strength
 * thresholds, broadcast action strings, activity request codes, a string resource id, a date
 * pattern and a few names. Only RSSI_RANGE is derived from other fields; everything else is a
 * literal or a resource id.
 */
package com.bridabex.inventoryapp.utilities;

import com.bridabex.inventoryapp.R;

public class Constants {
    public static final double calcKeyboardPortraitRatio = 0.37;
    public static final double calcKeyboardLandscapeRatio = 0.4;
    /**
     * Signal thresholds are negative, so a higher (less negative) number is a stronger signal: MAX
     * -20 is above MID -40, which is above MIN -60.
     */
    public static final int RSSI_MAX = -20;
    public static final int RSSI_MID = -40;
    public static final int RSSI_MIN = -60;
    /**
     * Span between the strongest and weakest thresholds: -20 - (-60) = 40.
     */
    public static final int RSSI_RANGE = RSSI_MAX - RSSI_MIN;
    public static final String APP_SETTINGS_UPDATED_ACTION = "com.bridabex.inventoryapp.APP_SETTINGS_UPDATED_ACTION";
    public static final String AUTO_SIGNOUT_ACTION = "com.bridabex.inventoryapp.AUTO_SIGNOUT_ACTION";
    public static final String FreshChatDefaultTag = "subventorymain";
    /**
     * Every request code in this block is distinct, so any two can be told apart when compared.
     */
    public static final int EntityExplorerListRequestCode = 1000;
    public static final int AddBarcodeRequestCode = 1001;
    public static final int licenseAgreemetRequestCode = 1002;
    public static final int idleDurationPickerRequestCode = 1003;
    public static final int PriceSummaryActivityRequestCode = 1004;
    public static final int CustomValueRequestCode = 1005;
    public static final int SubmitOrderRequestCode = 1006;
    public static final int SearchItemRequestCode = 1007;
    public static final int BarcodeScannerRequestCode = 1008;
    public static final int WithdrawalBarcodeRequestCode = 10009;
    public static final int BulletinsRequestCode = 10010;
    public static final int GoToHomeScreen = 1010;
    public static final int EllaRaAssistantConfigRequestCode = 1011;
    public static final int PickStoreRequestCode = 1012;
    public static final int QnetRequestCode = 1013;
    public static final int ReleaseNotesRequestCode = 1014;
    public static final int ProductPriceActivityRequestCode = 1015;
    public static final int SurveyActivityRequestCode = 1016;
    public static final int CollectRFIDProducts = 1017;
    public static final int SelectProductRequestCode = 1018;
    public static final int SaveRFIDFetchedProducts = 1019;
    public static final int ScanSearchCodeRequest = 1020;
    /**
     * Holds the generated resource id, not the key text; the text has to be read through
     * Resources.getString with this id.
     */
    public static final int DROPBOX_APP_KEY = R.string.dropbox_app_key;
    /**
     * Two-digit day, abbreviated month name and four-digit year, separated by spaces.
     */
    public static final String DATE_FORMAT_READABLE = "dd MMM yyyy";
    public static final String INVENTORY_UPDATED_ACTION = "com.bridabex.inventoryapp.INVENTORY_UPDATED_ACTION";
    public static final String PLACE_HOLDER_MEDIUM = "placeholder240x180";
    public static final String ALERT_CHANNEL_NAME = "alert";

}
