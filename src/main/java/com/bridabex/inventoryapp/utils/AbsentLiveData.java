/*
 * A LiveData that posts null when it is built, so once the main thread handles the post, observers
 * get a single null value; Companion.create returns a new one.
 */
package com.bridabex.inventoryapp.utils;

import androidx.lifecycle.LiveData;

public final class AbsentLiveData<T> extends LiveData<T> {


    public AbsentLiveData() {
        postValue(null);
    }




    public static final class Companion {

        public final <T> LiveData<T> create() {
            return new AbsentLiveData<T>();
        }

        public Companion() {

        }

    }
    public static final Companion Companion = new Companion();
}
