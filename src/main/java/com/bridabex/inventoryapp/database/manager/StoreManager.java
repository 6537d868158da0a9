/*
 * Provides the store-level operations over the Realm database: finding stores by id, number and
 * tenant, creating stores with default settings, and switching which store is current. Switching
 * runs a chain of asynchronous steps, each reporting through a CompletionHandlerDynamicParams
 * callback. In order, common data is synced, settings are loaded and saved when needed,
 * configuration is updated, and the alternate-configuration check runs; only then is the store
 * recorded as current. Realm objects are tied to the thread that read them, so each callback
 * re-reads the store by its integer id instead of using the captured object. The current store is
 * kept both in the default Settings record and as a cached id in UserDefaultsHelper.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.loadconfiguration.ConfigCommon;
import com.bridabex.inventoryapp.loadconfiguration.ConfigLoader;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.loadconfiguration.UOMSystem;
import com.bridabex.inventoryapp.realm.NotifyThread;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.kotlinhelpers.DuplicateDetectState;
import com.bridabex.inventoryapp.realm.pojos.InventoryTemplate;
import com.bridabex.inventoryapp.realm.pojos.POSDistributor;
import com.bridabex.inventoryapp.realm.pojos.POSInfo;
import com.bridabex.inventoryapp.realm.pojos.Settings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.recipesMenu.database.data.Flavor;
import com.bridabex.inventoryapp.recipesMenu.database.data.Menu;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItemCategory;
import com.bridabex.inventoryapp.recipesMenu.database.data.RecipeFactor;
import com.bridabex.inventoryapp.services.Diagnostics;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Single;
import io.realm.RealmResults;
import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"unused", "WeakerAccess"})
public class StoreManager {
    // Point-of-sale software types; value holds 0 to 4 in declaration order, and stored strings
    // are mapped onto them by posSoftwareFromString.
    public enum POSType {
        SubwayPOS(0),
        SubShop2000(1),
        XpientPOS(2),
        Other(3),
        Unknown(4);

        /**
         * Stored spellings that posSoftwareFromString recognizes. Both SubShop2000String and
         * SubShop2000AltString map to SubShop2000, and matching is case-sensitive, so
         * "subshop2000" becomes Unknown.
         */
        public static final String SubwayPOSString = "SubwayPOS";
        public static final String SubShop2000String = "Subshop2000";
        public static final String SubShop2000AltString = "SubShop/2000";
        public static final String XPIENT_POS_STRING = "XPIENT";
        public static final String OTHER_POS_STRING = "Others";

        public int value;

        POSType(int value) {
            this.value = value;
        }


        /**
         * SubwayPOS, SubShop2000 and XpientPOS return fixed text, while Other and Unknown are read
         * from string resources, so only those two follow the device language.
         */
        public String displayName() {
            switch (this) {
                case SubwayPOS:
                    return "SubwayPOS®";
                case SubShop2000:
                    return "SubShop/2000™";
                case XpientPOS:
                    return XPIENT_POS_STRING;
                case Other:
                    return ContextExtensionsKt.resolveString(R.string.other);
                default:
                    return ContextExtensionsKt.resolveString(R.string.unknown);
            }
        }

        /**
         * value must not be null, because a Java switch on a null String throws
         * NullPointerException; any unmatched text, including an empty string, yields Unknown.
         */
        static public POSType posSoftwareFromString(String value) {
            switch (value) {
                case SubwayPOSString:
                    return SubwayPOS;
                case SubShop2000String:
                case SubShop2000AltString:
                    return SubShop2000;
                case XPIENT_POS_STRING:
                    return XpientPOS;
                case OTHER_POS_STRING:
                    return Other;
                default:
                    return Unknown;
            }
        }

        /**
         * True for every type except SubShop2000, so Other and Unknown also count as configured.
         */
        public boolean isPOSConfigured() {
            return this != POSType.SubShop2000;
        }


    }

    // Generic base unit names returned by subShopGenericUOMNameLookupForStore, split into US and
    // metric systems with "each" shared by both.
    public static final String GenericUOMBaseUnit = "each";
    public static final String GenericUOMBaseUSWeight = "ounce";
    public static final String GenericUOMBaseMetricWeight = "gram";
    public static final String GenericUOMBaseUSVolume = "fluid ounce";
    public static final String GenericUOMBaseMetricVolume = "milliliter";

    // Single-letter type codes used as the keys of the map built by
    // subShopGenericUOMNameLookupForStore.
    public static final String SubShopUOMTypeWeight = "w";
    public static final String SubShopUOMTypeVolume = "l";
    public static final String SubShopUOMTypeUnit = "c";

    public static final String DemoStoreDCCode = "DIST228";
    public static final String DefaultSettingsKey = "DEFAULT";

    public static final double CostOverheadFallback = 0.15;

    // DemoModeStoreNumber is what isDemoStore compares store numbers against; DemoModeName and
    // UnassignedStoreName are string resource ids, not text.
    public static final String DemoModeAccessCodeDefault = "808209";
    public static final String DemoModeStoreNumber = "99999";
    public static final int DemoModeName = R.string.demo_mode;
    public static final int UnassignedStoreName = R.string.question_mark;

    // Opens the default Realm instance itself and hands it to allStoresWithRealm; the returned
    // results are tied to that instance and the calling thread.
    @Deprecated
    public static RealmResults<Store> allStores() {
        return allStoresWithRealm(Realm.getDefaultInstance());
    }

    // checkIfValid fails fast if the passed Realm is closed, before the query is built.
    public static RealmResults<Store> allStoresWithRealm(Realm realm) {
        realm.checkIfValid();
        return new RealmQuery<>(realm, Store.class).findAll();
    }

    // A store counts as active here once its configDate is set; prepareStoreForUseWithView uses
    // the same field to decide success.
    public static RealmResults<Store> allActiveStoresWithRealm(Realm realm) {
        realm.checkIfValid();
        return new RealmQuery<>(realm, Store.class)
                .isNotNull("configDate").findAll();
    }

    public static List<Store> allStoresForCurrentTenant() {
        return allStoresForTenant(Tenant.currentTenant());
    }

    // With a tenant, returns that tenant's own store list; with null, queries stores whose tenant
    // link is null, so untenanted stores never mix with tenanted ones.
    public static List<Store> allStoresForTenant(Tenant tenant) {
        Realm realm;
        if (tenant != null) {
            return tenant.getStores();
        } else {
            realm = RealmService.getmRealm();
        }
        realm.checkIfValid();
        return new RealmQuery<>(realm, Store.class).isNull("tenant").findAll();
    }

    // Value key for a store made of its number plus its tenant key, where a null tenantKey means
    // the store has no tenant. It works as a HashMap key because equals and hashCode use the same
    // two fields.
    public static class StoreId {
        public String number;
        public String tenantKey;

        public StoreId() {
        }

        public StoreId(String number, String tenantKey) {
            this.number = number;
            this.tenantKey = tenantKey;
        }

        /**
         * Copies the two fields out of a Realm store so the key can be kept after the Realm object
         * is no longer usable on this thread.
         */
        public StoreId(Store store) {
            number = store.getNumber();
            tenantKey = store.getTenant() != null ? store.getTenant().getKey() : null;
        }

        @Override
        public boolean equals(@Nullable Object obj) {

            if (obj instanceof StoreId) {
                // Null-aware comparison: two null numbers are equal, a null and a non-null number
                // are not; the tenant key is compared the same way.
                boolean numberEquals = number == null ? ((StoreId) obj).number == null : number.equals(((StoreId) obj).number);
                boolean tenantKeyEquals = tenantKey == null ? ((StoreId) obj).tenantKey == null : tenantKey.equals(((StoreId) obj).tenantKey);
                return numberEquals && tenantKeyEquals;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the fields with the 17/37 scheme; with both fields null the result is 37 *
            // (37 * 17) = 23273.
            int result = 17;
            result = 37 * result + (number != null ? number.hashCode() : 0);
            result = 37 * result + (tenantKey != null ? tenantKey.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "number: " + (number == null ? "null" : number) +
                    " tenant: " + (tenantKey == null ? "null" : tenantKey);
        }
    }


    // Case-insensitive match on the store number; the store and its number must not be null.
    public static Boolean isDemoStore(Store store) {
        return store.getNumber().equalsIgnoreCase(DemoModeStoreNumber);
    }

    // True when either alternate code is set; a null store returns false.
    public static boolean altConfigUsedForStore(Store store) {
        return (store != null && (store.getAltDCCode() != null || store.getAltSubShopCode() != null));
    }

    // Without alternate configuration the callback is invoked at once with a null argument.
    // Otherwise an error alert naming the distribution center and store is shown on the UI thread,
    // and its button handler returns false without invoking the callback.
    public static void altConfigCheckAndWarningWithView(final FragmentActivity context, final Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {
        if (altConfigUsedForStore(store)) {
            // Only the id crosses to the UI thread; the Runnable reads its own copy of the store
            // there.
            final int storeId = store.getId();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Store stupidThreading = StoreManager.storeById(storeId);

                    String message = String.format(context.getString(R.string.dc_error),
                            stupidThreading.getDistCenterName(),
                            stupidThreading.getDistCenterCode(),
                            stupidThreading.getNumber()
                    );


                    UIAlertView.showAlertWithTitle(context, context.getString(R.string.error),
                            message,
                            null,
                            context.getString(R.string.ok), new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    return false;//NOTHING
                                }
                            });
                }
            });
        } else {
            callback.callback(null);
        }
    }

    // Creates settings only when the store has none, inside one write transaction. The new
    // settings get empty location flags and confirmation emails, all email flags off, and an id
    // from getNextKey. Either way the store's settings are read and returned afterwards.
    public static StoreSettings assignDefaultStoreSettingsToStore(final Store store) {
        if (store.getStoreSettings() == null) {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    int newID = RealmService.getInstance().getNextKey(StoreSettings.class);
                    StoreSettings storeSettings = RealmService.getInstance().createObject(StoreSettings.class, newID);
                    storeSettings.setLocationsAllowedFlags("");
                    storeSettings.setEmailInvoice(false);
                    storeSettings.setEmailOrder(false);
                    storeSettings.setEmailOrderConfirmation(false);
                    storeSettings.setConfirmationEmails("");
                    // The back link must point to a managed object, so an unmanaged store is
                    // swapped for the stored copy with the same id.
                    storeSettings.setStore(store.isManaged() ? store : storeById(store.getId()));
                    store.setStoreSettings(storeSettings);
                }


            });
        }
        return store.getStoreSettings();
    }

    // Order matters. The signed-on user is updated first with the store number, the tenant id (-1
    // when untenanted) and the demo flag; then the store is persisted as current, and then plural
    // data is reset for it.
    public static void assignCurrentStoreWithStore(Context context, Store store) {
        User.Companion.getCurrent().update(store.getNumber(), store.getTenant() != null ? store.getTenant().getId() : -1, isDemoStore(store));
        StoreManager.setCurrentStore(context, store);
        PluralManager.resetPlurals();
    }


    // Same tenant split as allStoresForTenant, further filtered to stores marked authorized.
    public static RealmResults<Store> authorizedStoresForCurrentTenant() {
        Tenant tenant = Tenant.currentTenant();

        if (tenant != null) {
            return tenant.getStores().where()
                    .equalTo("authorized", true).findAll();
        } else {
            Realm realm = RealmService.getmRealm();
            realm.checkIfValid();

            RealmQuery<Store> q = new RealmQuery<>(realm, Store.class).equalTo("authorized", true);
            return q.isNull("tenant").findAll();
        }
    }


    // Sorts a copy held in an ArrayList with StoreNumberComparator, leaving the query results
    // untouched.
    public static List<Store> authorizedStoresSortedByNumber() {
        RealmResults<Store> allStores = StoreManager.authorizedStoresForCurrentTenant();
        List<Store> c = new ArrayList<>(allStores);

        Collections.sort(c, new StoreNumberComparator());
        return c;
    }

    // this is used to make a new store the current store.
    public static void becomeCurrentStoreWithView(final FragmentActivity context, final Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {
        // The switch is a chain. Common data is synced, then settings are checked and, if either
        // set can be updated, saved in the background. Finally prepareStoreForUseWithView updates
        // configuration and makes the store current. The final callback receives success and
        // error, and success is true only after the store was made current.
        ZYLog.log("becomeCurrentStoreWithView: store: " + store.getNumber());

        // Only the id is kept across threads; each callback below re-reads the store with
        // storeById.
        final int storeId = store.getId();

        ProgressDialogManager.getInstance().show(context.getSupportFragmentManager(), null, context.getString(R.string.syncing_database));

        RealmService.copyCommonStuffTo(context, new RealmService.SyncingRealms() {
            @Override
            public void onSyncingSuccess() {
                // after copy common stuff we can slso make sure we reset the duplicate detect state
                if (UserDefaultsHelper.getInstance().getDuplicateDetectState() == DuplicateDetectState.Checked) {
                    UserDefaultsHelper.getInstance().setDuplicateDetectState(DuplicateDetectState.Checking);
                }


                ProgressDialogManager.getInstance().hide();

                ProgressDialogManager.getInstance().show(context.getSupportFragmentManager(), null, context.getString(R.string.verifying_settings_));
                // Marks configuration as not completed before any settings or configuration work
                // starts for this store.
                UserDefaultsHelper.getInstance().setUpdateConfigurationCompleted(false);
                Store store = storeById(storeId);
                prepareStoreBeforeSettings(store);

                loadSettingsForStore(context, store, new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... objects) {
                        ProgressDialogManager.getInstance().hide();
                        // loadSettingsForStore passes two Booleans first: whether account settings
                        // and whether store settings need saving.
                        final Boolean accountStatus = (Boolean) objects[0];
                        final Boolean storeStatus = (Boolean) objects[1];

                        // If either settings set needs saving, the query and save runs on a
                        // NotifyThread before configuration. Otherwise configuration starts
                        // directly from this callback.
                        if (accountStatus || storeStatus) {
                            new NotifyThread("becomeCurrentStoreWithView") {
                                @Override
                                public void doRun() {
                                    Store store = storeById(storeId);

                                    // we need to grab the latest stored linked with this store.

                                    SettingsManager.queryAndSaveSettingsWithStore(context, store, accountStatus, storeStatus, new SettingsGroup(6), true, false, true, new RestServiceClient.CompletionHandlerDynamicParams() {
                                        @Override
                                        public void callback(Object... params) {
                                            Store store = storeById(storeId);

                                            StoreManager.prepareStoreForUseWithView(context, store, new RestServiceClient.CompletionHandlerDynamicParams() {
                                                @Override
                                                public void callback(Object... params) {
                                                    Store store = storeById(storeId);
                                                    // Post-configuration tasks are started before the
                                                    // outcome is reported, whether or not success is
                                                    // true.
                                                    ConfigManager.beginPostStoreConfigUpdateTasks(context, store);

                                                    // prepareStoreForUseWithView reports a Boolean
                                                    // success and an Error, and those two are forwarded
                                                    // unchanged to the caller.
                                                    Boolean success = (Boolean) params[0];
                                                    com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error) params[1];

                                                    callback.callback(success, error);
                                                }
                                            });


                                        }
                                    });

                                }

                            }.start();
                        } else {
                            //Make the same calls as above...

                            Store store = storeById(storeId);

                            prepareStoreForUseWithView(context, store, new RestServiceClient.CompletionHandlerDynamicParams() {
                                @Override
                                public void callback(Object... params) {
                                    Store store = storeById(storeId);
                                    ConfigManager.beginPostStoreConfigUpdateTasks(context, store);

                                    Boolean success = (Boolean) params[0];
                                    com.bridabex.inventoryapp.utilities.Error error = (com.bridabex.inventoryapp.utilities.Error) params[1];

                                    callback.callback(success, error);
                                }
                            });
                        }
                    }
                });


            }
        });


    }


    // Plain holder pairing a customer id with a customer name.
    public static class CustomerInfo {
        public String customerId;
        public String customerName;

        public CustomerInfo(String customerId, String customerName) {
            this.customerId = customerId;
            this.customerName = customerName;
        }
    }


    // The id comes from randomUuidHash rather than getNextKey. The store is created with its
    // tenant and number in one transaction, then re-read and given default StoreSettings in a
    // second one.
    public static Store createStore(final Tenant tenant, final String number) {
        final int storeId = InventoryUtils.randomUuidHash();
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                Store store = RealmService.getInstance().createObject(Store.class, storeId);
                store.setTenant(tenant);
                store.setNumber(number);
            }
        });

        // Re-read after the transaction so the returned object and the settings assignment work on
        // the managed copy.
        Store store = storeById(storeId);
        assignDefaultStoreSettingsToStore(store);

        return store;
    }

    // Reads the cached id from UserDefaultsHelper, which setCurrentStore writes and
    // removeCurrentStoreInContext sets to -1.
    public static Store currentStore() {
        return storeById(UserDefaultsHelper.getInstance().getCachedCurrentStoreId());
    }

    // Returns empty text when there is no current store; see storeNumberForDisplay for the other
    // cases.
    public static String currentStoreNumberForDisplay(Context context) {
        Store store = currentStore();
        return storeNumberForDisplay(context, store);
    }

    // Looks up the Settings record stored under DEFAULT and creates it with a random id if absent.
    // In both cases the record is then fetched by id, so the result is the managed copy.
    public static Settings defaultSettings() {
        Settings settings = SettingsManager.getSettingsByKey(DefaultSettingsKey);
        final int newId = settings == null ? InventoryUtils.randomUuidHash() : settings.getId();
        if (settings == null) {
            SubwayLog.v("Creating Settings...");
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    Settings settings = RealmService.getInstance().createObject(Settings.class, newId);
                    settings.setKey(DefaultSettingsKey);
                }
            });
        }
        return RealmService.getInstance().find("id", newId, Settings.class);
    }

    // All five deletions run in one write transaction keyed on store.id, followed by removal of
    // the store's cached menus JSON file.
    public static void deleteAllMenuItemsAndRecipes(Store store) {
        RealmService.getInstance().update(realm -> {

            Store concurrentStore = storeById(store.getId());

            ZYLog.log("Deleting menus from store");
            RealmService.getInstance().delete("store.id", store.getId(), Menu.class);
            ZYLog.log("Deleting menu items from store");
            RealmService.getInstance().delete("store.id", store.getId(), MenuItem.class);
            ZYLog.log("Deleting flavors from store");
            RealmService.getInstance().delete("store.id", store.getId(), Flavor.class);
            ZYLog.log("Deleting categories from store");
            RealmService.getInstance().delete("store.id", store.getId(), MenuItemCategory.class);
            ZYLog.log("Deleting recipes from store");
            RealmService.getInstance().delete("store.id", store.getId(), RecipeFactor.class);
            // File problems do not abort the transaction. A failed delete, or any exception such
            // as storeById returning null, is only logged.
            try {
                File menuFile = new File("Store"
                        + concurrentStore.getId() + "Menus.json");
                if (menuFile.exists()) {
                    if (!menuFile.delete()) {
                        ZYLog.log("Error Deleting Menu Items And Recipes Configuration!");
                    }
                }
            } catch (Exception e) {
                ZYLog.log(e.getMessage());
                ZYLog.log("Error Deleting Menu Items And Recipes Configuration!");
            }

        });
    }

    // Key and display-text pair for the POS software choices offered by posSoftware.
    static public class StorePOSSoftware {
        public String key;
        public String displayName;

        public static StorePOSSoftware storePOSSoftwareWithKey(String key, String displayName) {
            StorePOSSoftware sp = new StorePOSSoftware();
            sp.key = key;
            sp.displayName = displayName;
            return sp;
        }

        /**
         * Linear search with an exact, case-sensitive key match; returns null when nothing
         * matches, and every entry must have a non-null key.
         */
        public static StorePOSSoftware findFirstByKey(List<StorePOSSoftware> objects, String key) {
            for (StorePOSSoftware object : objects) {
                if (object.key.equals(key)) {
                    return object;
                }
            }
            return null;
        }
    }

    // Parcelable pair of distributor id and name, built by storePOSDistributorInfoWithStore.
    public static class POSDistributorInfo implements Parcelable {

        public static final Parcelable.Creator<POSDistributorInfo> CREATOR = new Parcelable.Creator<POSDistributorInfo>() {
            @Override
            public POSDistributorInfo createFromParcel(Parcel in) {
                return new POSDistributorInfo(in);
            }

            @Override
            public POSDistributorInfo[] newArray(int size) {
                return new POSDistributorInfo[size];
            }
        };
        public int id;
        public String name;

        public POSDistributorInfo() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them, id then name; changing one
         * order without the other corrupts the data.
         */
        public POSDistributorInfo(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }
    }

    // Bit flags in one int. insert(4) on rawValue 1 gives 5, contains(4) is then true, and
    // remove(1) leaves 4. contains is true if any bit of the argument is set, so contains(0) is
    // always false.
    public static class OptionsSet {
        public int rawValue = 0;

        public boolean contains(int value) {
            return (rawValue & value) != 0;
        }

        public void insert(int value) {
            rawValue |= value;
        }

        public void remove(int value) {
            rawValue &= ~value;
        }
    }

    // Restriction flags built on OptionsSet, where None is 0 and NoPOSConfiguration is bit 1.
    public static class StoreRestrictions extends OptionsSet {
        public static final StoreRestrictions None = new StoreRestrictions(0);
        public static final StoreRestrictions NoPOSConfiguration = new StoreRestrictions(1);

        public StoreRestrictions(int value) {
            rawValue = value;
        }

        /**
         * Two restriction sets are equal when their bits match; any other object falls back to
         * OptionsSet's equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof StoreRestrictions) {
                return rawValue == ((StoreRestrictions) obj).rawValue;
            } else {
                return super.equals(obj);
            }
        }
    }


    // Both last-modified dates are read on the calling thread, and the store settings are
    // defaulted first so they exist. The load then runs on a NotifyThread, and the callback
    // receives accountNeedsUpdate, storeNeedsUpdate and error.
    public static void loadSettingsForStore(final Context context, Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {
        //Default the settings accordingly if no settings are found for this store.
        final Date accountLastModified = AccountManager.accountWithStore(store).getLastModifiedDate();
        final Date storeSettingsLastModified = StoreManager.assignDefaultStoreSettingsToStore(store).getLastModifiedDate();

        final int storeId = store.getId();

        new NotifyThread("loadSettingsForStore") {
            @Override
            public void doRun() {
                Store store = storeById(storeId);


                SettingsManager.loadBothSettingsWithStore(context, store, accountLastModified, storeSettingsLastModified, new SettingsGroup(6), new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override
                    public void callback(Object... params) {

                        // The two statuses arrive first as ints and any error third; the error is
                        // passed through untouched.
                        Object error = params[2];

                        int accountStatus = (int) params[0];
                        int storeStatus = (int) params[1];

                        // Settings need saving only when the server reports them not available and
                        // the current user may update that kind. For example, a not-available
                        // store status for a user without store permission yields false.
                        boolean accountSettingsNeedUpdate = accountStatus == SettingsManager.LOAD_SETTINGS_STATUS_NOT_AVAILABLE && User.Companion.getCurrent().getCanUpdateAccountSettings();

                        boolean storeSettingsNeedUpdate = storeStatus == SettingsManager.LOAD_SETTINGS_STATUS_NOT_AVAILABLE && User.Companion.getCurrent().getCanUpdateStoreSettings();

                        callback.callback(accountSettingsNeedUpdate, storeSettingsNeedUpdate, error);
                    }
                });
            }
        }

                .start();
    }

    // Offers three choices keyed with the stored spellings; Other and Unknown are not included.
    public static StorePOSSoftware[] posSoftware(Context context) {
        return new StorePOSSoftware[]{
                StorePOSSoftware.storePOSSoftwareWithKey("Subshop2000", POSType.SubShop2000.displayName()),
                StorePOSSoftware.storePOSSoftwareWithKey("SubwayPOS", POSType.SubwayPOS.displayName()),
                StorePOSSoftware.storePOSSoftwareWithKey("XPIENT", POSType.XpientPOS.displayName()),
        };
    }

    // Checks inventories and templates before any settings are loaded; becomeCurrentStoreWithView
    // calls it right before loadSettingsForStore.
    public static void prepareStoreBeforeSettings(Store store) {
        InventoryTemplate.checkInventoriesAndTemplates(store);
    }


    // Success is judged by configDate rather than by the update flag. If the store still has no
    // configDate after the update attempt, the callback gets false and the error. Otherwise the
    // alternate-config check runs, and the store is made current before the callback gets true.
    public static void prepareStoreForUseWithView(final FragmentActivity context, Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {

        final int storeId = store.getId();

        updateConfigurationIfNeededWithView(context, store, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                Store store = storeById(storeId);
                // Index 1 holds the error from updateConfigurationIfNeededWithView; index 0,
                // whether anything was updated, is not used here.
                Object error = params[1];
                if (store.getConfigDate() == null) {
                    callback.callback(false, error);
                } else {
                    altConfigCheckAndWarningWithView(context, store, new RestServiceClient.CompletionHandlerDynamicParams() {
                        @Override
                        public void callback(Object... params) {
                            Store store = storeById(storeId);

                            StoreManager.assignCurrentStoreWithStore(context, store);
                            callback.callback(true, error);
                        }
                    });

                }
            }
        });
    }

    // Wraps the callback-based related-stores request in an RxJava Single. Success needs a
    // parseable JSON object with status 0 and a stores array, and each array element becomes a
    // string. Other outcomes end in an SVError with code -1000: a reply with status 2 gives
    // "Status code: 2", and a missing status gives "Status code: -1".
    public static Single<List<String>> relatedStoreNumbers(String storeNumber) {
        return Single.create(emitter -> SubventoryServiceClient.newWithContext().relatedStores(storeNumber, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object data, Object error) {
                if (error == null) {
                    JSONObject json = JSONHelper.objectFromJSONString(data.toString());
                    if (json != null) {
                        int status = json.optInt("status", -1);

                        if (status == 0) {
                            JSONArray stores = json.optJSONArray("stores");
                            if (stores != null) {
                                ArrayList<String> relatedStores = new ArrayList<>();
                                for (int i = 0; i < stores.length(); i++) {
                                    relatedStores.add(stores.optString(i));
                                }

                                emitter.onSuccess(relatedStores);
                                return;
                            } else {
                                error = new SVError(-1000, "No parsable stores in json data");
                            }
                        } else {
                            error = new SVError(-1000, String.format(Locale.getDefault(), "Status code: %d", status));
                        }
                    } else {
                        error = new SVError(-1000, "No parsable json data");
                    }
                }

                // Errors already of type SVError pass through; anything else, including failures
                // from the client, is wrapped using its String.valueOf text.
                if (error instanceof SVError) {
                    emitter.onError((SVError) error);
                } else {
                    emitter.onError(new SVError(-1000, String.valueOf(error)));
                }
            }
        }));
    }

    // Uses a separate write transaction for each store rather than one for all of them.
    public static void removeAllOrderSettingsFromAllStores() {
        RealmResults<Store> stores = allStores();

        for (final Store store : stores) {
            RealmService.getInstance().update(new RealmService.OnTransaction() {
                @Override
                public void onTransactionBody(Realm realm) {
                    store.setOrderSettings(null);
                }
            });
        }
    }

    // Undoes setCurrentStore. It clears the Settings link and sets the cached id to -1. It then
    // resets the user's store data to an empty number, tenant -1 and non-demo, and finally resets
    // the current tenant.
    public static void removeCurrentStoreInContext(Context context) {
        ZYLog.log("Removing current store");

        final Settings settings = defaultSettings();
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                settings.setCurrentStore(null);
            }
        });
        UserDefaultsHelper.getInstance().setCachedCurrentStoreId(context, -1);

        User.Companion.getCurrent().update("", -1, false);

        Tenant.resetCurrentTenant();
    }

    public static void resetCacheForCurrentStore() {
    }

    // Records the store in the default Settings record and caches its id. It then updates
    // diagnostics metadata and persists the store through the application object; the store must
    // not be null.
    public static void setCurrentStore(Context context, final Store store) {
        final Settings settings = defaultSettings();


        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                settings.setCurrentStore(store);
            }
        });

        UserDefaultsHelper.getInstance().setCachedCurrentStoreId(context, store.getId());
        StoreManager.setUserNameAndMetadataWithStore(context, store);
        SubWayApplication.Companion.persistStore();
    }

    // A null store or an empty number or POS field is reported as NONE; a tenant breadcrumb is
    // left only when the store has a tenant.
    public static void setUserNameAndMetadataWithStore(Context context, Store store) {
        String storeNumber = "NONE";
        String storePOS = "NONE";

        if (store != null) {
            storeNumber = !TextUtils.isEmpty(store.getNumber()) ? store.getNumber() : "NONE";
            storePOS = !TextUtils.isEmpty(store.getPosSoftware()) ? store.getPosSoftware() : "NONE";
        }

        Tenant tenant = store != null ? store.getTenant() : null;
        if (tenant != null) {
            Diagnostics.leaveBreadcrumb("CURRENT TENANT: %s [%s]", tenant.getName(), tenant.getKey());
        }

        Diagnostics.leaveBreadcrumb("CURRENT STORE: %s", storeNumber);

        Diagnostics.setUserNameAndMetadataWithStoreNumber(context, storeNumber, storePOS);

    }

    // Single lookup on the id field; callbacks use it to get a copy that is valid on their own
    // thread.
    public static Store storeById(int id) {
        return RealmService.getInstance().find("id", id, Store.class);
    }

    // Demo stores show the demo-mode label even when the user is signed off. Other stores show
    // their number only while the user is signed on, and an empty string otherwise.
    public static String storeNumberForDisplay(Context context, Store store) {
        String displayValue = "";
        if (store != null) {
            if (isDemoStore(store)) {
                displayValue = context.getString(DemoModeName);
            } else {
                if (User.Companion.getCurrent().isSignedOn()) {
                    displayValue = store.getNumber();
                }
            }
        }
        return displayValue;
    }

    // Turns the distributor list into an id-to-name map; a repeated id keeps the last name seen,
    // and an empty list gives an empty map.
    @CheckResult
    public static HashMap<Integer, String> storePOSDistributorInfoLookupWithStore(Store store) {
        ArrayList<POSDistributorInfo> posDistributors = storePOSDistributorInfoWithStore(store);
        if (!posDistributors.isEmpty()) {
            HashMap<Integer, String> map = new HashMap<>();
            for (POSDistributorInfo posDistributorInfo : posDistributors) {
                map.put(posDistributorInfo.id, posDistributorInfo.name);
            }
            return map;
        } else {
            return new HashMap<>();
        }
    }

    // Needs the store to have POSInfo with a distributor list; otherwise it returns an empty list.
    // Distributors linked to that POSInfo are made distinct by id and then limited to the store
    // distributor type.
    @CheckResult
    public static ArrayList<POSDistributorInfo> storePOSDistributorInfoWithStore(Store store) {
        ArrayList<POSDistributorInfo> posDistributors = new ArrayList<>();

        POSInfo posInfo = store.getPosInfo();
        if (posInfo != null && posInfo.getDistributors() != null) {
            RealmResults<POSDistributor> results = RealmService.getInstance().findAll(POSDistributor.class).where().equalTo("posInfo.id", posInfo.getId()).distinct("id").findAll();
            RealmResults<POSDistributor> distributors = results.where().equalTo("typeId", ConfigCommon.POSDistributorType.store.getValue()).findAll();
            for (POSDistributor distributor : distributors) {
                POSDistributorInfo info = new POSDistributorInfo();
                info.id = distributor.getDistId();
                info.name = distributor.getName();

                posDistributors.add(info);
            }
        }
        return posDistributors;
    }


    //get the dereived value baesd on the inventory uom type...
    @CheckResult
    public static Map<String, String> subShopGenericUOMNameLookupForStore(Store store) {
        // systemKey must not be null. It is compared case-insensitively with the metric system
        // name, and any other value falls to the US names.
        String systemKey = ProductManager.uomSystemForStore(store);
        Map<String, String> map = new HashMap<>();
        // For metric, "w" maps to gram, "l" to milliliter and "c" to each; the US branch gives
        // ounce, fluid ounce and each.
        if (systemKey.equalsIgnoreCase(UOMSystem.metric.toString())) {
            map.put(SubShopUOMTypeWeight, StoreManager.GenericUOMBaseMetricWeight);
            map.put(SubShopUOMTypeVolume, StoreManager.GenericUOMBaseMetricVolume);
            map.put(SubShopUOMTypeUnit, StoreManager.GenericUOMBaseUnit);
        } else {
            map.put(SubShopUOMTypeWeight, StoreManager.GenericUOMBaseUSWeight);
            map.put(SubShopUOMTypeVolume, StoreManager.GenericUOMBaseUSVolume);
            map.put(SubShopUOMTypeUnit, StoreManager.GenericUOMBaseUnit);
        }

        return map;
    }


    //Async method
    public static void updateConfigurationIfNeededWithView(final FragmentActivity context, Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {
        // A local check decides first; the server is asked only when that check says no update is
        // needed. The callback receives updated and error: an error gives false with the error,
        // and no update gives false with null.
        final int storeId = store.getId();
        if (ConfigLoader.needsUpdateForStore(store)) {
            updateConfigurationWithView(context, store, callback);
        } else {
            ConfigLoader.configNeedsUpdateWithActivity(context, context, store, new ConfigLoader.ConfigurationNeedsUpdateForStoreCallback() {
                @Override
                public void callback(boolean onreedsUpdate, com.bridabex.inventoryapp.utilities.Error error) {
                    if (error != null) {
                        callback.callback(false, error);
                    } else {
                        if (onreedsUpdate) {
                            Store store = storeById(storeId);
                            updateConfigurationWithView(context, store, callback);
                        } else {
                            callback.callback(false, null);
                        }
                    }
                }
            });
        }
    }

    //Async method
    public static void updateConfigurationWithView(final FragmentActivity context, final Store store, final RestServiceClient.CompletionHandlerDynamicParams callback) {
        // The date before the update is captured so the success handler can tell whether the
        // update changed it.
        Date configDate = store.getConfigDate();
        ConfigManager manager = new ConfigManager(context);

        final Date finalConfigDate = configDate;
        final int storeId = store.getId();

        manager.updateConfigurationWithView(context, store, new SettingsGroup(6), 0, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                Store store = storeById(storeId);
                // updated is true when there was no previous date, when the store now has no date,
                // or when the date changed; the same date before and after gives false.
                boolean updated = finalConfigDate == null || (store.getConfigDate() == null || !finalConfigDate.equals(store.getConfigDate())) /* did the date change? */;
                callback.callback(updated, null);
                return false;
            }
        }, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The failure handler reports false with a null error, so callers cannot tell it
                // apart from an unchanged configuration.
                callback.callback(false, null);
                return false;
            }
        });
    }

    // Returns 0 for a null store instead of failing.
    public static int warningCount(Store store) {
        return store != null ? store.getWarningCount() : 0;
    }

    // Uses the signed-on user's tenant id; a null id searches untenanted stores.
    public static Store findStore(String number) {
        Integer tenantId = User.Companion.getCurrent().getTenantId();
        return findStore(number, tenantId);
    }

    // A non-null tenantId that matches no tenant returns null instead of falling back to
    // untenanted stores.
    public static Store findStore(String number, Integer tenantId) {
        if (tenantId == null) {
            return findStoreWithTenant(null, number);
        } else {
            Tenant tenant = Tenant.findTenant(tenantId);
            if (tenant != null) {
                return findStoreWithTenant(tenant, number);
            }
        }
        return null;
    }


    // Exact match on number within the tenant's stores, or among stores with no tenant; if numbers
    // repeat, the first match is returned.
    public static Store findStoreWithTenant(Tenant tenant, String number) {
        if (tenant != null) {
            return tenant.getStores().where()
                    .equalTo("number", number).findFirst();
        } else {
            Realm realm = RealmService.getmRealm();
            realm.checkIfValid();

            RealmQuery<Store> query = new RealmQuery<>(realm, Store.class).equalTo("number", number);
            return query.isNull("tenant").findFirst();
        }
    }
}
