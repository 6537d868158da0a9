/*
 * Wraps Realm query results in a LiveRealmData so they can be consumed as live data.
 */
package com.bridabex.inventoryapp.extensions;

import com.bridabex.inventoryapp.realm.kotlinhelpers.LiveRealmData;

import io.realm.RealmModel;
import io.realm.RealmResults;

import kotlin.jvm.internal.Intrinsics;

public final class RealmExtensionsKt {
    public static final <T extends RealmModel> LiveRealmData<T> asLiveData(RealmResults<T> $this$asLiveData) {
        Intrinsics.checkNotNullParameter($this$asLiveData, "$this$asLiveData");
        return new LiveRealmData<>($this$asLiveData);
    }
}
