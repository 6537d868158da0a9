/*
 * Creates Vendor records for the current store from the vendors sheet of the master config, when
 * that sheet exists. Each row needs a non-empty key, and for duplicate keys only the first row is
 * kept. A missing or empty distributor falls back to the default for the context, and a missing
 * name becomes empty. All vendors are written in one insertOrUpdate call after the loop, and if
 * the sheet is absent nothing is written.
 */
package app.config.updaters;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.loadconfiguration.updater.BaseUpdater;
import com.bridabex.inventoryapp.loadconfiguration.updater.UpdateContext;
import com.bridabex.inventoryapp.loadconfiguration.updater.UpdateSession;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Vendor;
import com.bridabex.inventoryapp.utilities.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VendorUpdater extends BaseUpdater {

    public VendorUpdater(Log log, UpdateSession session) {
        super.init(log, session);
    }

    @Override
    public void updateWithContext(Context ctx, UpdateContext updateContext) {
        List<String> vendorKeys = new ArrayList<>();

        // try updating vendors config
        JSONArray vendors = updateContext.masterConfig.optJSONArray(SheetName.SIZYVendors.getRawValue());
        if (vendors != null) {

            // Fetched once before the loop and used for every row whose distributorID is missing
            // or empty.
            String defaultDistributorID = DistCenterManager.getDefaultDistributorId(ctx);
            List<Vendor> vendorsList = new ArrayList<>();

            for (int i = 0; i < vendors.length(); i++) {
                JSONObject row = vendors.optJSONObject(i);

                String vendorKey = row.optString("key", null);
                // vendorKeys is local, so duplicates are detected only within one call; with rows
                // keyed V1, V1 and V2, the vendors get ids 0 and 2.
                if (TextUtils.isEmpty(vendorKey) || vendorKeys.contains(vendorKey))
                    continue;

                String distributorID;
                if (TextUtils.isEmpty(row.optString("distributorID"))) {
                    distributorID = defaultDistributorID;
                } else {
                    distributorID = row.optString("distributorID");
                }
                String name = row.optString("name", "");

                Vendor vendor = new Vendor();
                // The id is the row index rather than a counter, so skipped rows leave gaps and
                // the same sheet order yields the same ids on each run.
                vendor.setId(i);
                vendor.setStore(updateContext.store);
                vendor.setKey(vendorKey);
                vendor.setDistributorID(distributorID);
                vendor.setName(name);
                vendorsList.add(vendor);
                vendorKeys.add(vendorKey);
            }

            RealmService.getInstance().insertOrUpdate(vendorsList);
        }
    }
}
