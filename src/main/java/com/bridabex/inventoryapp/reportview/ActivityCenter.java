/*
 * Holds one shared instance, which defaultCenter creates on first use; setDefaultCenter replaces
 * it, and after passing null the next defaultCenter call builds a fresh one.
 */
package com.bridabex.inventoryapp.reportview;

import android.annotation.SuppressLint;

@SuppressLint("UseSparseArrays")
public class ActivityCenter {
    public static ActivityCenter sharedInstance = null;
    public String[] removableFiles;

    public static ActivityCenter defaultCenter() {

        if (sharedInstance == null)
            setDefaultCenter(new ActivityCenter());

        return sharedInstance;
    }

    public static void setDefaultCenter(ActivityCenter sharedInstance) {
        ActivityCenter.sharedInstance = sharedInstance;
    }
}
