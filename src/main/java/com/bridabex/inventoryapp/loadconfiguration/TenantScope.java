/*
 * Defines three tenant scopes and maps each one to a Tenant object or tenant identifier through
 * Tenant's static accessors. For Current, both lookups fall back to the shared tenant when there
 * is no current tenant.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.realm.pojos.Tenant;

public enum TenantScope {

    Current,
    Shared,
    Global;

    TenantScope() {

    }

    /**
     * Switches on the scope passed as the argument, not on the constant it is invoked on; Current
     * yields sharedTenant() when currentTenant() is null.
     */
    public final Tenant findTenant(TenantScope tenantScope) {
        Tenant tenant = null;
        switch (tenantScope) {
            case Current:
                tenant = Tenant.currentTenant() != null ? Tenant.currentTenant() : Tenant.sharedTenant();
                break;
            case Shared:
                tenant = Tenant.sharedTenant();
                break;
            case Global:
                tenant = Tenant.globalTenant();
                break;
        }
        return tenant;
    }

    /**
     * Same mapping for identifiers; Current falls back to the brand's configured shared tenant id,
     * and the result can still be null if an accessor returns null.
     */
    public final String getIdentifier(TenantScope tenantScope) {
        String tenantIdentifier = null;
        switch (tenantScope) {
            case Current:
                tenantIdentifier = Tenant.currentTenant() != null ? Tenant.currentTenant().getKey() : Brand.shared().info.sharedTenantId;
                break;
            case Shared:
                tenantIdentifier = Tenant.getSharedTenantId();
                break;
            case Global:
                tenantIdentifier = Tenant.getGlobalTenantId();
                break;
        }
        return tenantIdentifier;
    }
}
