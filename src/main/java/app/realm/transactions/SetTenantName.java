/*
 * Transaction body that sets the captured tenant's name to the string given at construction. The
 * string is passed on unchecked, so a null or empty name reaches the setter as is.
 */
package app.realm.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Tenant;

import io.realm.Realm;

public final class SetTenantName implements RealmService.OnTransaction {

    private final Tenant tenant;
    private final String name;

    public SetTenantName(Tenant tenant, String name) {
        this.tenant = tenant;
        this.name = name;
    }

    @Override
    public final void onTransactionBody(Realm realm) {
        tenant.setName(name);
    }
}
