/*
 * A Realm transaction body that, for every location item of one product, moves a saved default
 * position back into the item's position and then sets the default to -1.0. Items with no default,
 * or with a default of zero or less, are left unchanged. The -1.0 marker therefore makes a second
 * run skip the item. The task argument to the constructor is not kept.
 */
package app.settings;

import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.settings.StoreSettingsFragment;

import io.realm.Realm;

public class ResetDefaultPositionsTransaction implements RealmService.OnTransaction
{
    public final Product product;

    public ResetDefaultPositionsTransaction(StoreSettingsFragment.ResetItemsLayoutOrderTask task, Product product)
    {
        this.product = product;
    }

    // restores each saved default position and then clears it
    @Override
    public void onTransactionBody(Realm realm)
    {
        for (LocationItem locationItem : ProductManager.allLocationItemsForProduct(product))
        {
            // A null default is skipped first, which also keeps the unboxing in the comparison
            // below from throwing.
            if (locationItem.getDefaultPosition() == null) continue;
            // For example, a default of 3.0 sets the position to 3.0 and the default to -1.0,
            // while a default of 0 or -1.0 is left as it is.
            if (locationItem.getDefaultPosition() > 0)
            {
                locationItem.setPosition(locationItem.getDefaultPosition());
                locationItem.setDefaultPosition(-1.0);
            }
        }
    }
}
