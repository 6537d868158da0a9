/*
 * Keeps the app's settings, feature flags, one-time migration markers and cached session values in
 * the default SharedPreferences, reached through paired getters and setters on fixed string keys.
 * A lazily created singleton holds the preferences and context. Each getter reads its key with a
 * hard-coded default, so to callers an absent key looks the same as one holding that default. Most
 * setters go through private helpers that leave a diagnostics breadcrumb of key and value and then
 * commit synchronously; tokens, the encrypted login and the keychain are written directly without
 * a breadcrumb. Enums are stored by name, by ordinal or by a string value, and dates as epoch
 * milliseconds, where 0 reads back as no date.
 */
package com.bridabex.inventoryapp.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.ContextHelpManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartPeriod;
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartStyle;
import com.bridabex.inventoryapp.inventoryView.productChart.enums.ProductChartType;
import com.bridabex.inventoryapp.loadconfiguration.updater.UpdateContext;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.kotlinhelpers.DuplicateDetectState;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.rfid.UtilsKt;
import com.bridabex.inventoryapp.rfid.encoding.EPCModelLegacy;
import com.bridabex.inventoryapp.rfid.encoding.TagModel;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.userdefaults.UserSignInType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every value lives in the wrapped SharedPreferences rather than in fields, so any two helpers
 * built over the same preferences read and write the same settings.
 */
public class UserDefaultsHelper {
    /**
     * Assigned on the first getInstance call and returned afterwards; because it is public and not
     * final, code elsewhere can also replace it directly.
     */
    public static UserDefaultsHelper instance = null;
    public Context context;
    public SharedPreferences preferences = null;
    public static final String APP_MODULE = "appModule";
    public static final String UTF8 = "utf-8";
    /**
     * Default for logLevel(). The constructor always overwrites this 0, with
     * android.util.Log.VERBOSE (2) in debug builds or Log.INFO (4) otherwise, so logLevel() never
     * falls back to 0.
     */
    public int DEFAULT_LOG_LEVEL = 0;
    public int DEFAULT_INVOICE_REMOVE_DAYS = 30;
    /**
     * Kept as the enum's int value because the preference is a plain int; contextHelpFrequency()
     * returns it when nothing has been saved.
     */
    public int DEFAULT_CONTEXT_HELP_FREQUENCY = ContextHelpUtility.ContextHelpFrequency.Several.getValue();
    public int DEFAULT_CONTEXT_HELP_DISPLAY_SECONDS = 5;
    public int DEFAULT_EXPORT_FORMAT = 0;
    /**
     * Raw int value of the enum, used by logWarnings() as its default so the stored preference
     * stays a plain int.
     */
    public int LOAD_LOG_CONVERSION_WARNINGS = UpdateContext.LogWarnings.None.rawValue();
    /**
     * Shared by devOrderTemplatesEnabled and its setter, so reader and writer cannot drift onto
     * different keys.
     */
    public static final String DEV_ORDER_TEMPLATES_ENABLED = "devOrderTemplatesEnabled";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds; the L suffixes keep the whole product in
     * long arithmetic.
     */
    public static final long SIAutoSignOutTimePeriodDefaultLong = 7L * 24L * 60L * 60L * 1000L;   // 1 week

    /**
     * Takes the preferences to wrap instead of looking them up, so a helper can be built over any
     * SharedPreferences; getInstance passes the default ones.
     */
    public UserDefaultsHelper(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
        // Only the default log level depends on the build type here; a log level the user has
        // stored still wins in logLevel().
        if (SubWayApplication.Companion.isDebugMode())
            DEFAULT_LOG_LEVEL = android.util.Log.VERBOSE;
        else
            DEFAULT_LOG_LEVEL =  android.util.Log.INFO;
    }

    /**
     * Shared write path for booleans: it records the key and value as a breadcrumb, then commits
     * synchronously so the value is on disk before the method returns. commit's boolean result is
     * not checked.
     */
    private void standardUserDefaultsSetBool(boolean value, String key) {
        Diagnostics.leaveBreadcrumb("set UserDefault: key=%s, value=%s", key, value ? "true" : "false");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void standardUserDefaultsSetFloat(float value, String key) {
        Diagnostics.leaveBreadcrumb("set UserDefault: key=%s, value=%f", key, value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Ints, including enum ordinals and the permission counters, pass through here with the same
     * breadcrumb-then-commit order as the boolean helper.
     */
    private void standardUserDefaultsSetInteger(int value, String key) {
        Diagnostics.leaveBreadcrumb("set UserDefault: key=%s, value=%d", key, value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Dates reach this helper as epoch milliseconds; callers use 0 to mean no date.
     */
    private void standardUserDefaultsSetLong(long value, String key) {
        Diagnostics.leaveBreadcrumb("set UserDefault: key=%s, value=%d", key, value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * The breadcrumb carries the full string value, so anything stored through this helper shows
     * up in diagnostics; the token, login and keychain setters write directly to avoid that.
     */
    private void standardUserDefaultsSetString(String value, String key) {
        Diagnostics.leaveBreadcrumb("set UserDefault: key=%s, value=%s", key, value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Unlike the other helpers this uses apply(), which returns before the disk write finishes,
     * and it leaves no breadcrumb.
     */
    private void standardUserDefaultsSetSet(Set<String> strings, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putStringSet(key, strings);
        editor.apply();
    }

    /**
     * Persisted by constant name through serverIdentifier(), so renaming a constant stops earlier
     * saved values from being read back.
     */
    public enum ServerIdentifier {
        Production, Development, QA
    }

    /**
     * Builds the singleton on first use from the application context's default preferences. Later
     * calls return the same object; the context read at the top is used only on that first call.
     */
    public static UserDefaultsHelper getInstance() {
        Context context = SubWayApplication.Companion.getAppContext();
        if (instance == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            instance = new UserDefaultsHelper(preferences, context);
        }
        return instance;
    }

    /**
     * Null and the empty string both count as missing, which makes appInstanceId regenerate in
     * either case.
     */
    private boolean isInvalidUniqueId (String id) {
        if (id == null || id.length() == 0) return true;
        return false ;
    }

    /**
     * A new id is generated only when the stored one is missing or empty, and it is committed at
     * once, so every later call returns that same id until the preference is cleared.
     */
    public String appInstanceId(Context context) {
        String uniqueIdString = preferences.getString("appInstanceId", null);

        if (isInvalidUniqueId(uniqueIdString) ){
            Utilities utilities = Utilities.getUtilities();
            uniqueIdString = utilities.generateUniqueIdString();
            standardUserDefaultsSetString(uniqueIdString, "appInstanceId");
        }

        return uniqueIdString;
    }

    public void setAppVersion(Context context, String value) {
        standardUserDefaultsSetString(value, "appVersion");
    }

    public void setQNetAltEmail(String value) {
        standardUserDefaultsSetString(value, "QNetAltEmail");
    }

    public String QNetAltEmail() {
        return preferences.getString("QNetAltEmail", null);
    }

    public void setQNetAltName(String value) {
        standardUserDefaultsSetString(value, "QNetAltName");
    }

    public String QNetAltName() {
        return preferences.getString("QNetAltName", null);
    }

    public void setQNetAltPhone(String value) {
        standardUserDefaultsSetString(value, "QNetAltPhone");
    }

    public String QNetAltPhone() {
        return preferences.getString("QNetAltPhone", null);
    }

    /**
     * Needs a current store whose tenant has a non-null name and key. If the tenant name contains
     * "Fresh", or the tenant key equals a fixed literal ignoring case, the incoming value is
     * replaced by "6" before it is saved.
     */
    public void setQNetUserRegion(Context context, String value) {

        System.out.println("------------regionId: " + value);
        Store currentStore = StoreManager.currentStore();
        boolean isFresh = currentStore.getTenant().getName().contains("Fresh")
                || currentStore.getTenant().getKey().equalsIgnoreCase("256cf28d-8197-4706-ad84-8013bd7f21aa");
        if (isFresh)
            value = "6";
        standardUserDefaultsSetString(value, "QNetRegion");
    }

    public String QNetUserRegion() {
        return preferences.getString("QNetRegion", null);
    }

    /**
     * The suppression covers the direct commit() below, which blocks until the token is written to
     * disk.
     */
    @SuppressLint("ApplySharedPref")
    public void setQNetApiToken(String value) {
        // Written without a breadcrumb so the token is not logged
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("QNetApiToken", value);
        editor.commit();
    }

    public String QNetApiToken() {
        return preferences.getString("QNetApiToken", null);
    }

    public void setSimulateSpeechService(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "simulateSpeechService");
    }

    public boolean simulateSpeechService() {
        return preferences.getBoolean("simulateSpeechService", false);
    }

    /**
     * In debug builds the flag defaults to on: the first read finds no key and writes true, and
     * later reads return whatever is stored. In other builds it always returns false and
     * overwrites a stored true with false, which clears that value too.
     */
    public boolean developerMode() {
        if (SubWayApplication.Companion.isDebugMode ()) {
            if (preferences.contains("developerMode") == false)
                setDeveloperMode(true);
            return preferences.getBoolean("developerMode", true);
        }

        boolean developerSetting = preferences.getBoolean("developerMode", false);
        if (developerSetting == true)
            setDeveloperMode(false);
        return false;
    }
    public void setDeveloperMode(boolean value) {
        standardUserDefaultsSetBool(value, "developerMode");
    }

    /**
     * Returns a boxed Boolean, but the value always comes from getBoolean with a false default, so
     * it is never null.
     */
    public Boolean showStoreConfigUpdateAlert() {
        return preferences.getBoolean("showStoreConfigUpdateAlert", false);
    }

    public void setShowStoreConfigUpdateAlert(Boolean value) {
        standardUserDefaultsSetBool(value, "showStoreConfigUpdateAlert");
    }

    public void setEnableSupportChat(Boolean value) {
        standardUserDefaultsSetBool(value,"enableSupportChat");
    }

    /**
     * Defaults to true, so support chat is on until something saves false.
     */
    public Boolean getEnableSupportChat() {
        return preferences.getBoolean("enableSupportChat", true);
    }

    /**
     * Chooses the first non-empty name from three sources: the saved chat name, the current
     * store's first and last name, and finally the device name. The second step needs a current
     * store to exist.
     */
    public String chatUserName() {

        String chatUserName = preferences.getString("chatUserName", "");
        if (!chatUserName.isEmpty())
            return chatUserName;

        Store store = StoreManager.currentStore();
        // Null name parts become empty strings; with both null the result is " ", which trim turns
        // into "", so the method falls through to the device name.
        String storeName = ((store.getFirstName() != null) ? store.getFirstName() : "") + " " + ((store.getLastName() != null) ? store.getLastName() : "");
        storeName = storeName.trim();
        if (!storeName.isEmpty())
            return storeName;

        Utilities uti = Utilities.getUtilities();
        String deviceName = uti.getDeviceName();

        // Any character outside printable ASCII (space through tilde) becomes '?', so a device
        // named "Café" is returned as "Caf?".
        deviceName = deviceName.replaceAll("[^ -~]", "?");

        return deviceName;
    }

    public void setchatUserName(String value) {
        standardUserDefaultsSetString(value,"chatUserName");
    }


    public void setTroubleshootAtLaunch(Boolean value) {
        standardUserDefaultsSetBool(value,"troubleshootAtLaunch");
    }

    public Boolean troubleshootAtLaunch() { return preferences.getBoolean("troubleshootAtLaunch", false); }

    public String getLastActiveReader() {
        return preferences.getString("lastActiveReader", null);
    }
    public void setLastActiveReader(String reader) {
        standardUserDefaultsSetString(reader, "lastActiveReader");
    }

    /**
     * Defaults to true, so a reader remembered through setLastActiveReader is reconnected unless
     * this is turned off.
     */
    public boolean getAutoconnectLastActiveReader() {
        return preferences.getBoolean("autoconnectLastActiveReader", true);
    }
    public void setAutoconnectLastActiveReader(boolean value) {
        standardUserDefaultsSetBool(value, "autoconnectLastActiveReader");
    }

    public void setDisableMenuItems(Boolean value) {
        standardUserDefaultsSetBool(value, "shouldDisableMenuItems");
    }
    /**
     * Defaults to true: menu items count as disabled until false is saved.
     */
    public boolean shouldDisableMenuItems() {
        return preferences.getBoolean("shouldDisableMenuItems", true);
    }

    /**
     * Returns "" rather than null when no address has been saved.
     */
    public String barcodeEmailAddress () {
        String value = "";
        value = preferences.getString("barcodeEmailAddress", value);
        return value;
    }

    public void setBarcodeEmailAddress(Context context, String value) {
        standardUserDefaultsSetString(value, "barcodeEmailAddress");
    }

    public void setIgnoredProductKeys(String value) {
        standardUserDefaultsSetString(value, "ignoreProductKeys");
    }

    /**
     * Returns "" when unset; the keys are kept as one string, not parsed here.
     */
    public String ignoredProductKeys() {
        return preferences.getString("ignoreProductKeys", "");
    }

    public void setIgnoreProductsFromProductConfiguration(boolean value) {
        standardUserDefaultsSetBool(value, "ignoreProductsFromProductConfiguration");
    }

    public boolean ignoreProductsFromProductConfiguration() {
        return preferences.getBoolean("ignoreProductsFromProductConfiguration", false);
    }

    /**
     * Values that fail the platform email pattern are dropped without notice and the previous
     * address stays stored. The value must not be null, because Pattern.matcher throws
     * NullPointerException on null input.
     */
    public void setCsvExportEmailAddress(Context context, String value) {
        if (!validEmail(value))
            return;
        standardUserDefaultsSetString(value, "csvExportEmailAddress");
    }
    private boolean validEmail(String value) {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
    public String csvExportEmailAddress () {
        String value = "";
        value = preferences.getString("csvExportEmailAddress", value);
        return value;
    }

    public void setDevBypassAllSurveys(boolean value) {
        standardUserDefaultsSetBool(value, "devBypassAllSurveys");
    }
    public boolean devBypassAllSurveys() {
        return preferences.getBoolean("devBypassAllSurveys", false);
    }

    public void setDevAllowSurveySkip(boolean value) {
        standardUserDefaultsSetBool(value, "devAllowSurveySkip");
    }
    public boolean devAllowSurveySkip() {
        // Defaults to true, unlike devBypassAllSurveys, which defaults to false.
        return preferences.getBoolean("devAllowSurveySkip", true);
    }

    public void setRfidReaderLDAutoAssignOvership(boolean value) {
        standardUserDefaultsSetBool(value, "rfidReaderLDAutoAssignOvership");
    }
    public boolean getRfidReaderLDAutoAssignOvership() {
        return preferences.getBoolean("rfidReaderLDAutoAssignOvership", false);
    }

    public void setRfidReaderLinkedDeliveryAutoAssign(boolean value) {
        standardUserDefaultsSetBool(value, "rfidReaderLinkedDeliveryAutoAssign");
    }
    public boolean getRfidReaderLinkedDeliveryAutoAssign() {
        return preferences.getBoolean("rfidReaderLinkedDeliveryAutoAssign", false);
    }


    /**
     * Defaults to "All", while the template-key list below defaults to "all"; callers comparing
     * against these defaults must match the case of each one.
     */
    public String getChartSelectedInventoryTypeList() {
        return preferences.getString("chartSelectedInventoryTypeList", "All");
    }
    public void setChartSelectedInventoryTypeList(String value) {
        standardUserDefaultsSetString(value, "chartSelectedInventoryTypeList");
    }
    public String getChartSelectedTemplateKeyList() {
        return preferences.getString("chartSelectedTemplateKeyList", "all");
    }
    public void setChartSelectedTemplateKeyList(String value) {
        standardUserDefaultsSetString(value, "chartSelectedTemplateKeyList");
    }
    /**
     * -1 means no store id has been cached yet.
     */
    public int getCachedCurrentStoreId() {
        return preferences.getInt("cachedCurrentStoreId", -1);
    }

    public void setCachedCurrentStoreId(Context context, int value) {
        standardUserDefaultsSetInteger(value, "cachedCurrentStoreId");
    }

    public boolean getCloudMode() {
        return preferences.getBoolean("cloudMode", false);
    }
    public void setCloudMode(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "cloudMode");
    }

    /**
     * A missing key and a stored 0 both give null; any other value is wrapped as epoch
     * milliseconds in a new Date.
     */
    public Date getQuickBooksExportFromDate() {
        long time = preferences.getLong("quickBooksExportFromDate", 0L);
        if (time == 0)
            return null;
        return new Date(time);
    }
    /**
     * A null argument writes nothing, so the previous from-date stays in place and cannot be
     * cleared through this setter.
     */
    public void setQuickBooksExportFromDate(Date value) {
        if (value!=null)
            standardUserDefaultsSetLong(value.getTime(), "quickBooksExportFromDate");
    }
    public Date getQuickBooksExportToDate() {
        long time = preferences.getLong("quickBooksExportToDate", 0L);
        if (time == 0)
            return null;
        return new Date(time);
    }
    /**
     * Same rule as the from-date: null is ignored rather than clearing the stored date.
     */
    public void setQuickBooksExportToDate(Date value) {
        if (value!=null)
            standardUserDefaultsSetLong(value.getTime(), "quickBooksExportToDate");
    }

    /**
     * Defaults to "all" when no store list has been saved.
     */
    public String getQuickBooksExportStoreList() {
        return preferences.getString("quickBooksExportStoreList", "all");
    }

    public void setQuickBooksExportStoreList(String value) {
        standardUserDefaultsSetString(value, "quickBooksExportStoreList");
    }

    /**
     * Defaults to the comma-separated list "WE,D" when nothing has been saved.
     */
    public String getQuickBooksExportInventoryTypes() {
        return preferences.getString("quickBooksExportInventoryTypes", "WE,D");
    }

    public void setQuickBooksExportInventoryTypes(String value) {
        standardUserDefaultsSetString(value, "quickBooksExportInventoryTypes");
    }

    public String getQuickBooksExportEmailList() {
        return preferences.getString("quickBooksExportEmailList", "");
    }

    public void setQuickBooksExportEmailList(String value) {
        standardUserDefaultsSetString(value, "quickBooksExportEmailList");
    }


    public void setUpdateConfigurationCompleted(Boolean value) {
        standardUserDefaultsSetBool(value, "isUpdateConfigCompleted");
    }

    public void setShouldSkipSyncLocations(Boolean value) {
        standardUserDefaultsSetBool(value, "shouldSkipSyncLocations");
    }
    public boolean shouldSkipSyncLocations() {
        return preferences.getBoolean("shouldSkipSyncLocations", false);
    }

    @SuppressLint("ApplySharedPref")
    public void setFirstAidStatus(boolean value) {
        standardUserDefaultsSetBool(value,"FirstAidStatus");
    }
    public boolean getFirstAidStatus() {
        return preferences.getBoolean("FirstAidStatus",false);
    }


    @SuppressLint("ApplySharedPref")
    public void setCurrentInventoryTree(Context context, String value)
    {
        standardUserDefaultsSetString(value, "currentInventoryTree");
    }


    public String currentInventoryTree()
    {
        return preferences.getString("currentInventoryTree",null);
    }

    public void setLastBrandNameSelected(String brandName) {
        standardUserDefaultsSetString(brandName, "lastBrandNameSelected");
    }

    public String getLastBrandNameSelected() {
        return preferences.getString("lastBrandNameSelected", "");
    }

    public void setUseLaunchView(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "useLaunchView");
    }
    public boolean hasLaunchView() {
        return preferences.getBoolean("useLaunchView", true);
    }
    public void setEnableSuggestiveOrdering(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "enableSuggestiveOrdering");
    }
    public boolean suggestiveOrderingEnabled() {
        return preferences.getBoolean("enableSuggestiveOrdering", false);
    }

    public void setEnableFingerprintSignIn(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "enableFingerPrintSignIn");
    }
    public boolean getFingerPrintSignInEnabled() {
        return preferences.getBoolean("enableFingerPrintSignIn", true);
    }

    public boolean hasChangedFingerprint() {
        return preferences.getBoolean("hasChangedSettings", false);
    }

    public void setHasChangedFingerprint(boolean value) {
        standardUserDefaultsSetBool(value, "hasChangedSettings");
    }

    public int getFingerPrintSettings () {
        return preferences.getInt("fingerPrintSettings", 1);
    }

    public void setFingerprintSettings(Context context, int value) {
        standardUserDefaultsSetInteger(value,"fingerPrintSettings");
    }

    /**
     * Number and tenant key go to two separate keys with two commits; getCurrentStoreIdForDatabase
     * reads them back as a pair.
     */
    public void setCurrentStoreIdForDatabase (StoreManager.StoreId currentStoreId)
    {
        standardUserDefaultsSetString(currentStoreId.number, "StoreNumberForDatabase");
        standardUserDefaultsSetString(currentStoreId.tenantKey,"tenantKeyForDatabase");
    }

    /**
     * Always builds a new StoreId. The number is null when never stored, while the tenant key
     * falls back to the brand's configured tenant id.
     */
    public StoreManager.StoreId getCurrentStoreIdForDatabase()
    {
        StoreManager.StoreId currentStoreInfo = new StoreManager.StoreId();
        currentStoreInfo.number = preferences.getString("StoreNumberForDatabase",null);
        currentStoreInfo.tenantKey =  preferences.getString("tenantKeyForDatabase",Brand.shared().info.tenantId);
        return currentStoreInfo;
    }

    public void setPreviousStoreIdForDB(StoreManager.StoreId previousStoreId)
    {
        standardUserDefaultsSetString(previousStoreId.number, "PreviousStoreNumberForDatabase");
        standardUserDefaultsSetString(previousStoreId.tenantKey, "previousTenantKey");
    }

    /**
     * Both fields are null when no previous store was saved; unlike the current-store getter there
     * is no tenant fallback.
     */
    public StoreManager.StoreId getPreviousStoreIdForDB()
    {
         return new StoreManager.StoreId(preferences.getString("PreviousStoreNumberForDatabase",null),preferences.getString("previousTenantKey",null));
    }


    public void setShowUrgentMessages(boolean value) {
        standardUserDefaultsSetBool(value,"showUrgentMessages");
    }
    public boolean showUrgentMessages() {
        return preferences.getBoolean("showUrgentMessages", true);
    }


    /**
     * Starts at 0 when no counter has been saved.
     */
    public int getUploadToPOSCounter()
    {
        return preferences.getInt("UploadCounter",0);
    }

    public void setUploadToPOSCounter(Context context,int value)
    {
        standardUserDefaultsSetInteger(value,"UploadCounter");
    }

    /**
     * Defaults to true, so uploads count as allowed until false is saved.
     */
    public boolean allowUploadToPOS() {
        return preferences.getBoolean("allowUploadToPOS", true);
    }

    public void setAllowUploadToPOS(Context context, boolean value) {
        standardUserDefaultsSetBool(value,"allowUploadToPOS");
    }

    public void setAlwaysResetRecipesAndMenus(Context context, boolean value)
    {
        standardUserDefaultsSetBool(value, "shouldAlwaysResetRecipesAndMenus");
    }

    public boolean  shouldAlwaysResetRecipesAndMenus() {
        return preferences.getBoolean("shouldAlwaysResetRecipesAndMenus", false);
    }

    public void setUpdateFromLocalConfigOnly(Context context, boolean value) {
        standardUserDefaultsSetBool(value,"updateFromLocalConfigOnly");
    }

    public boolean updateFromLocalConfigOnly () {
        return preferences.getBoolean("updateFromLocalConfigOnly", false);
    }

    public boolean useAutoAppUpdate() {
        return preferences.getBoolean("autoConfUpdate",true);
    }

    public void setUseAutoAppUpdate(Context context, boolean value) {
        standardUserDefaultsSetBool(value,"autoConfUpdate");
    }

    public void setSwitchToSuggestiveOrder(boolean value)
    {
        standardUserDefaultsSetBool(value,"suggestiveOrderStatus");
    }
    public boolean isSuggestiveOrder()
    {
        // Defaults to true, so suggestive ordering reads as switched on until false is saved.
        return preferences.getBoolean("suggestiveOrderStatus",true);
    }

    public boolean isReceiveWithdrawalSmsNotification()
    {
        return preferences.getBoolean("receiveWithdrawalSmsNotification",false);
    }

    public void setReceiveWithdrawalSmsNotification(Context context,boolean value)
    {
        standardUserDefaultsSetBool(value,"receiveWithdrawalSmsNotification");
    }

    public void setRegistrationPath(Context context, String value) {
        standardUserDefaultsSetString(value,"registrationPath");
    }

    public String registrationPath() {
        // Defaults to the fixed path string "SubventoryPayment" when none has been saved.
        return preferences.getString("registrationPath","SubventoryPayment");
    }


    public void setServerIdentifier(Context context, String value) {
        standardUserDefaultsSetString(value,"serverIdentifier");
    }

    public void setPushDeviceToken(Context context, String value) {
        standardUserDefaultsSetString(value,"pushDeviceToken");
    }

    /**
     * Falls back to Production when unset. Enum.valueOf throws IllegalArgumentException if the
     * stored text is not exactly Production, Development or QA, including a difference in case.
     */
    public ServerIdentifier serverIdentifier() {
        String identifier = preferences.getString("serverIdentifier", ServerIdentifier.Production.name());
        ServerIdentifier setting = ServerIdentifier.valueOf(identifier);
        return setting;
    }

    /**
     * Defaults to true, so this debug aid stays disabled unless false is saved.
     */
    public boolean getDisableLeakCanary() {
        return preferences.getBoolean("disableLeakCanary", true);
    }
    public void setDisableLeakCanary(boolean value) {
        standardUserDefaultsSetBool(value, "disableLeakCanary");
    }

    public boolean getDebugInvoices() {
        return preferences.getBoolean("debugInvoices", false);
    }
    public void setDebugInvoices(boolean value) {
        standardUserDefaultsSetBool(value, "debugInvoices");
    }

    /**
     * Defaults to true when nothing has been saved.
     */
    public boolean noBTDiscountWillIgnoreAllDiscounts() {
        return preferences.getBoolean("noBTDiscountWillIgnoreAllDiscounts", true);
    }
    public void setNoBTDiscountWillIgnoreAllDiscounts(boolean value) {
        standardUserDefaultsSetBool(value, "noBTDiscountWillIgnoreAllDiscounts");
    }

    /**
     * Reads the "waitForTouch" key that setWaitForTouchOnLaunch writes; the two names differ but
     * the key is shared.
     */
    public boolean hasWaitForLaunch() {
        return preferences.getBoolean("waitForTouch", false);
    }
    public void setWaitForTouchOnLaunch(Context context, boolean value) {
        standardUserDefaultsSetBool(value,"waitForTouch");
    }

    public String getAppVersion() {
        return preferences.getString("appVersion", "");
    }

    public String lastReleaseNotesVersion() {
        return preferences.getString("lastReleaseNotesVersion", "");
    }
    public void setLastReleaseNotesVersion(Context context, String value) {
        standardUserDefaultsSetString(value,"lastReleaseNotesVersion");
    }

    /**
     * Returns 0 when no interval has been saved.
     */
    public int getInactivityTimeInterval () {
        return preferences.getInt("InactivityTimeInterval",0);
    }

    public void setInactivityTimeInterval(Context context, int value) {
        standardUserDefaultsSetInteger(value,"InactivityTimeInterval");
    }

    public String getInactivityURL() { return preferences.getString("InactivityURL", ""); }

    public void setInactivityURL(String value) { standardUserDefaultsSetString(value,"InactivityURL"); }

    /**
     * This and the three permission getters below only read, with false defaults; no setter in
     * this class writes their keys.
     */
    public boolean canModifyAccountSettings() {
        return preferences.getBoolean("canModifyAccountSettings", false);
    }

    public void setForceDCFailure(boolean value) {
        standardUserDefaultsSetBool(value, "forceDCFailure");
    }

    public boolean forceDCFailure() {
        return preferences.getBoolean("forceDCFailure", false);
    }


    public boolean canModifyStoreSettings() {
        return preferences.getBoolean("canModifyStoreSettings", false);
    }

    public boolean canUpdateAccountSettings() {
        return preferences.getBoolean("canUpdateAccountSettings", false);
    }

    public boolean canUpdateStoreSettings() {
        return preferences.getBoolean("canUpdateStoreSettings", false);
    }

    /**
     * True until setFirstTimeUse saves false.
     */
    public boolean firstTimeUse() {
        return preferences.getBoolean("firstTimeUse", true);
    }
    public void setFirstTimeUse(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "firstTimeUse");
    }

    public void setViewChartDetails(boolean value) { standardUserDefaultsSetBool(value, "chartDetails"); }
    public boolean isViewChartDetails() { return preferences.getBoolean("chartDetails", false); }

    public String getPushDeviceToken() {
        return preferences.getString("pushDeviceToken", "");
    }

    /**
     * The key embeds the store number, so each store keeps its own time: store "123" uses
     * "store123recipesLastUpdateTime". A null store number is concatenated as the text "null". 0
     * means never updated.
     */
    public long getRecipesLastUpdateTime(String storeNumber) {
        return preferences.getLong("store" + storeNumber + "recipesLastUpdateTime", 0L);
    }

    /**
     * Must build the key exactly as getRecipesLastUpdateTime does, or reads and writes land on
     * different keys.
     */
    public void setRecipesLastUpdateTime(Context context, String storeNumber, long value) {
        String key = "store" + storeNumber + "recipesLastUpdateTime";
        standardUserDefaultsSetLong(value, key);
    }

    public String getQNetRestContactInfoEmail() {
        return preferences.getString("QNetRestContactInfoEmail", null);
    }

    public void setQNetRestContactInfoEmail(Context context, String value) {
        standardUserDefaultsSetString(value, "QNetRestContactInfoEmail");
    }

    public String getQNetRestContactInfoName() {
        return preferences.getString("QNetRestContactInfoName", null);
    }
    public void setQNetRestContactInfoName(Context context, String value) {
        standardUserDefaultsSetString(value, "QNetRestContactInfoName");
    }

    public String getQNetRestContactInfoPhoneNo() {
        return preferences.getString("QNetRestContactInfoPhoneNo", null);
    }
    public void setQNetRestContactInfoPhoneNo(Context context, String value) {
        standardUserDefaultsSetString(value, "QNetRestContactInfoPhoneNo");
    }

    /**
     * Migration flags like this start false and are set through their setters once the matching
     * migration has run.
     */
    public boolean didMigrateLocationCategoryKeys() {
        return preferences.getBoolean("didMigrateLocationCategoryKeys", false);
    }

    public void setMigrateLocationCategoryKeys(boolean value) {
        standardUserDefaultsSetBool(value,  "didMigrateLocationCategoryKeys");
    }

    public boolean didMigrateLocationSearchPositions() {
        return preferences.getBoolean("didMigrateLocationSearchPositions", false);
    }

    public void setMigrateLocationSearchPositions(boolean value) {
        standardUserDefaultsSetBool(value,  "didMigrateLocationSearchPositions");
    }

    /**
     * Returns "" until an agreement version has been approved.
     */
    public String approvedLicenseAgreementVersion() {
        return preferences.getString("approvedLicenseAgreementVersion", "");
    }

    public void setApprovedLicenseAgreementVersion(Context context, final String value) {
        standardUserDefaultsSetString(value,"approvedLicenseAgreementVersion");
    }

    public String storeNumber() { return preferences.getString("storeNumber", null); }
    public void setStoreNumber(String value) { standardUserDefaultsSetString(value,"storeNumber"); }

    /**
     * Uses -1 as the not-stored sentinel and turns it into null, so callers must handle a null
     * Integer; a stored -1 also reads as null.
     */
    public Integer getTenantId() {
        int tenantId = preferences.getInt("tenantId", -1);
        if (tenantId != -1)
            return tenantId;
        return null;
    }

    public String userName() { return preferences.getString("userName", ""); }
    public void setUserName(Context context, String value) {
        standardUserDefaultsSetString(value,"userName");
    }

    public String userPhone() { return preferences.getString("userPhone", ""); }
    public void setUserPhone(Context context, String value) {
        standardUserDefaultsSetString(value,"userPhone");
    }

    public String userEmail() { return preferences.getString("userEmail", ""); }
    public void setUserEmail(String value) {
        standardUserDefaultsSetString(value,"userEmail");
    }

    public String getUser() { return preferences.getString("CurrentUser", null);}
    public void setUser(String value) {
        standardUserDefaultsSetString(value,"CurrentUser");
    }

    /**
     * Stored as an enum ordinal: reordering or removing UserSignInType constants changes the
     * meaning of saved values, and a stored number past the end throws
     * ArrayIndexOutOfBoundsException. Defaults to None.
     */
    public UserSignInType userSignInType()
    {
        int currentUserSignInType = preferences.getInt("userSignInType", UserSignInType.None.ordinal());
        UserSignInType setting = UserSignInType.values()[currentUserSignInType];
        return setting;
    }

    /**
     * Same ordinal scheme and default as userSignInType, read from a separate key written by
     * setLastUserSignInType.
     */
    public UserSignInType lastUserSignInType()
    {
        int previousUserSignInType = preferences.getInt("lastUserSignInType", UserSignInType.None.ordinal());
        UserSignInType setting = UserSignInType.values()[previousUserSignInType];
        return setting;
    }

    /**
     * Writes the ordinal, matching the index lookup in lastUserSignInType.
     */
    public void setLastUserSignInType (UserSignInType lastSignInType)
    {
        standardUserDefaultsSetInteger(lastSignInType.ordinal(), "lastUserSignInType");
    }

    /**
     * Returns the stored text as-is, or "" when no login has been saved.
     */
    public String getEncryptedLogin() {
        String login = preferences.getString("login", "");
        return login;
    }

    @SuppressLint("ApplySharedPref")
    public void saveLoginEncrypted(Context context, final String login) {
        // Written without a breadcrumb so the login is not logged
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("login", login);
        editor.commit();
    }

    public boolean reloadAllInventories() {
        return preferences.getBoolean("reloadAllInventories", false);
    }

    public void setReloadAllInventories(boolean value) {
        standardUserDefaultsSetBool(value,  "reloadAllInventories");
    }

    public boolean showInactiveProducts() {
        return preferences.getBoolean("showInactiveProducts", false);
    }
    public void setShowInactiveProducts(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "showInactiveProducts");
    }

    public void setShowInactiveWithdrawals(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "showInactiveWithdrawals");
    }

    public boolean showInventoryTreeExport() {
        return preferences.getBoolean("showInventoryTreeExport", false);
    }
    public void setShowInventoryTreeExport(Context context, boolean value) {
        standardUserDefaultsSetBool(value, "showInventoryTreeExport");
    }

    /**
     * Debug builds default this to true. Other builds always return false and write false on every
     * call, which also replaces any stored true.
     */
    public boolean getByPassBuildChecks() {
        if (SubWayApplication.Companion.isDebugMode()) {
            return preferences.getBoolean("bypassBuildChecks", true);
        }

        setByPassBuildChecks(false);
        return false;
    }

    public String dropboxAccessToken() {
        return preferences.getString("dropboxAccessToken", null);
    }

    public void setShowMemoryUsage(boolean value) {
        standardUserDefaultsSetBool(value, "showMemoryUsage");
    }
    public boolean showMemoryUsage() {
        return preferences.getBoolean("showMemoryUsage", false);
    }

    public void setShowProductPosition(boolean value) {
        standardUserDefaultsSetBool(value, "isShowProductPosition");
    }
    public void setByPassBuildChecks(Boolean value) {
        standardUserDefaultsSetBool(value, "bypassBuildChecks");
    }

    /**
     * Can only write true, so once set the marker stays set unless the preferences are cleared
     * some other way.
     */
    public void setMigrateProductDistCenterItems() { standardUserDefaultsSetBool(true, "MigrateProductDistCenterItem"); }
    public boolean didMigrateProductDistCenterItem() {
        return preferences.getBoolean("MigrateProductDistCenterItem", false);
    }


    public void setMigrateStoreDistCenterSettings() { standardUserDefaultsSetBool(true, "migrateAllStoreDistCenterSettings"); }
    public boolean didMigrateStoreDistCenterSettings() {
        return preferences.getBoolean("migrateAllStoreDistCenterSettings", false);
    }

    public void setMigrateOrderDCSettings(Context context) {
        standardUserDefaultsSetBool(true, "migrateAllOrderDCSettings");
    }
    public boolean didMigrateOrderDcSettings() {
        return preferences.getBoolean("migrateAllOrderDCSettings", false);
    }

    public void setMigrateAllMessages() { standardUserDefaultsSetBool(true, "migrateAllMessages"); }
    public boolean didMigrateAllMessages() {
        return preferences.getBoolean("migrateAllMessages", false);
    }

    /**
     * Unlike most migration markers, this setter takes a value and can clear the flag again.
     */
    public void setDidMigrationHappen(boolean value) { standardUserDefaultsSetBool(value, "Migration"); }
    public boolean didMigrationHappen() {
        return preferences.getBoolean("Migration", false);
    }

    public void setResetInventoryEvents() { standardUserDefaultsSetBool(true, "didResetInventoryEvents"); }
    public boolean didResetInventoryEvents() {
        return preferences.getBoolean("didResetInventoryEvents", false);
    }

    public void setResetTokens() { standardUserDefaultsSetBool(true, "didResetTokens"); }
    public boolean didResetTokens() {
        return preferences.getBoolean("didResetTokens", false);
    }

    public void setCheckAllInventoriesAndTemplates(boolean value) {
        standardUserDefaultsSetBool(value, "checkAllInventoriesAndTemplates");
    }
    public boolean didCheckAllInventoriesAndTemplates() {
        return preferences.getBoolean("checkAllInventoriesAndTemplates", false);
    }

    public void setExcludeAreasValidated() { standardUserDefaultsSetBool(true, "excludeAreasValidated"); }
    public boolean didValidateExcludeAreas() {
        return preferences.getBoolean("excludeAreasValidated", false);
    }

    /**
     * Setter and getter must use exactly the same key string, including its suffix, or the flag is
     * never seen as set.
     */
    public void setFixCorruptedOrders() { standardUserDefaultsSetBool(true, "fixCorruptedOrders_AM-2313"); }
    public boolean didFixCorruptedOrders() {
        return preferences.getBoolean("fixCorruptedOrders_AM-2313", false);
    }

    /**
     * Returns -1 when nothing has been stored, which is different from a stored count of 0; the
     * same holds for the calendar and camera counters.
     */
    public int getStoragePermissionDenialCount() {
        return preferences.getInt("permissionStorage", -1);
    }

    public void setStoragePermissionDenialCount(Context context, int value) {
        standardUserDefaultsSetInteger(value, "permissionStorage");
    }

    public int getCalendarPermissionDenialCount() {
        return preferences.getInt("permissionGetCalendar", -1);
    }

    public void setCalendarPermissionDenialCount(Context context, int value) {
        standardUserDefaultsSetInteger(value, "permissionGetCalendar");
    }

    public int getCameraPermissionDenialCount() {
        return preferences.getInt("permissionCamera", -1);
    }

    public void setCameraPermissionDenialCount(Context context, int value) {
        standardUserDefaultsSetInteger(value, "permissionCamera");
    }

    public void setBaseConfiguration(Context context, String baseConfiguration) {
        if (!"GoVentory".toLowerCase().contains("Subventory".toLowerCase()))
            baseConfiguration = baseConfiguration.replace("Subway", "");
        standardUserDefaultsSetString(baseConfiguration, "BaseConfiguration");
    }

    public String getBaseConfiguration() {
        return preferences.getString("BaseConfiguration",null);
    }

    public void setBaseConfigurationVersion(Context context, int baseConfigurationVersion) {
        standardUserDefaultsSetInteger(baseConfigurationVersion, "BaseConfigurationVersion");
    }

    /**
     * Returns 0 when no base configuration version has been saved.
     */
    public int getBaseConfigurationVersion() {
        return preferences.getInt("BaseConfigurationVersion",0);
    }

    public void setBaseConfigurationLanguage(Context context, String baseConfigurationLanguage) {
        standardUserDefaultsSetString(baseConfigurationLanguage, "BaseConfigurationLanguage");
    }

    public String getBaseConfigurationLanguage() {
        return preferences.getString("BaseConfigurationLanguage",null);
    }

    /**
     * Null is stored as 0, which lastActiveTime() reads back as null.
     */
    public void setLastActiveTime(Context context, Date time) {
        if (time == null)
            standardUserDefaultsSetLong(0, "lastActiveTime");
        else
            standardUserDefaultsSetLong(time.getTime(), "lastActiveTime");
    }


    /**
     * A missing key and a stored 0 both mean no recorded activity and give null.
     */
    public Date lastActiveTime() {
        if (preferences.getLong("lastActiveTime", 0) == 0)
            return null;
        return new Date(preferences.getLong("lastActiveTime", 0));
    }

    public Boolean demoMode() {
        return preferences.getBoolean("demoMode", false);
    }

    /**
     * Defaults to the name of the shared sgtin96 tag model.
     */
    public String getScanSimulatorModelName() { return preferences.getString("scanSimulatorModelName", TagModel.Companion.getSgtin96().getName()); }
    public void setScanSimulatorModelName(String value) { standardUserDefaultsSetString(value, "scanSimulatorModelName"); }

    /**
     * Simulator defaults: 300 tags per scan and 15 for search scans; the float settings below
     * default to 0f, except percent unassigned at 0.2f.
     */
    public int getScanSimulatorNumberOfTags() { return preferences.getInt("scanSimulatorNumberOfTags", 300); }
    public void setScanSimulatorNumberOfTags(int value) { standardUserDefaultsSetInteger(value, "scanSimulatorNumberOfTags"); }

    public float getScanSimulatorPercentUnassigned() { return preferences.getFloat("scanSimulatorPercentUnassigned", 0.2f); }
    public void setScanSimulatorPercentUnassigned(float value) { standardUserDefaultsSetFloat(value, "scanSimulatorPercentUnassigned"); }

    public float getScanSimulatorDeliveryInventoryOnly() { return preferences.getFloat("scanSimulatorDeliveryInventoryOnly", 0f); }
    public void setScanSimulatorDeliveryInventoryOnly(float value) { standardUserDefaultsSetFloat(value, "scanSimulatorDeliveryInventoryOnly"); }

    public float getScanSimulatorDeliveryUnassigned() { return preferences.getFloat("scanSimulatorDeliveryUnassigned", 0f); }
    public void setScanSimulatorDeliveryUnassigned(float value) { standardUserDefaultsSetFloat(value, "scanSimulatorDeliveryUnassigned"); }

    public float getScanSimulatorDeliveryOverShip() { return preferences.getFloat("scanSimulatorDeliveryOverShip", 0f); }
    public void setScanSimulatorDeliveryOverShip(float value) { standardUserDefaultsSetFloat(value, "scanSimulatorDeliveryOverShip"); }

    public float getScanSimulatorDeliveryShortShip() { return preferences.getFloat("scanSimulatorDeliveryShortShip", 0f); }
    public void setScanSimulatorDeliveryShortShip(float value) { standardUserDefaultsSetFloat(value, "scanSimulatorDeliveryShortShip"); }

    public int getScanSimulatorSearchNumberOfTags() { return preferences.getInt("scanSimulatorSearchNumberOfTags", 15); }
    public void setScanSimulatorSearchNumberOfTags(int value) { standardUserDefaultsSetInteger(value, "scanSimulatorSearchNumberOfTags"); }

    public float getScanSimulatorSearchUnmatched() { return preferences.getFloat("scanSimulatorSearchUnmatched", 0f); }
    public void setScanSimulatorSearchUnmatched(float value) { standardUserDefaultsSetFloat(value, "scanSimulatorSearchUnmatched"); }

    public float getScanSimulatorSearchOtherProducts() { return preferences.getFloat("scanSimulatorSearchOtherProducts", 0f); }
    public void setScanSimulatorSearchOtherProducts(float value) { standardUserDefaultsSetFloat(value, "scanSimulatorSearchOtherProducts"); }

    public boolean getShowInactiveWithdrawals() {
        return preferences.getBoolean("showInactiveWithdrawals", false);
    }

    public int getUnmatchedBeep() { return preferences.getInt("unmatchedBeep", 21); }
    public void setUnmatchedBeep(int value) { standardUserDefaultsSetInteger(value, "unmatchedBeep"); }

    public int getMatchedBeep() { return preferences.getInt("matchedBeep", 0); }
    public void setMatchedBeep(int value) { standardUserDefaultsSetInteger(value, "matchedBeep"); }

    public int getToneGeneratorUnmatchedBeep() { return preferences.getInt("toneGeneratorUnmatchedBeep", 81); }
    public void setToneGeneratorUnmatchedBeep(int value) { standardUserDefaultsSetInteger(value, "toneGeneratorUnmatchedBeep"); }

    public int getToneGeneratorMatchedBeep() { return preferences.getInt("toneGeneratorMatchedBeep", 24); }
    public void setToneGeneratorMatchedBeep(int value) { standardUserDefaultsSetInteger(value, "toneGeneratorMatchedBeep"); }

    /**
     * Falls back to the level the constructor picked for the build type.
     */
    public int logLevel() { return preferences.getInt("logLevel", DEFAULT_LOG_LEVEL); }
    public void setLogLevel(Context context, int value) { standardUserDefaultsSetInteger(value, "logLevel"); }

    // for loading the log
    public int logWarnings() { return preferences.getInt("logWarnings", LOAD_LOG_CONVERSION_WARNINGS); }
    public void setLogWarnings(Context context, int value) { standardUserDefaultsSetInteger(value, "logWarnings"); }

    public int contextHelpDisplaySeconds() { return preferences.getInt("contextHelpDisplaySeconds", DEFAULT_CONTEXT_HELP_DISPLAY_SECONDS); }
    public void setContextHelpDisplaySeconds(Context context, int value) { standardUserDefaultsSetInteger(value, "contextHelpDisplaySeconds"); }

    public int contextHelpFrequency() { return preferences.getInt("contextHelpFrequency", DEFAULT_CONTEXT_HELP_FREQUENCY); }
    /**
     * Saves the new frequency first; only when it equals Always are all help display counts reset
     * as well.
     */
    public void setContextHelpFrequency(Context context, int value) {
        standardUserDefaultsSetInteger(value, "contextHelpFrequency");
        if (value == ContextHelpUtility.ContextHelpFrequency.Always.getValue())
            ContextHelpManager.resetAllDisplayCounts();
    }

    /**
     * Can only set the flag; the key includes a fixed suffix that the getter must match exactly.
     */
    public void setOrderParLevelsMigrated() { standardUserDefaultsSetBool(true, "didMigrateProductParLevels_56722"); }
    public boolean didMigrateProductParLevels() {
        return preferences.getBoolean("didMigrateProductParLevels_56722", false);
    }

    public void setCorruptDatabase(boolean hasCorruptDB) {
        standardUserDefaultsSetBool(hasCorruptDB, "corruptRealmDatabase");
    }

    public boolean hasCorruptDatabase() {
        return preferences.getBoolean("corruptRealmDatabase", false);
    }

    public void simulateDBCorruption(boolean hasCorruptDB) {
        standardUserDefaultsSetBool(hasCorruptDB, "simulateDBCorruption");
    }

    public boolean isSimulatingDBCorruption() {
        return preferences.getBoolean("simulateDBCorruption", false);
    }


    public void setRfidToggleMode(boolean value) { standardUserDefaultsSetBool(value, "rfidToggleMode"); }
    public boolean getRfidToggleMode() {
        return preferences.getBoolean("rfidToggleMode", true);
    }

    /**
     * Falls back to Case when nothing is stored or the stored string maps to no measure type.
     */
    public ProductMeasureType getRfidUOMDefault() {
        ProductMeasureType measureType = ProductMeasureType.getEnumFromValue(preferences.getString("rfidUOMDefault", null));
        if (measureType == null)
            return ProductMeasureType.Case;
        return measureType;
    }
    /**
     * Stored by the type's string value, which getRfidUOMDefault maps back through
     * getEnumFromValue.
     */
    public void setRfidUOMDefault(ProductMeasureType value) { standardUserDefaultsSetString(value.value, "rfidUOMDefault"); }


    public void setSimulateNoPOSConfiguration(Context context, boolean value) { standardUserDefaultsSetBool(value, "simulateNoPOSConfiguration"); }
    public boolean simulateNoPOSConfiguration() {
        return preferences.getBoolean("simulateNoPOSConfiguration", false);
    }

    public void setDevLogPeriodSummaryData(boolean value) { standardUserDefaultsSetBool(value, "devLogPeriodSummaryData"); }
    public boolean devLogPeriodSummaryData() {
        return preferences.getBoolean("devLogPeriodSummaryData", false);
    }

    public boolean isDebugReopeningExceptionOrder() {
        return preferences.getBoolean("debugReopeningExceptionOrder", false);
    }
    public void setDebugReopeningExceptionOrder(boolean value) { standardUserDefaultsSetBool(value, "debugReopeningExceptionOrder"); }

    /**
     * Starts at 0; reading does not change it, so callers store each new count themselves.
     */
    public int reopeningExceptionOrderDebugCounter() { return preferences.getInt("reopeningExceptionOrderDebugCounter", 0); }
    public void setReopeningExceptionOrderDebugCounter(int value) { standardUserDefaultsSetInteger(value, "reopeningExceptionOrderDebugCounter"); }

    public boolean useRFIDScanner() {
        return preferences.getBoolean("useRfidScanner", false);
    }
    public void setUseRFIDScanner(boolean value) { standardUserDefaultsSetBool(value, "useRfidScanner"); }

    /**
     * Defaults to true on devices that the UtilsKt device check does not recognize, and to false
     * on those it does.
     */
    public boolean useRFIDSimulator() { return preferences.getBoolean("useRfidSimulator", !UtilsKt.isZebraDevice()); }
    public void setUseRFIDSimulator(boolean value) { standardUserDefaultsSetBool(value, "useRfidSimulator"); }

    public boolean useLooseOnlyInventoryView() { return preferences.getBoolean("useLooseOnlyInventoryView", true); }
    public void setUseLooseOnlyInventoryView(Context context, boolean value) { standardUserDefaultsSetBool(value, "useLooseOnlyInventoryView"); }

    public boolean useOpenInAppActivity() { return preferences.getBoolean("useOpenInAppActivity", false); }
    public void setUseOpenInAppActivity(Context context, boolean value) { standardUserDefaultsSetBool(value, "useOpenInAppActivity"); }


    public boolean useTagLocateApi() { return preferences.getBoolean("useTagLocateApi", true); }
    public void setUseTagLocateApi(boolean value) { standardUserDefaultsSetBool(value, "useTagLocateApi"); }


    /**
     * Parses the stored JSON into an ArrayList through a Gson TypeToken. A missing key or a parse
     * failure both give a new empty list, and a failure is logged.
     */
    public List<EPCModelLegacy> getCustomLicensePlateModels() {
        String modelsJSON = preferences.getString("customLicensePlateModels", null);
        if (modelsJSON != null) {
            Type listType = new TypeToken<ArrayList<EPCModelLegacy>>() {}.getType();
            try {
                return new Gson().fromJson(modelsJSON, listType);
            } catch (Exception e) {
                ZYLog.logNoFormat("Unable to get customLicensePlateModels from UserDefaults: " + e.getMessage() + ")");
            }
        }
        return new ArrayList<>();
    }
    /**
     * If serialization throws, the error is logged and nothing is written, so the previously
     * stored list stays.
     */
    public void setCustomLicensePlateModels(List<EPCModelLegacy> models) {
        try {
            standardUserDefaultsSetString(new Gson().toJson(models), "customLicensePlateModels");
        } catch (Exception e) {
            ZYLog.logNoFormat("Unable to save customLicensePlateModels to UserDefaults: " + e.getMessage() + ")");
        }
    }

    /**
     * Same scheme as the license plate models but on the "epcModels" key: a missing or unparsable
     * value gives an empty list.
     */
    public List<TagModel> getEpcModels() {
        String modelsJSON = preferences.getString("epcModels", null);
        if (modelsJSON != null) {
            Type listType = new TypeToken<ArrayList<TagModel>>() {}.getType();
            try {
                return new Gson().fromJson(modelsJSON, listType);
            } catch (Exception e) {
                android.util.Log.d("RFID", "Unable to get customLicensePlateModels from UserDefaults: " + e.getMessage() + ")");
            }
        }
        return new ArrayList<>();
    }
    /**
     * A serialization failure leaves the earlier stored list in place.
     */
    public void setEpcModels(List<TagModel> models) {
        try {
            standardUserDefaultsSetString(new Gson().toJson(models), "epcModels");
        } catch (Exception e) {
            android.util.Log.d("RFID", "Unable to save customLicensePlateModels to UserDefaults: " + e.getMessage() + ")");
        }
    }


    /**
     * An empty or unparsable stored string gives a new empty JSONObject whenever the helper
     * returns null, so callers always get an object to read from.
     */
    public JSONObject keyChain() {
        String keychainString = preferences.getString("keychain", "");
        JSONObject obj = JSONHelper.objectFromJSONString(keychainString);
        if (obj != null)
            return obj;
        return new JSONObject();
    }
    /**
     * Writes through its own editor instead of the breadcrumb helper, so the keychain contents are
     * not sent to diagnostics; commit is synchronous.
     */
    public void setKeyChain(JSONObject keyChain) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("keychain", keyChain.toString());
        editor.commit();
    }

    public boolean didUpdateMenusAndRecipes() {
        return preferences.getBoolean("didUpdateMenusAndRecipes", false);
    }
    public void setUpdateMenusAndRecipes() { standardUserDefaultsSetBool(true, "didUpdateMenusAndRecipes"); }

    /**
     * Stored as JSON text produced by toString and parsed back by filterInfo().
     */
    public void setFilterInfo(Context context, JSONObject filterInfo) {
        standardUserDefaultsSetString(filterInfo.toString(), "filterInfo");
    }

    /**
     * The default "{}" parses to an empty object; an unparsable value also ends up as a new empty
     * JSONObject.
     */
    public JSONObject filterInfo() {
        String filterInfoJSON = preferences.getString("filterInfo","{}");
        JSONObject obj = JSONHelper.objectFromJSONString(filterInfoJSON);
        if (obj != null)
            return obj;
        return new JSONObject();
    }

    @SuppressLint("ApplySharedPref")
    public void setForceAutoConfigAlert(Context context, boolean value)
    {
        standardUserDefaultsSetBool(value, "forceAutoConfigAlert");
    }

    public boolean devOrderFiltering() {
        return preferences.getBoolean("devOrderFiltering", false);
    }
    public void setDevOrderFiltering(boolean value) {
        standardUserDefaultsSetBool(value, "devOrderFiltering");
    }

    /**
     * The dev order filter strings default to null, not "", when never set.
     */
    public String devOrderFilterProductKeys() {
        return preferences.getString("devOrderFilterProductKeys", null);
    }
    public void setDevOrderFilterProductKeys(String value) {
        standardUserDefaultsSetString(value, "devOrderFilterProductKeys");
    }

    public String devOrderOnHandInventoryLimit() {
        return preferences.getString("devOrderOnHandInventoryLimit", null);
    }
    public void setDevOrderOnHandInventoryLimit(String value) {
        standardUserDefaultsSetString(value, "devOrderOnHandInventoryLimit");
    }

    public String devOrderDeliveryInventoryLimit() {
        return preferences.getString("devOrderDeliveryInventoryLimit", null);
    }
    public void setDevOrderDeliveryInventoryLimit(String value) {
        standardUserDefaultsSetString(value, "devOrderDeliveryInventoryLimit");
    }

    public boolean devOrderTemplatesEnabled() {
        return preferences.getBoolean(DEV_ORDER_TEMPLATES_ENABLED, false);
    }
    public void setDevOrderTemplatesEnabled(boolean value) {
        standardUserDefaultsSetBool(value, DEV_ORDER_TEMPLATES_ENABLED);
    }

    public boolean forceAutoConfigAlert() {
        return preferences.getBoolean("forceAutoConfigAlert", false);
    }


    @SuppressLint("ApplySharedPref")
    public void setTenantNoNullMigrationOccured() {
        standardUserDefaultsSetBool(true, "tenantNoNullMigration");
    }

    public boolean didTenantNoNullMigrationOccured() {
        return preferences.getBoolean("tenantNoNullMigration", false);
    }

    /**
     * Stored as a TruncateAt ordinal, defaulting to MIDDLE; a stored number past the end of the
     * platform enum throws ArrayIndexOutOfBoundsException.
     */
    public TextUtils.TruncateAt getRfidCodeLineBreak() {
        int rfidCodeLineBreak = preferences.getInt("rfidCodeLineBreak", TextUtils.TruncateAt.MIDDLE.ordinal());
        return TextUtils.TruncateAt.values()[rfidCodeLineBreak];
    }

    public void setRfidCodeLineBreak(TextUtils.TruncateAt value) {
        standardUserDefaultsSetInteger(value.ordinal(),  "rfidCodeLineBreak");
    }

    public boolean didFixAcceptQuantityValue() {
        return preferences.getBoolean("didFixAcceptQuantityValue", false);
    }
    public void setFixAcceptQuantityValue(boolean value) {
        standardUserDefaultsSetBool(value,  "didFixAcceptQuantityValue");
    }

    @SuppressLint("ApplySharedPref")
    public void setDropboxAccessToken(String accessToken)
    {
        // Written without a breadcrumb so the token is not logged
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("dropboxAccessToken", accessToken);
        editor.commit();
    }

    /**
     * Returns the raw stored name, defaulting to the Weekly constant's name; converting it back to
     * an enum is left to the caller.
     */
    public String getChartPeriod() {
        String period = preferences.getString("chartPeriod", ProductChartPeriod.Weekly.name());
        return period;
    }
    public void setChartPeriod(String value) {
        standardUserDefaultsSetString(value,  "chartPeriod");
    }

    /**
     * Defaults to the Inventory constant's name; the caller turns it back into an enum.
     */
    public String getProductChartType() {
        String type = preferences.getString("productChartType", ProductChartType.Inventory.name());
        return type;
    }
    public void setProductChartType(String value) {
        standardUserDefaultsSetString(value,  "productChartType");
    }

    /**
     * Defaults to the RawData constant's name.
     */
    public String getProductChartStyle() {
        String style = preferences.getString("productChartStyle", ProductChartStyle.RawData.name());
        return style;
    }
    public void setProductChartStyle(String value) {
        standardUserDefaultsSetString(value,  "productChartStyle");
    }

    /**
     * Defaults to the plain string "None".
     */
    public String getProductChartLineOptions() {
        String options = preferences.getString("chartLineOptions", "None");
        return options;
    }
    public void setProductChartLineOptions(String value) {
        standardUserDefaultsSetString(value,  "chartLineOptions");
    }


    /**
     * Developer mode always shows pricing. Otherwise pricing is hidden only when the current
     * store's number equals the fixed string "99999", so a current store with a non-null number is
     * required.
     */
    public boolean showPricing() {
        if (getInstance().developerMode() == true)
            return true;
        Store store = StoreManager.currentStore();

        return !(store.getNumber().equals("99999"));
    }

    public boolean didSanitizeOrderDayWeek() {
        return preferences.getBoolean("didSanitizeOrderDayWeek_56537", false);
    }
    public void setDidSanitizeOrderDayWeek(boolean value) { standardUserDefaultsSetBool(value, "didSanitizeOrderDayWeek_56537"); }

    public boolean didValidateRequestBudget() {
        return preferences.getBoolean("budgetRequest_56984", false);
    }
    public void setValidateRequestBudget() { standardUserDefaultsSetBool(true, "budgetRequest_56984"); }

    public boolean showProductLocationPosition() {
        return preferences.getBoolean("showProductLocationPosition", false);
    }

    /**
     * Only setDuplicateDetected writes this key, and it can only write true.
     */
    public boolean wasDuplicateDetected() {
        return preferences.getBoolean("duplicateDetected", false);
    }

    public void setDuplicateDetected() {
        standardUserDefaultsSetBool(true, "duplicateDetected");
    }

    /**
     * The default depends on the device check: RFID where it reports true, Native elsewhere.
     * Enum.valueOf throws if the stored name matches no constant.
     */
    public BarcodeScanner getBarcodeScanner() {
        BarcodeScanner defaultScanner = UtilsKt.isZebraDevice() ? BarcodeScanner.RFID : BarcodeScanner.Native;
        return BarcodeScanner.valueOf(preferences.getString("barcodeScanner", defaultScanner.name()));
    }

    public void setBarcodeScanner(BarcodeScanner scanner) {
        standardUserDefaultsSetString(scanner.name(),  "barcodeScanner");
    }

    /**
     * Defaults to Checking; a stored name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    public DuplicateDetectState getDuplicateDetectState() {
        return DuplicateDetectState.valueOf(preferences.getString("duplicateDetectState", DuplicateDetectState.Checking.name()));
    }

    public void setDuplicateDetectState(DuplicateDetectState duplicatedState) {
        standardUserDefaultsSetString(duplicatedState.name(),  "duplicateDetectState");
    }

    /**
     * Under the SharedPreferences contract the returned set must not be modified; copy it, change
     * the copy and pass that to setInventoryReminderIDs.
     */
    public Set<String> getInventoryReminderIDs() {
        return preferences.getStringSet("inventoryReminderIDs", new HashSet<String>());
    }

    public boolean didInventoryReminderMigrationHappen() {
        return preferences.getBoolean("inventoryReminderMigration", false);
    }

    public void setInventoryReminderMigrationHappened() {
        standardUserDefaultsSetBool(true, "inventoryReminderMigration");
    }

    public boolean didInventoryTypeMigrationHappen() {
        return preferences.getBoolean("inventoryTypeMigration", false);
    }

    public void setInventoryTypeMigrationHappened() {
        standardUserDefaultsSetBool(true, "inventoryTypeMigration");
    }

    /**
     * Written with apply() through the set helper, so unlike other setters the write may still be
     * in progress when this returns.
     */
    public void setInventoryReminderIDs(Set<String> strings) {
        standardUserDefaultsSetSet(strings, "inventoryReminderIDs");
    }

    public boolean isShowProductPosition() {
        return preferences.getBoolean("isShowProductPosition", false);
    }

    /**
     * Returns the stored deadline only if it lies between now and 48 hours ahead, counted in whole
     * hours truncated toward zero. A deadline 30 minutes past gives -1,800,000 ms, then -1800 s,
     * -30 min and 0 h, so it is still returned; one 49 hours ahead gives 49 h and returns null.
     */
    public Date getOlderInventoryUploadDeadline() {
        long deadline = preferences.getLong("olderInventoryUploadDeadline", 0L);
        if (deadline == 0L)
            return null;

        long deadlineMillis = preferences.getLong("olderInventoryUploadDeadline", 0L);
        long timeDiffInMillis = (deadlineMillis - (new Date()).getTime());
        long timeDiffInSeconds = timeDiffInMillis / 1000;
        long timeDiffInMinutes = timeDiffInSeconds / 60;
        long timeDiffInHours = timeDiffInMinutes / 60;
        if (timeDiffInHours < 0 || timeDiffInHours > 48)
            return null;

        return new Date(deadlineMillis);
    }

    /**
     * Null is stored as 0, which the getter reads back as no deadline.
     */
    public void setOlderInventoryUploadDeadline(Date deadline) {
        if (deadline == null)
            standardUserDefaultsSetLong(0, "olderInventoryUploadDeadline");
        else
            standardUserDefaultsSetLong(deadline.getTime(), "olderInventoryUploadDeadline");
    }

    public void setSimulateSalesDeclineApi(boolean isSimulated) {
        standardUserDefaultsSetBool(isSimulated, "simulateSalesDeclineApi");
    }

    /**
     * With nothing stored, the default follows the build type: true in debug mode, false
     * otherwise.
     */
    public boolean isSimulateSalesDeclineApi() {
        return preferences.getBoolean("simulateSalesDeclineApi", SubWayApplication.Companion.isDebugMode());
    }

}
