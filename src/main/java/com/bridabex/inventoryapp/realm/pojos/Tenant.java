/*
 * Tenant records are looked up, created and attached to the current user through static helpers
 * that all go through the RealmService singleton. findOrCreateTenant is the central path. It looks
 * a tenant up by key with findTenantWithKey and passes an existing match to a SetTenantName
 * transaction; if there is no match it calls createTenant. assignCurrentTenant, globalTenant and
 * sharedTenant all build on it. The current tenant is not held in this class but read from and
 * written to the current User's tenant id, so currentTenant only sees what assignCurrentTenant or
 * resetCurrentTenant last stored there.
 */
package com.bridabex.inventoryapp.realm.pojos;

import android.text.TextUtils;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.services.userdefaults.User;

import app.inventory.util.InventoryUtils;
import app.realm.transactions.SetTenantName;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.realm.RealmObject;
import io.realm.RealmResults;
import app.realm.proxy.TenantRealmProxyInterface;

public class Tenant extends RealmObject
        implements DeleteRules, TenantRealmProxyInterface {

    public int id;
    public String key;
    public String name;
    public String imageName;

    /**
     * Returns null without touching the user when the key is null or empty, or when no tenant
     * comes back from findOrCreateTenant. Otherwise the user's tenant id is updated before the
     * tenant is returned, so a following currentTenant call resolves to it.
     */
    public static Tenant assignCurrentTenant(String tenantKey, String tenantName) {
        if (! TextUtils.isEmpty(tenantKey)) {
            Tenant tenant = findOrCreateTenant(tenantKey, tenantName);
            if (tenant != null) {
                User currentUser = User.Companion.getCurrent();
                currentUser.update(tenant.getId());
                return tenant;
            }
        }
        return null;
    }
    /**
     * The id comes from InventoryUtils.randomUuidHash rather than a counter, and the key and name
     * are set inside the same update block that creates the object. The tenant is then fetched
     * again by id through findTenant, rather than returning the object built inside the block.
     */
    public static Tenant createTenant(final String key, final String name) {
        final int id = InventoryUtils.randomUuidHash();
        RealmService.getInstance().update(realm -> {
            Tenant created = RealmService.getInstance().createObject(
                    Tenant.class, id
            );
            created.setKey(key);
            created.setName(name);
        });
        return findTenant(id);
    }
    /**
     * A null tenant id on the user yields null without a query. Any other value is looked up with
     * findTenant, which may itself return nothing.
     */
    public static Tenant currentTenant() {
        Integer tenantId = User.Companion.getCurrent().getTenantId();
        if (tenantId == null) {
            return null;
        } else {
            return findTenant(tenantId.intValue());
        }
    }
    @Override
    public void delete(DeleteRulesVisitor visitor) {

    }
    /**
     * An existing tenant keeps its id and key, but its name is handed to SetTenantName on every
     * call, so the latest name given wins. For example, sharedTenant always passes "[SHARED]".
     */
    public static Tenant findOrCreateTenant(String tenantKey, String tenantName) {
        Tenant tenant = findTenantWithKey(tenantKey);
        if (tenant != null) {
            RealmService.getInstance().update(new SetTenantName(tenant, tenantName));
            return tenant;
        } else {
            return createTenant(tenantKey, tenantName);
        }
    }
    public static Tenant findTenant(int id) {
        return RealmService.getInstance().find(
                "id", Integer.valueOf(id), Tenant.class
        );
    }
    /**
     * Several tenants may share one key, and the sort makes the choice deterministic by picking
     * the smallest id.
     */
    public static Tenant findTenantWithKey(String key) {
        List<Tenant> tenants = RealmService.getInstance().findAllAndConvert(
                "key", key, Tenant.class
        );
        // Oldest tenant (lowest id) first
        Collections.sort(tenants, new Comparator<Tenant>() {
            @Override
            public int compare(Tenant t1, Tenant t2) {
                return Integer.compare(t1.getId(), t2.getId());
            }
        });
        // For ids 42 and 7 stored under one key, the sorted list is [7, 42] and the tenant with id
        // 7 is returned. An empty list gives null.
        return tenants.isEmpty() ? null : tenants.get(0);
    }
    /**
     * Both keys come from the brand configuration, so the global and shared tenants are fixed per
     * brand rather than chosen per user.
     */
    public static String getGlobalTenantId() {
        return Brand.shared().info.globalTenantId;
    }
    public static String getSharedTenantId() {
        return Brand.shared().info.sharedTenantId;
    }
    public static Tenant globalTenant() {
        return findOrCreateTenant(getGlobalTenantId(), "[GLOBAL]");
    }
    /**
     * Passes -1 to the same User.update call that assignCurrentTenant uses with a real tenant id.
     */
    public static void resetCurrentTenant() {
        User currentUser = User.Companion.getCurrent();
        currentUser.update(-1);
    }
    public static Tenant sharedTenant() {
        return findOrCreateTenant(getSharedTenantId(), "[SHARED]");
    }
    public Tenant() { }
    /**
     * Both relation lists are queried on each call by matching "tenant.id" against this tenant's
     * id, instead of being stored as fields.
     */
    public RealmResults<ConfigurationEntity> getConfigurations() {
        return RealmService.getInstance().findAll(
                "tenant.id", Integer.valueOf(getId()), ConfigurationEntity.class
        );
    }
    public int getId() {
        return realmGet$id();
    }
    public String getKey() {
        return realmGet$key();
    }
    public String getName() {
        return realmGet$name();
    }
    public RealmResults<Store> getStores() {
        return RealmService.getInstance().findAll(
                "tenant.id", Integer.valueOf(getId()), Store.class
        );
    }
    public void setKey(String key) {
        realmSet$key(key);
    }
    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public int realmGet$id() {
        return this.id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$imageName() {
        return this.imageName;
    }

    @Override
    public void realmSet$imageName(String imageName) {
        this.imageName = imageName;
    }
}
