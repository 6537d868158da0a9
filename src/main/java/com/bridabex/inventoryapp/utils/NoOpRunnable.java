/*
 * A Runnable whose run does nothing, shared through the one INSTANCE created in the static block;
 * ThrottleLiveData uses it as its starting runnable.
 */
package com.bridabex.inventoryapp.utils;

public final class NoOpRunnable implements Runnable {
    public static final com.bridabex.inventoryapp.utils.NoOpRunnable INSTANCE;

    public final void run() {
    }

    static {
        com.bridabex.inventoryapp.utils.NoOpRunnable instance = new com.bridabex.inventoryapp.utils.NoOpRunnable();
        INSTANCE = instance;
    }
}
