/*
 * Detects per-store Realm databases that hold duplicated stores, and recovers by wiping local
 * data. checkDatabaseHealth reads the store list from the default realm and opens each store's own
 * realm. It flags duplicates and records the store ids it finds in the shared storesToDelete set.
 * runFirstAid later passes that set to cleanDatabase. cleanDatabase deletes each recorded
 * per-store realm file, empties the default realm, clears the saved store ids and the
 * configuration cache, and flags a sign-out. No per-store file is deleted unless
 * checkDatabaseHealth has filled the set first.
 */
package com.bridabex.inventoryapp.realm;

import android.content.Context;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.StoreManager.StoreId;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenter;
import com.bridabex.inventoryapp.realm.pojos.AccountDistCenterCutoff;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterCutoff;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryProductItem;
import com.bridabex.inventoryapp.realm.pojos.Invoice;
import com.bridabex.inventoryapp.realm.pojos.InvoiceDetail;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.POSDistributor;
import com.bridabex.inventoryapp.realm.pojos.POSInfo;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductAltInfo;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.ScannedBarcode;
import com.bridabex.inventoryapp.realm.pojos.ScheduledEvent;
import com.bridabex.inventoryapp.realm.pojos.Settings;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreConfiguration;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.realm.pojos.StoreSettings;
import com.bridabex.inventoryapp.realm.pojos.Vendor;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import io.realm.RealmResults;

public class DatabaseUtils {

  /**
   * Filled by checkDatabaseHealth and read by runFirstAid; cleanDatabase replaces it with an empty
   * set once it has run.
   */
  public static HashSet<StoreId> storesToDelete = new HashSet<>();

  /**
   * Returns true if any non-empty per-store database holds duplicated stores.
   * The store ids of every non-empty per-store database are collected for cleanup.
   */
  public static boolean checkDatabaseHealth(final Context context) {
    // The default realm only supplies the store list. Its stores are copied into plain StoreId
    // values at once, so the loop below does not read its results.
    Realm defaultRealm = Realm.getDefaultInstance();
    boolean hasDuplicates = false;

    final List<StoreManager.StoreId> storeIds = getStoreIdsFromRealm(defaultRealm);
    // open the realm of each store listed in the default realm
    for (StoreId storeId : storeIds) {
      // Each StoreId (store number plus tenant key, or null when the store has no tenant) selects
      // its own per-store realm configuration.
      RealmConfiguration config = RealmService.initConfigurationPerStore(context, storeId);
      final Realm realm = Realm.getInstance(config);

      // Empty per-store realms are neither scanned nor recorded, so cleanDatabase leaves their
      // files in place.
      if (!isDatabaseEmpty(realm)) {
        // Once one realm has shown duplicates, the short-circuit skips the scan for later realms,
        // but their ids are still collected below.
        if (hasDuplicates || checkIfDatabaseHasDuplicates(realm)) {
          hasDuplicates = true;
        }

        RealmResults<Store> stores = StoreManager.allStoresWithRealm(realm);
        // The recorded ids come from the Store rows inside this per-store realm, not from the
        // default realm's list.
        storesToDelete.addAll(getUniqueStoreNumbers(stores));
      }
      // Each per-store realm is closed before the next is opened, so at most one is open at a
      // time.
      realm.close();
    }
    defaultRealm.close();
    return hasDuplicates;
  }

  /**
   * Detects duplicates by count. For example, three Store rows with ids (101, A), (101, A) and
   * (102, A) give two unique ids. Two is fewer than three, so the result is true. Two rows count
   * as one only when their StoreIds are equal under HashSet's equals and hashCode.
   */
  public static boolean checkIfDatabaseHasDuplicates(Realm realm) {
    RealmResults<Store> stores = StoreManager.allStoresWithRealm(realm);

    HashSet realmStoreIds = getUniqueStoreNumbers(stores);

    if (realmStoreIds.size() < stores.size()) {
      return true;
    }
    return false;
  }

  /**
   * Returns true when any inventory of this store without an uploadDate has at least one item.
   * Unuploaded inventories with no items do not count.
   */
  private boolean checkIfStoreHasPendingInventories(Realm realm, Store storeConfig) {
    RealmQuery<Inventory>
        query = realm.where(Inventory.class);
    query.equalTo("store.id",storeConfig.getId()).isNull("uploadDate");

    RealmResults<Inventory> inventories = query.findAll();

    for (Inventory inventory: inventories) {
      if (!inventory.getInventoryItems().isEmpty()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Realm.deleteRealm throws IllegalStateException while any instance of that realm is still open.
   * Every realm for these ids must be closed before this runs.
   */
  public static void cleanDatabase(final HashSet<StoreId> storeIds) {
    ZYLog.log("Cleaning Database");
    for (StoreId id : storeIds) {
      Context context = SubWayApplication.Companion.getAppContext();
      RealmConfiguration realmConfig = RealmService.initConfigurationPerStore(context, id);
      Realm.deleteRealm(realmConfig);
    }
    Realm realm = Realm.getDefaultInstance();
    // Writes need a transaction. deleteAll removes every object of every class in the default
    // realm, including the store list that checkDatabaseHealth reads.
    realm.executeTransaction(new Realm.Transaction() {
      @Override public void execute(Realm realm) {
        realm.deleteAll();
      }
    });
    realm.close();
    // Both the current and the previous database store ids are set to a StoreId whose number and
    // tenant are null.
    UserDefaultsHelper.getInstance().setCurrentStoreIdForDatabase(new StoreManager.StoreId(null, null));
    UserDefaultsHelper.getInstance().setPreviousStoreIdForDB(new StoreManager.StoreId(null, null));
    // Drops RealmManager's cached configurations once the store files are gone.
    RealmManager.currentInstance().resetRealConfigurationsCache();
    // A fresh set is assigned, so the next checkDatabaseHealth starts empty. The set passed in is
    // left unchanged.
    storesToDelete = new HashSet<>();
    // Sets the application-wide sign-out flag. DatabaseRepairAsync also signs out directly right
    // after runFirstAid.
    SubWayApplication.Companion.setShouldSignOut(true);
  }

  /**
   * Returns the latest dateUpdated among this store's unuploaded inventories that have items, or
   * null if there are none. For example, two such inventories updated at T1 and at a later T2 give
   * T2.
   */
  private Date getMostRecentInventoryDateForStore(Realm realm, Store storeConfig) {
    RealmQuery<Inventory>
        query = realm.where(Inventory.class);
    query.equalTo("store.id",storeConfig.getId())
        .isNull("uploadDate")
        .isNotNull("dateUpdated");

    RealmResults<Inventory> inventories = query.findAll();

    Date latestInventory = null;
    for (Inventory inventory: inventories) {
      if (!inventory.getInventoryItems().isEmpty()) {
        if (latestInventory == null) {
          latestInventory = inventory.getDateUpdated() ;
        } else if (inventory.getDateUpdated().after(latestInventory)) {
          latestInventory = inventory.getDateUpdated();
        }
      }
    }
    return latestInventory;
  }

  /**
   * Builds one StoreId per non-null Store row, with a null tenant key when the store has no
   * tenant. Rows that repeat an id stay repeated, because the result is a list. In that case
   * checkDatabaseHealth opens the same per-store realm more than once.
   */
  public static List<StoreId> getStoreIdsFromRealm(final Realm realm) {
    final List<StoreId> storeIds = new ArrayList<>();
    RealmResults<Store> storesFromRealm = StoreManager.allStoresWithRealm(realm);

    for (int i=0; i<storesFromRealm.size(); i++) {
      Store store = storesFromRealm.get(i);
      if (store != null) {
        storeIds.add(new StoreId(store.getNumber(), store.getTenant() != null ? store.getTenant().getKey() : null));
      }
    }
    return storeIds;
  }

  /**
   * Uses the same id mapping as getStoreIdsFromRealm but collects into a set, so repeated ids
   * collapse. Unlike that method, it does not skip null rows.
   */
  public static HashSet<StoreId> getUniqueStoreNumbers(final RealmResults<Store> stores) {
    HashSet<StoreId> uniqueStoreNumbers = new HashSet<>();

    for (final Store store : stores) {
      uniqueStoreNumbers.add(new StoreId(store.getNumber(), store.getTenant() != null ? store.getTenant().getKey() : null));
    }
    return uniqueStoreNumbers;
  }

  public static boolean isDatabaseEmpty(final Realm realm) {
    // Realm.isEmpty is true only when the realm holds no objects of any class.
    return realm.isEmpty();
  }

  /**
   * Deletes need an open write transaction on this realm. Every query below reads store.getId(),
   * so the store itself is deleted last, at the end.
   */
  private void removeStoreData(Realm realm, Store store) {

    RealmQuery<Inventory> inventoryQuery = realm.where(Inventory.class);
    inventoryQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<Product> productQuery = realm.where(Product.class);
    productQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<Vendor> vendorQuery = realm.where(Vendor.class);
    vendorQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<Location> locationQuery = realm.where(Location.class);
    locationQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<Order> orderQuery = realm.where(Order.class);
    orderQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<OrderSettings> orderSettingsQuery = realm.where(OrderSettings.class);
    orderSettingsQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<Invoice> invoiceQuery = realm.where(Invoice.class);
    invoiceQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<ScannedBarcode> scannedBarcodeQuery = realm.where(ScannedBarcode.class);
    scannedBarcodeQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<ScheduledEvent> scheduledEventQuery = realm.where(ScheduledEvent.class);
    scheduledEventQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<Settings> settingsQuery = realm.where(Settings.class);
    // Settings refer to the store through currentStore rather than store.
    settingsQuery.equalTo("currentStore.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<StoreConfiguration> storeConfigurationQuery = realm.where(StoreConfiguration.class);
    storeConfigurationQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<StoreDCEntity> storeDCEntityQuery = realm.where(StoreDCEntity.class);
    storeDCEntityQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<StoreDistCenter> storeDistCenterQuery = realm.where(StoreDistCenter.class);
    storeDistCenterQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<StoreSettings> storeSettingsQuery = realm.where(StoreSettings.class);
    storeSettingsQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<Withdrawal> withdrawalQuery = realm.where(Withdrawal.class);
    withdrawalQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<WithdrawalNotice> withdrawalNoticeQuery = realm.where(WithdrawalNotice.class);
    withdrawalNoticeQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    RealmQuery<POSInfo> posInfoQuery = realm.where(POSInfo.class);
    posInfoQuery.equalTo("store.id", store.getId()).findAll().deleteAllFromRealm();

    // When Realm deletes an object, single-object links that pointed to it become null. These
    // null-link queries therefore catch children of the parents deleted above, along with orphans
    // left by any other store.
    RealmQuery<InventoryItem> inventoryItemQuery = realm.where(InventoryItem.class);
    inventoryItemQuery.isNull("inventory").findAll().deleteAllFromRealm();

    RealmQuery<InventoryProductItem> invProdItemQuery = realm.where(InventoryProductItem.class);
    invProdItemQuery.isNull("inventory").findAll().deleteAllFromRealm();

    RealmQuery<InvoiceDetail> invoiceDetailQuery = realm.where(InvoiceDetail.class);
    invoiceDetailQuery.isNull("invoice").findAll().deleteAllFromRealm();

    RealmQuery<OrderDCSettings> orderDCSettingsQuery = realm.where(OrderDCSettings.class);
    orderDCSettingsQuery.isNull("order").findAll().deleteAllFromRealm();

    RealmQuery<OrderItemEntity> orderDCEntity = realm.where(OrderItemEntity.class);
    orderDCEntity.isNull("order").findAll().deleteAllFromRealm();

    RealmQuery<OrderHistoryItem> orderHistQuery = realm.where(OrderHistoryItem.class);
    orderHistQuery.isNull("orderItem").findAll().deleteAllFromRealm();

    RealmQuery<OrderItemSplitInfo> orderItemSplit = realm.where(OrderItemSplitInfo.class);
    orderItemSplit.isNull("orderItem").findAll().deleteAllFromRealm();

    RealmQuery<OrderDayOfWeek> orderDayOfWeek = realm.where(OrderDayOfWeek.class);
    orderDayOfWeek.isNull("orderDCSettings").findAll().deleteAllFromRealm();

    RealmQuery<POSDistributor> posDistributor = realm.where(POSDistributor.class);
    posDistributor.isNull("posInfo").findAll().deleteAllFromRealm();

    RealmQuery<ProductAltInfo> productAltInfo = realm.where(ProductAltInfo.class);
    productAltInfo.isNull("product").findAll().deleteAllFromRealm();

    // The order matters: DistCenters are orphaned by the StoreDistCenter deletion above, and their
    // items and cutoffs become orphans only after this step runs.
    RealmQuery<DistCenter> distCenter = realm.where(DistCenter.class);
    distCenter.isNull("storeDistCenter").findAll().deleteAllFromRealm();

    RealmQuery<DistCenterItem> distCenterItem = realm.where(DistCenterItem.class);
    distCenterItem.isNull("distCenter").findAll().deleteAllFromRealm();

    RealmQuery<DistCenterCutoff> distCenterCutoff = realm.where(DistCenterCutoff.class);
    distCenterCutoff.isNull("distCenter").findAll().deleteAllFromRealm();

    RealmQuery<Account> accountQuery = realm.where(Account.class);
    // getAccount must not be null here, or this line throws a NullPointerException before the
    // store is deleted.
    accountQuery.equalTo("id", store.getAccount().getId()).findAll().deleteAllFromRealm();

    RealmQuery<AccountDistCenter> accountDistCenterQuery = realm.where(AccountDistCenter.class);
    // This runs after the Account deletion, so account distribution centers that lost their
    // account now match the null test.
    accountDistCenterQuery.isNull("account").findAll().deleteAllFromRealm();

    RealmQuery<AccountDistCenterCutoff> accountDistCenterCutoffQuery = realm.where(AccountDistCenterCutoff.class);
    accountDistCenterCutoffQuery.isNull("distCenter").findAll().deleteAllFromRealm();

    RealmQuery<ProductMeasure> measureQuery = realm.where(ProductMeasure.class);
    RealmResults<ProductMeasure> results = measureQuery.findAll();
    List<ProductMeasure> mProductMeasureToDeleteList = new ArrayList<>();
    // Measures without a product are collected first and deleted after the loop, so the results
    // being iterated do not change during the loop.
    for (ProductMeasure pm: results) {
      if(pm.getProduct() == null) {
        RealmQuery<DynamicMeasureInfo> detailQuery = realm.where(DynamicMeasureInfo.class);
        // DynamicMeasureInfo points to its measure by a stored productMeasureId value, not a link.
        // Nulling links cannot orphan it, so it is deleted explicitly for each measure.
        detailQuery.equalTo("productMeasureId", pm.getId()).findAll().deleteAllFromRealm();
        mProductMeasureToDeleteList.add(pm);
      }
    }
    for (int i=0; i<mProductMeasureToDeleteList.size(); i++) {
      mProductMeasureToDeleteList.get(i).deleteFromRealm();
    }
    store.deleteFromRealm();
  }

  public static void runFirstAid() {
    // Deletes whatever storesToDelete holds. An empty set deletes no store files but still wipes
    // the default realm and flags a sign-out.
    cleanDatabase(storesToDelete);
  }
}
