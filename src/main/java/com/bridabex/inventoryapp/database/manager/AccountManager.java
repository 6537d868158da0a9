/*
 * Keeps the Account record of each store in a Realm database and converts its settings to and from
 * the JSON used for settings exchange. Reads resolve the current store's account, creating one
 * with default settings when a store has none. Writes go through RealmService.update transactions,
 * but updateAccountGeneralSettings, assignDefaultQuickBooksExportSettingsWithAccount and
 * createAccountDistCenterWithAccount open none and must be called inside one.
 * addAccountGeneralSettings builds the outgoing JSON, with export settings and distribution
 * centers and their cutoff times nested in it; updateAccountGeneralSettings applies incoming JSON
 * key by key, and updateAccountDistCentersWithAccount replaces the distribution centers as a
 * whole. Most booleans travel as 1 or 0, and durations are seconds in JSON but milliseconds on the
 * account.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenter;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenterCutoff;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static helpers are reachable from outside; the two private methods near the cutoff-time
 * code are instance methods.
 */
public class AccountManager {
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Defaults that assignDefaultSettingsWithAccount writes into a new account;
     * otherMeasureStepQuantityDefault is also the value sent when the account has no step quantity
     * stored.
     */
    public static final boolean displayAlternateProductNameDefault = true;
    public static final double otherMeasureStepQuantityDefault = 0.25;
    public static final boolean IGNORE_WISR_FOR_SUBWAY_POS_DEFAULT = false;
    public static final boolean ShowNonConfiguredProductWarningsDefault = true;
    public static final boolean Set_Default_Scanned_Quantity_Default = true;
    /**
     * NEW_ITEM_DAYS_DEFAULT and MODIFIED_ITEM_DAYS_DEFAULT are not final, so whatever value they
     * hold when an account is created is what it receives.
     */
    public static int NEW_ITEM_DAYS_DEFAULT = 7;
    public static int MODIFIED_ITEM_DAYS_DEFAULT = 7;

    /**
     * Returns the current store's account if it has one. If the store exists but has no account,
     * accountWithStore creates one with defaults and links it. Returns null only when there is no
     * current store.
     */
    public static Account currentAccount(Context context) {
        Store store = StoreManager.currentStore();
        if (store != null && store.getAccount() != null) {
            return store.getAccount();
        } else if (store != null && store.getAccount() == null) {
            Account account = accountWithStore(store);
            return account;
        }

        return null;
    }

    public static List<Account> fetchAllAccounts() {
        List<Account> accounts = RealmService.getInstance().findAll(Account.class);

        return accounts;
    }

    /**
     * The completion handler runs first, inside the transaction body, before the modified flag is
     * written. A true modified flag marks settings group 4 on the store's settings as updated. A
     * false flag clears that group, but only while SettingsManager.shouldClearSettingsFlags is
     * set. Without a current store or store settings, only the account flag changes.
     */
    public static void updateAccount(Context context, final Account account, final String logCaller,
                                     final boolean modified, boolean shouldNotifySettingsChanged, final RestServiceClient.CompletionHandlerDynamicParams completionHandler) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {
                if (completionHandler != null)
                    completionHandler.callback();

                account.setModified(modified);

                Store store = StoreManager.currentStore();
                if (store != null) {
                    StoreSettings storeSettings = store.getStoreSettings();

                    if (storeSettings != null) {
                        if (modified == true) {
                            SettingsManager.update(new SettingsGroup(4), storeSettings);

                        } else if (SettingsManager.shouldClearSettingsFlags == true) {
                            SettingsManager.clear(new SettingsGroup(4), storeSettings);

                        }
                    }
                }
            }
        });

        // Logging and the optional change notification happen after the transaction, so listeners
        // see the new modified flag.
        ZYLog.log("Update Account Settings - modified: " + modified + ", reason: " + logCaller + ")");

        if (shouldNotifySettingsChanged)
            SettingsManager.postSettingsChangedNotification(context);
    }

    public static void delete(Account account) {
        RealmService.getInstance().delete(account);
    }

    /**
     * The id is the hash code of a random UUID string, so it is an int and can be negative. The
     * account's key is a second, separate random UUID.
     */
    public static Account createAccount() {
        int accountId = UUID.randomUUID().toString().hashCode();

        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {
                Account account = RealmService.getInstance().createObject(Account.class, accountId);
                account.setKey(UUID.randomUUID().toString());
            }
        });

        // The new account is read back by id after the creation transaction. Defaults are then
        // applied in a separate transaction through assignDefaultSettingsWithAccount, which
        // returns the same object.
        Account account = RealmService.getInstance().find("id", accountId, Account.class);
        account = assignDefaultSettingsWithAccount(account);

        return account;
    }

    /**
     * Returns the existing account when the store already has one. Otherwise it creates an account
     * and links it to the store, and the store is looked up again by id inside the transaction.
     */
    public static Account accountWithStore(final Store store) {
        Account account = null;

        if (store.getAccount() != null) {
            account = store.getAccount();
        } else {
            final int storeId = store.getId();
            RealmService.getInstance().update(new RealmService.OnTransaction() {

                @Override
                public void onTransactionBody(Realm realm) {
                    Store modifiedStore = StoreManager.storeById(storeId);

                    Account account = AccountManager.createAccount();
                    modifiedStore.setAccount(account);
                }
            });

            // The account is read from the store passed in, after the transaction has linked it to
            // the copy fetched by id.
            account = store.getAccount();
        }

        return account;
    }

    /**
     * Writes every default inside a single transaction, including the export schedule defaults. It
     * overwrites any values the account already holds and returns the same account it was given.
     */
    public static Account assignDefaultSettingsWithAccount(final Account account) {
        RealmService.getInstance().update(realm -> {
            account.setExpiredProductWarningDays(1);
            account.setDisplayBarcodeContinuousMode(false);
            account.setUseMultiplication(true);
            account.setResetPricingOnUpdate(false);
            account.setDisplayAlternateProductName(displayAlternateProductNameDefault);
            account.setInvoiceRemoveDays(30);
            account.setAutoSignOutWhenIdle(true);
            // seven days in milliseconds
            account.setAutoSignOutIdlePeriod(604800000L);
            account.setShowInventoryLocationWarnings(true);
            account.setShowInventoryAlternateWarnings(true);
            account.setNewItemDays(NEW_ITEM_DAYS_DEFAULT);
            account.setModifiedItemDays(MODIFIED_ITEM_DAYS_DEFAULT);
            account.setIgnoreWISRForSubwayPOS(IGNORE_WISR_FOR_SUBWAY_POS_DEFAULT);
            account.setIncludeDiagnosticColumnsForOrderCSV(false);

            account.setEmailInvoice(false);
            account.setEmailOrder(false);
            account.setEmailOrderConfirmation(false);
            account.setConfirmationEmails("");
            account.setInventoryReminderRepeat("none");
            account.setInventoryReminderInterval(InventoryReminderManager.OneHourTimeInterval);
            account.setLocallyModifiedGroups("");
            account.setShowNonConfiguredProductWarnings(ShowNonConfiguredProductWarningsDefault);

            assignDefaultQuickBooksExportSettingsWithAccount(account);
        });

        return account;
    }

    /**
     * Applies only the keys present in the JSON; absent keys leave the account unchanged. It opens
     * no transaction of its own, so the caller must already be inside a Realm write. Most booleans
     * are read through Utilities.extractFieldValue, matching the 1/0 form
     * addAccountGeneralSettings writes. receiveWithdrawalSMS and alertOnPOS use optBoolean,
     * matching the raw booleans written for them.
     */
    public static void updateAccountGeneralSettings(Account account, JSONObject dataJSON) {
        if (dataJSON.has("expiredProductWarningDays"))
            account.setExpiredProductWarningDays(dataJSON.optInt("expiredProductWarningDays"));
        if (dataJSON.has("displayBarcodeContinuousMode"))
            account.setDisplayBarcodeContinuousMode(Utilities.extractFieldValue(dataJSON, "displayBarcodeContinuousMode"));
        if (dataJSON.has("useMultiplication"))
            account.setUseMultiplication(Utilities.extractFieldValue(dataJSON, "useMultiplication"));
        if (dataJSON.has("resetPricingOnUpdate"))
            account.setResetPricingOnUpdate(Utilities.extractFieldValue(dataJSON, "resetPricingOnUpdate"));
        if (dataJSON.has("showAlternateProductName"))
            account.setDisplayAlternateProductName(Utilities.extractFieldValue(dataJSON, "showAlternateProductName"));
        if (dataJSON.has("showInventoryLocationWarnings"))
            account.setShowInventoryLocationWarnings(Utilities.extractFieldValue(dataJSON, "showInventoryLocationWarnings"));
        if (dataJSON.has("showInventoryAlternateWarnings"))
            account.setShowInventoryAlternateWarnings(Utilities.extractFieldValue(dataJSON, "showInventoryAlternateWarnings"));
        if (dataJSON.has("showNonConfiguredProductWarnings"))
            account.setShowNonConfiguredProductWarnings(Utilities.extractFieldValue(dataJSON, "showNonConfiguredProductWarnings"));
        if (dataJSON.has("newItemDays"))
            account.setNewItemDays(dataJSON.optInt("newItemDays"));
        if (dataJSON.has("modifiedItemDays"))
            account.setModifiedItemDays(dataJSON.optInt("modifiedItemDays"));
        if (dataJSON.has("showHiddenProductLocations"))
            account.setShowHiddenProductLocations(Utilities.extractFieldValue(dataJSON, "showHiddenProductLocations"));
        if (dataJSON.has("setDefaultScannedQuantity"))
            account.setSetDefaultScannedQuantity(Utilities.extractFieldValue(dataJSON, "setDefaultScannedQuantity"));
        if (dataJSON.has("ignoreWISRForSubwayPOS"))
            account.setIgnoreWISRForSubwayPOS(Utilities.extractFieldValue(dataJSON, "ignoreWISRForSubwayPOS"));
        if (dataJSON.has("notifyNullQuantityOnExport"))
            account.setNotifyNullQuantityOnExport(Utilities.extractFieldValue(dataJSON, "notifyNullQuantityOnExport"));
        if (dataJSON.has("otherMeasureStepQuantity"))
            account.setOtherMeasureStepQuantity(dataJSON.optDouble("otherMeasureStepQuantity"));
        if (dataJSON.has("invoiceRemoveDays"))
            account.setInvoiceRemoveDays(dataJSON.optInt("invoiceRemoveDays"));
        if (dataJSON.has("autoSignOutWhenIdle"))
            account.setAutoSignOutWhenIdle(Utilities.extractFieldValue(dataJSON, "autoSignOutWhenIdle"));
        // JSON carries seconds and the account stores milliseconds. For example, 3600 becomes
        // 3600000; the reverse conversion is in addAccountGeneralSettings.
        if (dataJSON.has("autoSignOutIdlePeriod"))
            account.setAutoSignOutIdlePeriod(dataJSON.optLong("autoSignOutIdlePeriod") * 1000);
        if (dataJSON.has("includeDiagnosticColumnsForOrderCSV"))
            account.setIncludeDiagnosticColumnsForOrderCSV(Utilities.extractFieldValue(dataJSON, "includeDiagnosticColumnsForOrderCSV"));

        if (dataJSON.has("emailInvoice"))
            account.setEmailInvoice(Utilities.extractFieldValue(dataJSON, "emailInvoice"));
        if (dataJSON.has("emailOrder"))
            account.setEmailOrder(Utilities.extractFieldValue(dataJSON, "emailOrder"));
        if (dataJSON.has("emailOrderConfirmation"))
            account.setEmailOrderConfirmation(Utilities.extractFieldValue(dataJSON, "emailOrderConfirmation"));
        if (dataJSON.has("confirmationEmails"))
            account.setConfirmationEmails(dataJSON.optString("confirmationEmails"));
        if (dataJSON.has("orderConfirmationAlertOnPOS"))
            account.setOrderConfirmationAlertOnPOS(Utilities.extractFieldValue(dataJSON, "orderConfirmationAlertOnPOS"));

        if (dataJSON.has("inventoryReminderRepeat"))
            account.setInventoryReminderRepeat(dataJSON.optString("inventoryReminderRepeat"));
        // Seconds are converted to milliseconds. For example, 900 becomes 900000. If the key is
        // present but not an int, the fallback OneHourTimeInterval / 1000 is scaled back to
        // OneHourTimeInterval.
        if (dataJSON.has("inventoryReminderInterval"))
            account.setInventoryReminderInterval(dataJSON.optInt("inventoryReminderInterval", InventoryReminderManager.OneHourTimeInterval / 1000) * 1000);

        if (dataJSON.has("withdrawalSMSPhoneNumbers"))
            account.setWithdrawalPhoneNumber(dataJSON.optString("withdrawalSMSPhoneNumbers"));
        if (dataJSON.has("receiveWithdrawalSMS"))
            account.setWithdrawalWithSMS(dataJSON.optBoolean("receiveWithdrawalSMS"));

        if (dataJSON.has("eventAlertMinutes"))
            account.setEventAlertMinutes(dataJSON.optInt("eventAlertMinutes"));
        if (dataJSON.has("eventSecondAlertMinutes"))
            account.setEventSecondAlertMinutes(dataJSON.optInt("eventSecondAlertMinutes"));
        if (dataJSON.has("alertOnPOS"))
            account.setAlertOnPOS(dataJSON.optBoolean("alertOnPOS"));

        // A missing or non-object "quickBooks" entry does not leave the export settings alone: it
        // resets them to the defaults.
        JSONObject quickBooks = dataJSON.optJSONObject("quickBooks");
        if (quickBooks != null)
            updateQuickBooksSettings(account, quickBooks);
        else
            assignDefaultQuickBooksExportSettingsWithAccount(account);
    }

    /**
     * Each list is stored as one comma-joined string and sent as a JSON array; for example,
     * "12,15" becomes ["12","15"]. An empty or null string yields null, and org.json's put with a
     * null value removes the key, so that list is left out of the output. Any exception is logged,
     * and the keys written before it are returned.
     */
    public static JSONObject quickBooksSettings(Account account) {
        JSONObject data = new JSONObject();

        try {
            data.put("repeat", account.getQuickBooksExportRepeat());
            data.put("repeatDayOfWeek", account.getQuickBooksExportRepeatDayOfWeek());
            data.put("repeatDayOfMonth", account.getQuickBooksExportRepeatDayOfMonth());

            JSONArray storeList = !TextUtils.isEmpty(account.getQuickBooksExportStoreList()) ? new JSONArray(Arrays.asList(account.getQuickBooksExportStoreList().split(","))) : null;
            data.put("storeList", storeList);

            JSONArray inventoryTypes = !TextUtils.isEmpty(account.getQuickBooksExportInventoryTypes()) ? new JSONArray(Arrays.asList(account.getQuickBooksExportInventoryTypes().split(","))) : null;
            data.put("inventoryTypes", inventoryTypes);

            JSONArray emailList = !TextUtils.isEmpty(account.getQuickBooksExportEmailList()) ? new JSONArray(Arrays.asList(account.getQuickBooksExportEmailList().split(","))) : null;
            data.put("emailList", emailList);

        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }

        return data;
    }

    /**
     * Applies only the keys present. A null or empty "repeat" falls back to the default repeat
     * value rather than clearing it.
     */
    public static void updateQuickBooksSettings(Account account, JSONObject dataJSON) {
        if (dataJSON.has("repeat")) {
            String repeat = dataJSON.optString("repeat", null);
            if (!TextUtils.isEmpty(repeat))
                account.setQuickBooksExportRepeat(repeat);
            else
                account.setQuickBooksExportRepeat(QuickBooksHelper.QuickBookExportRepeatDefault.getValue());
        }

        if (dataJSON.has("repeatDayOfWeek")) {
            // A zero, missing or non-int day value is stored as null. For example,
            // {"repeatDayOfWeek":0} clears the day, while 3 stores 3.
            Integer repeatDayOfWeek = dataJSON.optInt("repeatDayOfWeek", 0);
            account.setQuickBooksExportRepeatDayOfWeek(repeatDayOfWeek != 0 ? repeatDayOfWeek : null);
        }

        if (dataJSON.has("repeatDayOfMonth")) {
            Integer repeatDayOfMonth = dataJSON.optInt("repeatDayOfMonth", 0);
            account.setQuickBooksExportRepeatDayOfMonth(repeatDayOfMonth != 0 ? repeatDayOfMonth : null);
        }

        try {
            if (dataJSON.has("storeList")) {
                // A key whose value is not an array leaves the stored list unchanged. An array is
                // joined with commas, for example ["a","b"] becomes "a,b", the inverse of the
                // split in quickBooksSettings.
                JSONArray storeList = dataJSON.optJSONArray("storeList");
                if (storeList != null)
                    account.setQuickBooksExportStoreList(TextUtils.join(",", Utilities.getUtilities().jsonArrayToList(storeList)));
            }

            if (dataJSON.has("inventoryTypes")) {
                JSONArray inventoryTypes = dataJSON.optJSONArray("inventoryTypes");
                if (inventoryTypes != null)
                    account.setQuickBooksExportInventoryTypes(TextUtils.join(",", Utilities.getUtilities().jsonArrayToList(inventoryTypes)));
            }

            if (dataJSON.has("emailList")) {
                JSONArray emailList = dataJSON.optJSONArray("emailList");
                if (emailList != null)
                    account.setQuickBooksExportEmailList(TextUtils.join(",", Utilities.getUtilities().jsonArrayToList(emailList)));
            }
        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }
    }

    /**
     * Opens no transaction, so callers must be inside one, as assignDefaultSettingsWithAccount is.
     * The day of month is fixed at 1; the other values come from the helper's defaults, with the
     * lists joined into comma-separated strings.
     */
    public static void assignDefaultQuickBooksExportSettingsWithAccount(final Account account) {
        account.setQuickBooksExportRepeat(QuickBooksHelper.QuickBookExportRepeatDefault.getValue());
        account.setQuickBooksExportRepeatDayOfWeek(QuickBooksHelper.QuickBookExportRepeatDayOfWeekDefault.getValue());
        account.setQuickBooksExportRepeatDayOfMonth(1);

        account.setQuickBooksExportStoreList(TextUtils.join(",", QuickBooksHelper.QuickBookExportStoresListDefault));
        account.setQuickBooksExportInventoryTypes(TextUtils.join(",", QuickBooksHelper.QuickBookExportInventoryTypesDefault));
        account.setQuickBooksExportEmailList(TextUtils.join(",", QuickBooksHelper.QuickBookExportEmailListDefault));
    }

    @SuppressWarnings("WeakerAccess")
    public static JSONArray distCenterJSONArrayWithAccount(Account account) {
        JSONArray data = new JSONArray();
        List<AccountDistCenter> distCenters = account.getDistCenters();

        for (AccountDistCenter distCenter : distCenters)
            data.put(distCenterJSONWithAccountDistCenter(distCenter));

        return data;
    }

    /**
     * "code" is the distribution center's key. The alert flag and the two alert times come from
     * the owning account, not from the distribution center's own alertOnPOS copy. For example,
     * event minutes 15 and 5 become alertTimesArray ["15","5"].
     */
    public static JSONObject distCenterJSONWithAccountDistCenter(AccountDistCenter distCenter) {
        JSONObject data = new JSONObject();

        try {
            data.put("code", distCenter.getKey());

            data.put("cutOffTimes", cutoffTimesJSONArrayWithAccountDistCenter(distCenter));
            data.put("alertOnPOS", distCenter.getAccount().isAlertOnPOS());
            List<Integer> intList = Arrays.asList((distCenter.getAccount().getEventAlertMinutes()), (distCenter.getAccount().getEventSecondAlertMinutes()));
            data.put("alertTimesArray", CollectionUtilsKt.map(intList, String::valueOf));


        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }

        return data;
    }

    @SuppressWarnings("WeakerAccess")
    public static JSONArray cutoffTimesJSONArrayWithAccountDistCenter(AccountDistCenter distCenter) {
        JSONArray data = new JSONArray();

        try {
            for (AccountDistCenterCutoff distCenterCutoff : distCenter.getCutoffTimes()) {
                JSONObject obj = new JSONObject();
                obj.put("dayOfWeek", distCenterCutoff.getDayOfWeek());
                obj.put("cutOffTime", distCenterCutoff.getHhMM());

                data.put(obj);
            }

        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }

        return data;
    }


    /**
     * Deletes first so the new records are not caught by the delete. If the JSON has no
     * "distCenters" array, the account ends up with no distribution centers.
     */
    public static void updateAccountDistCentersWithAccount(Account account, JSONObject dataJSON) {
        deleteAccountDistCentersWithAccount(account);
        createAccountDistCentersWithAccount(account, dataJSON);
    }

    public static void deleteAccountDistCentersWithAccount(final Account account) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {
                for (AccountDistCenter distCenter : account.getDistCenters()) {
                    RealmService.getInstance().delete(distCenter);
                }
            }
        });
    }

    /**
     * Entries that are not objects, or that have an empty "code", are skipped. Each remaining
     * entry gets its own transaction. Codes are not checked for duplicates, so a repeated code
     * produces two records.
     */
    public static void createAccountDistCentersWithAccount(final Account account, JSONObject dataJSON) {
        JSONArray array = dataJSON.optJSONArray("distCenters");

        if (array == null)
            return;

        for (int i = 0; i < array.length(); i++) {
            final JSONObject dataItem = array.optJSONObject(i);
            if (dataItem == null)
                continue;

            final String code = dataItem.optString("code");
            if (!TextUtils.isEmpty(code)) {
                RealmService.getInstance().update(new RealmService.OnTransaction() {

                    @Override
                    public void onTransactionBody(Realm realm) {
                        AccountDistCenter distCenter = createAccountDistCenterWithAccount(account, code);

                        // Cutoff times are optional; without the "cutOffTimes" array the
                        // distribution center is created with none.
                        JSONArray cutoffTimes = dataItem.optJSONArray("cutOffTimes");
                        if (cutoffTimes != null) {
                            AccountManager.createAllCutoffTimesWithAccountDistCenter(distCenter, cutoffTimes);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens no transaction, so it must run inside a Realm write. The id is the hash code of a
     * random UUID string, and the account's current alertOnPOS value is copied at creation time.
     */
    public static AccountDistCenter createAccountDistCenterWithAccount(Account account, String code) {
        int distCenterId = UUID.randomUUID().toString().hashCode();

        AccountDistCenter distCenter = RealmService.getInstance().createObject(AccountDistCenter.class, distCenterId);
        distCenter.setAccount(account);
        distCenter.setKey(code);
        distCenter.setAlertOnPOS(account.isAlertOnPOS());


        return distCenter;
    }

    /**
     * An entry is skipped unless both dayOfWeek and cutOffTime are non-empty strings. For example,
     * {"dayOfWeek":"MON"} alone creates nothing.
     */
    public static void createAllCutoffTimesWithAccountDistCenter(AccountDistCenter distCenter, JSONArray cutoffTimes) {
        for (int j = 0; j < cutoffTimes.length(); j++) {
            JSONObject item = cutoffTimes.optJSONObject(j);
            if (item == null)
                continue;

            final String dayOfWeek = item.optString("dayOfWeek");
            final String cutOffTime = item.optString("cutOffTime");

            if (!TextUtils.isEmpty(dayOfWeek) && !TextUtils.isEmpty(cutOffTime)) {
                createCutoffTimeWithAccountDistCenter(distCenter, dayOfWeek, cutOffTime);
            }
        }
    }

    private void deleteAllCutoffTimesWithAccountDistCenter(AccountDistCenter distCenter) {
        RealmService.getInstance().delete(distCenter.getCutoffTimes());
    }

    /**
     * Removes all existing cutoff times before adding the new ones, so the result holds only those
     * from the array.
     */
    private void updateAllCutoffTimesWithAccountDistCenter(AccountDistCenter distCenter, JSONArray cutoffTimes) {
        deleteAllCutoffTimesWithAccountDistCenter(distCenter);
        createAllCutoffTimesWithAccountDistCenter(distCenter, cutoffTimes);
    }

    /**
     * The new cutoff's id comes from a random UUID hash code in the same way as the other ids in
     * this class.
     */
    public static void createCutoffTimeWithAccountDistCenter(final AccountDistCenter distCenter, final String dayOfWeek, final String cutOffTime) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {
                int cutoffTimeId = UUID.randomUUID().toString().hashCode();

                AccountDistCenterCutoff cutoffTime = RealmService.getInstance().createObject(AccountDistCenterCutoff.class, cutoffTimeId);
                cutoffTime.setDistCenter(distCenter);
                cutoffTime.setDayOfWeek(dayOfWeek);
                cutoffTime.setHhMM(cutOffTime);
            }
        });
    }

    /**
     * Upserts the cutoff for a single day. An empty time deletes an existing entry, a non-empty
     * time updates it or creates it, and an empty time with no existing entry changes nothing. The
     * distribution center is found by code or created before any of this, so even that no-op call
     * can add one.
     */
    public static void updateDistCenterCutoffTimeWithAccount(final Account account, final String code, String dayOfWeek, String cutOffTime) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {

            @Override
            public void onTransactionBody(Realm realm) {
                AccountDistCenter distCenter = findOrCreateAccountDistCenterWithAccount(account, code);

                // Only the first cutoff matching this distribution center and day is touched; any
                // further matches for the same day are left as they are.
                AccountDistCenterCutoff cutoffTime = RealmService.getInstance().findAll("distCenter.id", distCenter.getId(), AccountDistCenterCutoff.class).where().equalTo("dayOfWeek", dayOfWeek).findFirst();
                if (cutoffTime != null) {
                    if (TextUtils.isEmpty(cutOffTime)) {
                        RealmService.getInstance().delete(cutoffTime);
                    } else {
                        cutoffTime.setHhMM(cutOffTime);
                    }
                } else {
                    if (!TextUtils.isEmpty(cutOffTime)) {
                        createCutoffTimeWithAccountDistCenter(distCenter, dayOfWeek, cutOffTime);
                    }
                }
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public static AccountDistCenter findOrCreateAccountDistCenterWithAccount(Account account, String code) {
        AccountDistCenter distCenter = RealmService.getInstance().findAll("account.id", account.getId(), AccountDistCenter.class).where().equalTo("key", code).findFirst();
        if (distCenter == null) {
            distCenter = createAccountDistCenterWithAccount(account, code);
        }

        return distCenter;
    }

    /**
     * Metadata is always included. The general settings are added only when the requested groups
     * include 4, the same group number that updateAccount marks and clears.
     */
    public static JSONObject jsonObjectOfAccountSettingsWithStore(Context context, Store store, Account account, SettingsGroup sendingSettings) {
        JSONObject data = new JSONObject();
        try {
            data.put("metadata", SettingsManager.metadataJsonObjectWithStore(context, store));

            if (sendingSettings.getGroupSettings().contains(4)) {
                addAccountGeneralSettings(account, data);
            }
        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }

        return data;
    }

    /**
     * Writes into the given object and returns that same object. Most booleans are sent as 1 or 0,
     * but receiveWithdrawalSMS and alertOnPOS are sent as JSON booleans. An exception stops the
     * remaining puts, and the keys already written stay in the object.
     */
    public static JSONObject addAccountGeneralSettings(Account account, JSONObject jsonObject) {
        try {
            jsonObject.put("expiredProductWarningDays", account.getExpiredProductWarningDays());
            jsonObject.put("displayBarcodeContinuousMode", (account.isDisplayBarcodeContinuousMode() ? 1 : 0));
            jsonObject.put("useMultiplication", (account.isUseMultiplication() ? 1 : 0));
            jsonObject.put("resetPricingOnUpdate", (account.isResetPricingOnUpdate() ? 1 : 0));
            jsonObject.put("showAlternateProductName", (account.isDisplayAlternateProductName() ? 1 : 0));
            jsonObject.put("showInventoryLocationWarnings", (account.isShowInventoryLocationWarnings() ? 1 : 0));
            jsonObject.put("showInventoryAlternateWarnings", (account.isShowInventoryAlternateWarnings() ? 1 : 0));
            jsonObject.put("newItemDays", account.getNewItemDays());
            jsonObject.put("modifiedItemDays", account.getModifiedItemDays());
            jsonObject.put("showHiddenProductLocations", (account.isShowHiddenProductLocations() ? 1 : 0));
            jsonObject.put("showNonConfiguredProductWarnings", (account.isShowNonConfiguredProductWarnings() ? 1 : 0));
            jsonObject.put("setDefaultScannedQuantity", (account.isSetDefaultScannedQuantity() ? 1 : 0));
            jsonObject.put("ignoreWISRForSubwayPOS", (account.isIgnoreWISRForSubwayPOS() ? 1 : 0));
            jsonObject.put("notifyNullQuantityOnExport", (account.isNotifyNullQuantityOnExport() ? 1 : 0));
            // A null step quantity is sent as the class default of 0.25 rather than left out.
            final double otherMeasureStepQuantity = account.getOtherMeasureStepQuantity() != null ? account.getOtherMeasureStepQuantity() : AccountManager.otherMeasureStepQuantityDefault;
            jsonObject.put("otherMeasureStepQuantity", otherMeasureStepQuantity);
            jsonObject.put("invoiceRemoveDays", account.getInvoiceRemoveDays());
            jsonObject.put("autoSignOutWhenIdle", (account.isAutoSignOutWhenIdle() ? 1 : 0));
            // Milliseconds become seconds; for example, the default 604800000 is sent as 604800.
            jsonObject.put("autoSignOutIdlePeriod", account.getAutoSignOutIdlePeriod() / 1000);
            jsonObject.put("includeDiagnosticColumnsForOrderCSV", (account.isIncludeDiagnosticColumnsForOrderCSV() ? 1 : 0));

            jsonObject.put("emailInvoice", (account.isEmailInvoice() ? 1 : 0));
            jsonObject.put("emailOrder", (account.isEmailOrder() ? 1 : 0));
            jsonObject.put("emailOrderConfirmation", (account.isEmailOrderConfirmation() ? 1 : 0));
            final String confirmationEmails = (account.getConfirmationEmails() != null ? account.getConfirmationEmails() : "");
            jsonObject.put("confirmationEmails", confirmationEmails);
            jsonObject.put("orderConfirmationAlertOnPOS", (account.isOrderConfirmationAlertOnPOS() ? 1 : 0));

            jsonObject.put("inventoryReminderRepeat", account.getInventoryReminderRepeat());
            jsonObject.put("inventoryReminderInterval", account.getInventoryReminderInterval() / 1000);

            jsonObject.put("receiveWithdrawalSMS", account.getReceiveWithdrawalWithSMS());
            // The phone numbers are sent only while SMS is enabled, with null sent as an empty
            // string.
            if (account.getReceiveWithdrawalWithSMS() == true) {
                final String phoneNumbers = (account.getWithdrawalPhoneNumber() != null ? account.getWithdrawalPhoneNumber() : "");
                jsonObject.put("withdrawalSMSPhoneNumbers", phoneNumbers);
            }

            jsonObject.put("eventAlertMinutes", account.getEventAlertMinutes());
            jsonObject.put("eventSecondAlertMinutes", account.getEventSecondAlertMinutes());
            jsonObject.put("alertOnPOS", account.isAlertOnPOS());

            JSONObject quickBooks = quickBooksSettings(account);
            jsonObject.put("quickBooks", quickBooks);

            // The distribution centers are nested here, so jsonObjectOfAccountSettingsWithStore
            // includes them whenever group 4 is requested.
            JSONArray distCenters = distCenterJSONArrayWithAccount(account);
            jsonObject.put("distCenters", distCenters);
        } catch (Exception e) {
            ZYLog.logNoFormat(e.getLocalizedMessage());
        }

        return jsonObject;
    }


    /**
     * Logs each account key, then the number of each store linked to it, indented beneath it, or
     * "(no stores)" when the store list is null or empty.
     */
    public static void logAccountsAndAssignedStores() {
        List<Account> accounts = AccountManager.fetchAllAccounts();

        ZYLog.log("Accounts: " + accounts.size());
        for (Account account : accounts) {
            ZYLog.log("  " + account.getKey());

            List<Store> stores = account.getStores();
            if (stores != null && stores.size() != 0) {
                for (Store store : stores) {
                    ZYLog.log("    " + store.getNumber());
                }
            } else {
                ZYLog.log("    (no stores)");
            }
        }
    }

    public static void createOrUpdate(Account account) {
        RealmService.getInstance().createOrUpdateNoCopy(account);
    }

    /**
     * Deletes every account whose store list is null or empty and returns how many it deleted. An
     * account that still has at least one store is kept.
     */
    public static int deleteObsoleteAccounts() {
        List<Account> accounts = RealmService.getInstance().findAll(Account.class);
        int numberDeleted = 0;
        for (int i = 0; i < accounts.size(); i++) {
            Account account = accounts.get(i);
            List<Store> stores = account.getStores();
            if (stores == null || stores.size() == 0) {
                AccountManager.delete(account);

                numberDeleted++;
            }
        }

        ZYLog.log("deleteObsoleteAccounts: numberDeleted=" + numberDeleted);

        return numberDeleted;
    }

    /**
     * Counts back from the current time. Without an account the period is 30 days. For example,
     * invoiceRemoveDays = 14 passes -14 to DateHelper.dateByAddingDays with now.
     */
    public static Date invoiceRemoveDate(Store store) {
        Date removeDate = new Date();

        Account account = store.getAccount();
        int numberOfDays = 30;
        if (account != null)
            numberOfDays = account.getInvoiceRemoveDays();

        removeDate = DateHelper.dateByAddingDays(-numberOfDays, removeDate);

        return removeDate;
    }
}
