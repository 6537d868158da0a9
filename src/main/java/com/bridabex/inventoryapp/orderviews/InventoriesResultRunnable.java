/*
 * Posted to the UI thread by InventoriesOperationClosure; forwards the finished operation's count
 * and error to the closure's LoadInventoriesCallback.
 */
package com.bridabex.inventoryapp.orderviews;

public class InventoriesResultRunnable implements Runnable {
    private final InventoriesOperationClosure closure;

    public InventoriesResultRunnable(InventoriesOperationClosure closure) {
        super();
        this.closure = closure;
    }

    @Override
    public void run() {
        closure.callback.callback(closure.operation.result.count, closure.operation.result.error);
    }
}
