package com.bridabex.inventoryapp.realm.kotlinhelpers;

import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;

import app.realm.proxy.e0;
import app.realm.proxy.h0;
import app.realm.proxy.y;

/**
 * Observers get the collection each time it changes. The listener is attached only while the
 * LiveData has active observers.
 */
public final class LiveRealmData<T extends e0> extends LiveData<h0<T>> {
   public final h0<T> results;
   public final y<h0<T>> listener;

   @Override
   public void onActive() {
      this.results.addChangeListener(this.listener);
   }

   @Override
   public void onInactive() {
      this.results.removeChangeListener(this.listener);
   }

   /**
    * results must be non-null. No value is set here, so observers receive nothing until the first
    * change fires.
    */
   public LiveRealmData(h0<T> results) {
      super();
      Intrinsics.checkNotNullParameter(results, "results");
      this.results = results;
      this.listener = new y<h0<T>>() {
         @Override
         public void onChange(h0<T> changed) {
            LiveRealmData.this.setValue(changed);
         }
      };
   }
}
