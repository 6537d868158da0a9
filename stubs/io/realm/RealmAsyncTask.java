// Stand-in for Realm: handle of an asynchronous transaction; cancelling it rolls the transaction back if it has not committed.
package io.realm;

import java.util.concurrent.Future;

public class RealmAsyncTask {
    volatile boolean cancelled;
    private Future<?> future;

    void start(Future<?> future) {
        this.future = future;
    }

    public void cancel() {
        cancelled = true;
        future.cancel(false);
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
