package app.realm.transactions;

import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Tenant;

import app.realm.proxy.v_2;

public final class SetTenantName implements RealmService.OnTransaction {

    private final Tenant tenant;
    private final String name;

    public SetTenantName(Tenant tenant, String name) {
        this.tenant = tenant;
        this.name = name;
    }

    /**
     * The realm argument is ignored; only the captured tenant's name changes, and a null name is
     * passed through.
     */
    @Override
    public final void onTransactionBody(v_2 realm) {
        tenant.setName(name);
    }
}
