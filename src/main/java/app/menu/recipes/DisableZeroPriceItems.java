/*
 * Inside a RealmService transaction, finds every menu item of the updater's store and copies
 * updater.disabled onto the user-disabled flag of those priced at zero. Depending on that flag,
 * this can disable or re-enable them.
 */
package app.menu.recipes;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.recipesMenu.MenuRecipesUpdater;
import com.bridabex.inventoryapp.recipesMenu.database.data.MenuItem;

import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class DisableZeroPriceItems implements RealmService.OnTransaction {

    public final MenuRecipesUpdater.UpdaterParams updater;

    public DisableZeroPriceItems(MenuRecipesUpdater.UpdaterParams updater) {
        this.updater = updater;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        Iterable<MenuItem> items = RealmService
                .getInstance().findAll("store.id", updater.outer.storeId, MenuItem.class);
        Intrinsics.checkNotNullExpressionValue(items, "RealmService.getInstance\u2026Id, MenuItem::class.java)");
        for (MenuItem item : items) {
            // The comparison is exact, so a price of 0.001 is left alone, while -0.0 counts as
            // zero.
            if (item.getPrice() == 0.0) {
                item.setUserDisabled(updater.disabled);
            }
        }
    }
}
