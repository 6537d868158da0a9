/*
 * Starts a Retrofit call asynchronously through a CallbackWithRetry and relays its outcomes to a
 * plain Retrofit callback.
 */
package com.bridabex.inventoryapp.services;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RetrofitExtenstionsKt {

    public static final <T> void enqueueWithRetry(Call<T> call, Callback<T> callback) {
        // A null call or callback fails fast with an exception before anything is enqueued.
        Intrinsics.checkNotNullParameter(call, "$this$enqueueWithRetry");
        Intrinsics.checkNotNullParameter(callback, "callback");

        call.enqueue(new CallbackWithRetry<T>() {

            @Override
            public void onFailureAfterRetry(Call<T> call, Throwable t) {
                callback.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                callback.onResponse(call, response);
            }
        });
    }

}
