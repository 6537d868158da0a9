/*
 * Process-wide static state shared by the app, with no instances.
 */
package com.bridabex.inventoryapp;

import java.util.Date;

public class Globals {

    public static Date SILastUpdateCheckTime;
    public static Date SILastUpdateNagTime;
    public static boolean SIUpdatingConfiguration;

    public static int SubExIDName = R.string.inventory_id;

    /**
     * Volatile, so a write by one thread is seen by the others.
     */
    public static volatile boolean LockBgOperations;
}
