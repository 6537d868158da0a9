package com.bridabex.inventoryapp.ordertemplate;

import com.bridabex.inventoryapp.ordering.common.Loading;

import h.n.t_2;

public final class OrderTemplateHelper {
    /**
     * getLoading returns this same instance, so every caller shares one holder.
     */
    public final t_2<Loading> loading = new t_2<>();

    public final t_2<Loading> getLoading() {
        return loading;
    }
}
