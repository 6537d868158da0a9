/*
 * Builds the JSON form of a location. Every location gets its key, position, the four category key
 * strings and the view-categories flag. Custom locations add name, image, POS keys, flags and the
 * parent key, and other locations add only a non-empty name. A JSONException is logged with the
 * location key and gives a null result.
 */
package app.inventory.internal.database.manager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.database.manager.EncodeVisitor;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.utilities.ZYLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationEncoder implements EncodeVisitor {

    @Override
    public JSONObject encode(Location location) {
        try {
            JSONObject result = new JSONObject();

            // JSONObject.put with a null value removes the mapping, so null strings leave their
            // key out of the object.
            result.put("key", location.getKey());
            result.put("position", location.getPosition());
            result.put("caseCategoryKeys", location.getCaseCategoryKeys());
            result.put("innerCategoryKeys", location.getInnerCategoryKeys());
            result.put("looseCategoryKeys", location.getLooseCategoryKeys());
            result.put("otherCategoryKeys", location.getOtherCategoryKeys());
            result.put("viewCategories", location.getViewCategories());

            if (location.isCustom()) {
                result.put("name", location.getName());
                result.put("imageName", location.getImageName());
                // Null POS keys are skipped, so the decoder's has() checks read them back as null.
                if (location.getPosKey() != null) {
                    result.put("posKey", location.getPosKey());
                }
                if (location.getExportPOSKey() != null) {
                    result.put("exportPOSKey", location.getExportPOSKey());
                }
                result.put("flags", location.getFlags());
                // The parent is written by its key only. With no parent the value is null, and put
                // drops the entry.
                final String parentKey = location.getParentLocation() != null ? location.getParentLocation().getKey() : null;
                result.put("parentLocation", parentKey);
            }
            else if (!TextUtils.isEmpty(location.getName())) {
                result.put("name", location.getName());
            }

            return result;
        } catch (JSONException e) {
            // Callers receive null here instead of a partly built object.
            ZYLog.log("JSONException when encoding location: %s", location.getKey());
            return null;
        }
    }
}
