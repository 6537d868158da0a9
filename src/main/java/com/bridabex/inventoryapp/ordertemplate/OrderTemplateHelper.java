/*
 * Holds one MutableLiveData of Loading state that observers can watch, reachable both as the
 * public field and through getLoading.
 */
package com.bridabex.inventoryapp.ordertemplate;

import com.bridabex.inventoryapp.ordering.common.Loading;

import androidx.lifecycle.MutableLiveData;

public final class OrderTemplateHelper {
    public final MutableLiveData<Loading> loading = new MutableLiveData<>();

    public final MutableLiveData<Loading> getLoading() {
        return loading;
    }
}
