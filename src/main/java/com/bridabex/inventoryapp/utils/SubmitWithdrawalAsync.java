/*
 * An AsyncTask built from three caller-supplied functions that starts itself. onPreExecution runs
 * first, doBackground produces an SVError off the main thread, and that result is passed to
 * onPostExecution. The constructor calls execute, so creating the object launches the task
 * immediately.
 */
package com.bridabex.inventoryapp.utils;

import android.os.AsyncTask;

import com.bridabex.inventoryapp.utilities.SVError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitWithdrawalAsync extends AsyncTask<Void, Void, SVError> {
    public final Function0<Unit> onPreExecution;
    public final Function0<SVError> doBackground;
    public final Function1<SVError, Unit> onPostExecution;

    public void onPreExecute() {
        super.onPreExecute();
        onPreExecution.invoke();
    }

    public SVError doInBackground(Void... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        return doBackground.invoke();
    }

    public void onPostExecute(SVError result) {
        super.onPostExecute(result);
        onPostExecution.invoke(result);
    }



    public SubmitWithdrawalAsync(Function0<Unit> onPreExecution, Function0<? extends SVError> doBackground, Function1<? super SVError, Unit> onPostExecution) {
        super();
        Intrinsics.checkNotNullParameter(onPreExecution, "onPreExecution");
        Intrinsics.checkNotNullParameter(doBackground, "doBackground");
        Intrinsics.checkNotNullParameter(onPostExecution, "onPostExecution");
        this.onPreExecution = onPreExecution;
        this.doBackground = (Function0<SVError>) doBackground;
        this.onPostExecution = (Function1<SVError, Unit>) onPostExecution;
        // execute runs last so that every field is assigned before any callback reads it.
        // AsyncTask requires execute to be called on the main thread, so the object must be
        // constructed there, and onPreExecution runs synchronously inside this call.
        execute();
    }
}
