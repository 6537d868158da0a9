/*
 * Exposes a RealmResults query as Android LiveData. A Realm change listener is attached only while
 * the LiveData has active observers and is removed when it has none. Each change pushes the
 * updated results out through setValue.
 */
package com.bridabex.inventoryapp.realm.kotlinhelpers;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.RealmChangeListener;

public final class LiveRealmData<T extends RealmObject> extends LiveData<RealmResults<T>> {
   public final RealmResults<T> results;
   public final RealmChangeListener<RealmResults<T>> listener;

   @Override
   public void onActive() {
      this.results.addChangeListener(this.listener);
   }

   @Override
   public void onInactive() {
      this.results.removeChangeListener(this.listener);
   }

   public LiveRealmData(RealmResults<T> results) {
      super();
      Intrinsics.checkNotNullParameter(results, "results");
      this.results = results;
      // The listener is kept in a field so that the same instance given to addChangeListener can
      // be passed to removeChangeListener in onInactive.
      this.listener = new RealmChangeListener<RealmResults<T>>() {
         @Override
         public void onChange(RealmResults<T> changed) {
            LiveRealmData.this.setValue(changed);
         }
      };
   }
}
