/*
 * Keeps a store's POS record and its distributor list in step with the store's POS configuration.
 * For a POS-configured store, the existing record's distributors are deleted, or a new record is
 * created, before the configuration is read. Each valid distributor entry then becomes a new
 * POSDistributor tied to that record. For any other store, the distributors and the record are
 * both deleted.
 */
package com.bridabex.inventoryapp.loadconfiguration.updater;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.loadconfiguration.POSConfigKey;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.POSDistributor;
import com.bridabex.inventoryapp.realm.pojos.POSInfo;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.Log;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSInfoUpdater extends BaseUpdater {

  public Store store;

  public POSInfoUpdater(Log logger, UpdateSession updateSession) {
    super.init(logger, updateSession);
  }

  /**
   * Creates the record in a transaction when it is absent, links it to the store in both
   * directions and reads it back by id. With shouldReset set, an existing record loses its
   * distributors; a new record has none yet.
   */
  private POSInfo posInfoWithStore(final Store store, boolean shouldReset) {
    POSInfo posInfo = store.getPosInfo();
    if (posInfo != null) {
      if (shouldReset) {
        resetPOSInfo(posInfo);
      } // if
    } else {
      final int newId = RealmService.getInstance().getNextKey(POSInfo.class);
      RealmService.getInstance().update(new RealmService.OnTransaction() {
        @Override
        public void onTransactionBody(Realm realm) {
          POSInfo posInfo = RealmService.getInstance().createObject(POSInfo.class, newId);
          posInfo.setStore(store);
          store.setPosInfo(posInfo);
        }
      });

      posInfo = RealmService.getInstance().find("id", Integer.valueOf(newId), POSInfo.class);
    } // if-else

    return posInfo;
  }

  private void removePOSInfoWithStore(Store store) {
    POSInfo posInfo = store.getPosInfo();
    if (posInfo != null) {
      // The distributors are deleted before the record itself.
      resetPOSInfo(posInfo);
      RealmService.getInstance().delete(posInfo);
    } // if
  }

  private void resetPOSInfo(POSInfo posInfo) {
    // posInfo relations
    RealmService.getInstance().deleteAllLocal("posInfo.id",
      Integer.valueOf(posInfo.getId()), POSDistributor.class);
  }

  private void updatePOSInfoWithUpdateContext(Context context, UpdateContext updateContext) {
    List<POSDistributor> posDistributors = new ArrayList<>();

    // This runs before the configuration checks, so a missing or malformed configuration still
    // leaves the store with an empty POS record.
    POSInfo posInfo = posInfoWithStore(store, true);

    JSONObject posConfig = updateContext.storePOSConfig;
    if (posConfig == null) {
      this.log.error("POS Configuration missing for ExamplePOS Store update");
      return;
    }

    JSONObject posRoot = posConfig.optJSONObject(POSConfigKey.root.getRawValue());
    if (posRoot == null) {
      this.log.error(String.format("Invalid POS Configuration (%s missing)", Brand.shared().info.appDisplayName()));
      return;
    }

    JSONArray distributors = posRoot.optJSONArray(POSConfigKey.distributors.getRawValue());
    if (distributors != null) {
      // Ids are consecutive from the next key and advance only for entries that are kept.
      int resultIndex = RealmService.getInstance().getNextKey(POSDistributor.class);

      for (int i = 0; i < distributors.length(); i++) {
        JSONObject dist = distributors.optJSONObject(i);
        int distId = dist.optInt("DistributorId", -1);
        String distName = dist.optString("Name");
        int distTypeId = dist.optInt("DistributorTypeId", -1);

        // An entry is skipped when DistributorId, Name or DistributorTypeId is missing; -1 marks a
        // missing number, so a real value of -1 is also skipped.
        if (distId == -1 || TextUtils.isEmpty(distName) || distTypeId == -1)
          continue;

        POSDistributor posDist = new POSDistributor();
        posDist.setId(resultIndex);
        posDist.setDistId(distId);
        posDist.setPosInfo(posInfo);
        posDist.setName(distName);
        posDist.setTypeId(distTypeId);
        posDistributors.add(posDist);
        resultIndex++;
      } // for

      RealmService.getInstance().insertOrUpdate(posDistributors);
    } else {
      this.log.warning("No Distributors in POS Configuration");
    } // if-else distributors
  }

  @Override
  public void updateWithContext(Context context, UpdateContext updateContext) {
    int storeId = updateContext.storeId;
    this.store = StoreManager.storeById(storeId);

    if (updateContext.isPOSConfiguredStore) {
      updatePOSInfoWithUpdateContext(context, updateContext);
    } else {
      removePOSInfoWithStore(this.store);
    } // if-else
  }
}
