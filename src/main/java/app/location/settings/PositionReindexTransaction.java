/*
 * Realm transaction body that renumbers the location items shown in the builder's last built
 * sections as 1, 2, 3 and so on, in list order.
 */
package app.location.settings;

import io.realm.Realm;
import com.bridabex.inventoryapp.realm.RealmService;

/**
 * PositionReindexTransaction realm transaction corrects the positions of all the location items.
 */
public class PositionReindexTransaction implements RealmService.OnTransaction {
    public final LocationItemSections builder;

    public PositionReindexTransaction(LocationItemSections builder) {
        this.builder = builder;
    }

    @Override
    public void onTransactionBody(Realm realm) {
        // Only LocationItemRow entries are counted, so header rows take no number; for sections
        // [filter, title, A, B], A gets 1 and B gets 2. builder.sections must already be built.
        int index = 1;

        for (SectionBinder binder : builder.sections) {
            if (binder instanceof LocationItemRow) {
                LocationItemRow row = (LocationItemRow)binder;
                row.locationItem.setPosition(index);
                index++;
            }
        }
    }
}
