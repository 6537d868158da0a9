/*
 * Builds Barcode records from the barcodes sheet of the master config and links each one to
 * inventory items. updateWithContext indexes the items sheet by key, walks the barcode rows and
 * drops any row without a code. It checks each row's semicolon-separated item keys against that
 * index and, for non-custom barcodes, also adds each item's parent key. Barcodes are inserted
 * through RealmService in one batch, and the key-to-barcodes lookup is stored on the session as
 * zyInvKeyToBarcodeSetLookup.
 */
package app.config.updaters;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.bridabex.inventoryapp.loadconfiguration.SheetName;
import com.bridabex.inventoryapp.loadconfiguration.updater.BaseUpdater;
import com.bridabex.inventoryapp.loadconfiguration.updater.UpdateContext;
import com.bridabex.inventoryapp.loadconfiguration.updater.UpdateSession;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Barcode;
import com.bridabex.inventoryapp.utilities.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BarcodeUpdater extends BaseUpdater {

    /**
     * Refilled from itemDictByKeyWithArray on each run and used to check every barcode key and
     * parent key.
     */
    public Map<String, JSONObject> itemsByKey = new HashMap<>();
    /**
     * Maps an item key to the barcodes linked to it; it is never cleared here, so a second run
     * adds to the entries of the first.
     */
    public ArrayMap<String, List<Barcode>> barcodeLookup = new ArrayMap<>();

    public BarcodeUpdater(Log log, UpdateSession session) {
        super.init(log, session);
    }

    @Override
    public void updateWithContext(Context ctx, UpdateContext context) {
        JSONArray items = context.masterConfig.optJSONArray(SheetName.SIZYInventoryItems.getRawValue());
        // Both sheets are required; if either is missing, nothing is inserted and the session
        // lookup is left as it was.
        if (items == null)
            return;

        JSONArray barcodes = context.masterConfig.optJSONArray(SheetName.SIZYBarcodes.getRawValue());
        if (barcodes == null)
            return;

        itemsByKey = itemDictByKeyWithArray(items, "ZYInvKey", "zyInventoryItemsById");

        List<Barcode> newBarcodes = new ArrayList<>();

        // Ids start at the next free key and follow the row index, so skipped rows leave gaps:
        // with nextKey 50 and rows 0 and 2 kept, the ids are 50 and 52.
        int nextKey = RealmService.getInstance().getNextKey(Barcode.class);
        // Position counts only kept barcodes, so those same two rows get positions 0 and 1.
        int barcodePosition = 0;

        for (int i = 0; i < barcodes.length(); i++) {
            JSONObject row = barcodes.optJSONObject(i);

            String code = row.optString("barcode");
            if (TextUtils.isEmpty(code))
                continue;

            Barcode barcode = new Barcode();
            barcode.setId(nextKey + i);
            barcode.setCode(code);
            barcode.setProductCode(row.optString("SPC"));
            barcode.setName(row.optString("Description", "Unknown"));
            // Any isCustom field that is present, even with the text false, marks the barcode
            // custom; only a missing field leaves it non-custom.
            barcode.setCustom(row.optString("isCustom", null) != null);
            barcode.setPosition(barcodePosition++);

            String keysRawValue = row.optString("ZYInvKey", null);
            if (keysRawValue != null) {
                List<String> keys = new ArrayList<>();
                // Spaces are removed before splitting, so "A1; B2" gives A1 and B2; each key is
                // kept only if it is found in itemsByKey, and unknown keys are logged.
                for (String key : keysRawValue.replace(" ", "").split(";")) {
                    JSONObject item = itemsByKey.get(key);
                    if (item != null) {
                        keys.add(key);
                        // non-custom barcodes are also mapped to the item's parent key
                        if (!barcode.isCustom()) {
                            String parentKey = item.optString("parent", null);
                            if (parentKey != null) {
                                JSONObject parentItem = itemsByKey.get(parentKey);
                                if (parentItem != null) {
                                    keys.add(parentKey);
                                } else {
                                    log.logError("Invalid parentKey %s for barcode: %s", parentKey, barcode.getCode());
                                }
                            }
                        }
                    } else {
                        log.logError("Invalid key %s for barcode: %s", key, barcode.getCode());
                    }

                }
                // The barcode is registered under every collected key, parent keys included; a
                // barcode with no valid key is still inserted but appears in no lookup entry.
                if (!keys.isEmpty()) {
                    for (String key : keys) {
                        updateBarcodeLookupSetDict(barcodeLookup, key, barcode);
                    }
                }
            }

            newBarcodes.add(barcode);
        }

        RealmService.getInstance().insert(newBarcodes);

        session.zyInvKeyToBarcodeSetLookup = barcodeLookup;
    }
}
