/*
 * Static helpers report the calling thread's id and the JVM's available processor count.
 */
package com.bridabex.inventoryapp.parallelism;

public class ThreadHelper {

    public static long getCurrentThreadId() {
        return Thread.currentThread().getId();
    }

    public static int getNumberOfCores() {
        // The count may change while the app runs, so read it when needed.
        return Runtime.getRuntime().availableProcessors();
    }
}
