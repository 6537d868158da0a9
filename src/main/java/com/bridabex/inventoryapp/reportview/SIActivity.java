/*
 * Abstract contract for an action that has a title, can be started from a FragmentActivity, and
 * tests and takes string items.
 */
package com.bridabex.inventoryapp.reportview;

import androidx.fragment.app.FragmentActivity;

public abstract class SIActivity {
    public abstract void start(FragmentActivity callback);
    public abstract String activityTitle();
    public abstract boolean canPerformWithActivityItems(String[] items);
    public abstract void prepareWithActivityItems(String[] items);
}
