/*
 * Copies a location's fields from a JSON object into a Location inside one realm update, after
 * checking that the key and position are present. Category key strings and the view-categories
 * flag are written for every location. Name, image, POS keys and flags are written in full only
 * for custom locations, while other locations take a name only when a non-empty one is given.
 */
package app.inventory.internal.database.manager;

import android.text.TextUtils;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.DecodeVisitor;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;

import org.json.JSONObject;

public class LocationDecoder implements DecodeVisitor {

    public JSONObject json;

    public LocationDecoder(JSONObject json) {
        this.json = json;
    }

    @Override
    public void decode(Location location) throws Exception {
        // With a null fallback, an absent key yields null, and the isEmpty check rejects both
        // absent and empty keys.
        final String key = json.optString("key", null);
        // -1 marks a missing position, so a stored position of -1 is rejected as well.
        final int position = json.optInt("position", -1);

        if (TextUtils.isEmpty(key)) {
            throw new Exception("location key missing");
        }
        if (position == -1) {
            throw new Exception("location position missing");
        }

        // Both checks run before this update, so a rejected object leaves the location untouched.
        RealmService.getInstance().update(realm -> {
            // System fields
            location.setKey(key);
            location.setPosition(position);

            // Categories
            location.setCaseCategoryKeys(json.optString("caseCategoryKeys"));
            location.setInnerCategoryKeys(json.optString("innerCategoryKeys"));
            location.setLooseCategoryKeys(json.optString("looseCategoryKeys"));
            location.setOtherCategoryKeys(json.optString("otherCategoryKeys"));

            // An absent viewCategories defaults to true.
            location.setViewCategories(json.optBoolean("viewCategories", true));

            // Name, plus the fields only custom locations carry
            String name = json.optString("name", null);
            // Custom locations fall back to the localized Location string when the name is absent.
            // Other locations keep their current name unless a non-empty one is supplied.
            if (location.isCustom()) {
                if (name == null) {
                    name = SubWayApplication.Companion.getAppContext().getString(R.string.Location);
                }
                location.setName(name);
                location.setImageName(json.optString("imageName", null));
                // has() separates an absent POS key, which is stored as null, from a present one,
                // which is read as an int.
                location.setPosKey(json.has("posKey") ? json.optInt("posKey") : null);
                location.setExportPOSKey(json.has("exportPOSKey") ? json.optInt("exportPOSKey") : null);
                location.setFlags(json.optString("flags", null));
            } else if (!TextUtils.isEmpty(name)) {
                location.setName(name);
            }
        });
    }
}
