/*
 * Realm transaction body that sets one location item's position to one past the value
 * ProductManager.highestProductPosition returns for the builder's location.
 */
package app.location.settings;

import io.realm.Realm;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;

/**
 * AppendPositionTransaction realm transaction moves the location item after the highest product position
 */
public class AppendPositionTransaction implements RealmService.OnTransaction {
    public final LocationItemSections builder;
    public final LocationItem item;

    public AppendPositionTransaction(LocationItemSections builder, LocationItem item) {
        this.builder = builder;
        this.item = item;
    }

    @Override
    public void onTransactionBody(Realm realm) {
        // The builder supplies only the location, and the Realm argument is not used; for example,
        // a highest position of 7 gives the item 8.0.
        double maxPosition = ProductManager.highestProductPosition(builder.location) + 1;
        item.setPosition(maxPosition);
    }
}
