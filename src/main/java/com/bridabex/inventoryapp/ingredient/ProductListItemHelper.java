/*
 * Toggles one exclude area on a product list item and recomputes whether the item is enabled. It
 * first loads the stored Product by id. If that product's exclude areas force the given area, it
 * changes nothing and returns false. Otherwise it sets or clears the area's bit in the item's
 * flags, rebuilds the user exclude string, merges it with the admin string, and reparses the
 * merged string into the final flags before returning true.
 */
package com.bridabex.inventoryapp.ingredient;

import android.content.Context;

import com.bridabex.inventoryapp.ProductListItem;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;

public class ProductListItemHelper {

    public static boolean updateProductWithNewUserExcludeAreas(Context context, ProductListItem inventoryItem, ProductDisabledFlags areas, boolean checked) {
        Product product = RealmService.getInstance().find("id", inventoryItem.getProductId(), Product.class);
        // A null exclude-areas string is passed as an empty string.
        boolean forcedEnabled = ProductManager.productHasForcedFlag(product.getExcludeAreas() != null ? product.getExcludeAreas() : "", areas);
        if (!forcedEnabled) {
            // The item's stored flag value is normalised to a bitmask int, so the area can be
            // tested, inserted or removed as a bit.
            int flags = ProductDisabledFlags.Companion.getProductDisabledFlagFromValue(inventoryItem.getProductDisabledFlags()).rawValue();
            if (checked) {
                // The contains checks mean a repeated check or uncheck leaves the flags as they
                // are.
                if (!ProductDisabledFlags.Companion.contains(flags, areas)) flags = ProductDisabledFlags.Companion.insert(flags, areas);
            } else {
                if (ProductDisabledFlags.Companion.contains(flags, areas)) flags = ProductDisabledFlags.Companion.remove(flags, areas);
            }
            //get user updated excluded area string
            String userUpdatedExcludeAreas = ProductManager.reEvaluateExcludeAreas(inventoryItem.getExcludeAreas() != null ? inventoryItem.getExcludeAreas() : "", flags, areas);
            //combine excluded area string with admin excluded areas
            inventoryItem.setExcludeAreas(ProductManager.combineExcludeAreas(inventoryItem.getProduct().getExcludeAreas() != null ? inventoryItem.getProduct().getExcludeAreas() : "", userUpdatedExcludeAreas));
            //set up combined flags of both admin and user updated exclude areas as an int 'flags' variable.
            flags = ProductManager.parseDisabledFlagsFromString(inventoryItem.getExcludeAreas()).get(0);
            //set up product disabled flags
            inventoryItem.setProductDisabledFlags(flags);
            //decide if product should be enabled or not.
            inventoryItem.setEnabled(inventoryItem.getProductDisabledFlags() == ProductDisabledFlags.None.rawValue());
            inventoryItem.setModified(true);
            return true;
        }else{
            return false;
        }
    }
}
