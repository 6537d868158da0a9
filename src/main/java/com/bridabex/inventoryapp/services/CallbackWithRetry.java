/*
 * Wraps a Retrofit callback so failed requests are re-enqueued before the subclass's final failure
 * handler runs.
 */
package com.bridabex.inventoryapp.services;

import com.bridabex.inventoryapp.utilities.ZYLog;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class CallbackWithRetry<T> implements Callback<T> {

    public int retryCount;
    public final int TOTAL_RETRIES = 3;

    private void retry(Call<T> call) {
        if (call == null) {
            return;
        }

        // A Retrofit call can run only once, so a clone is enqueued with this same callback, which
        // keeps the shared count.
        Call<T> clonedCall = call.clone();
        if (clonedCall != null) {
            clonedCall.enqueue(this);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {

        ZYLog.log(t == null ? null : t.getLocalizedMessage());

        // retryCount starts at 0 and grows after each retry, so failures at counts 0 to 3 retry
        // and the fifth failure, at count 4, reaches onFailureAfterRetry.
        if (retryCount > TOTAL_RETRIES) {
            onFailureAfterRetry(call, t);
            return;
        }

        Request request;
        String requestLabel;
        if (call == null || (request = call.request()) == null || (requestLabel = request.method()) == null) {
            requestLabel = "Submitting Order";
        }

        ZYLog.log("Retrying... %s %d out of %d",
                requestLabel,
                retryCount,
                TOTAL_RETRIES);

        retry(call);
        retryCount++;
    }

    public abstract void onFailureAfterRetry(Call<T> call, Throwable t);
}
