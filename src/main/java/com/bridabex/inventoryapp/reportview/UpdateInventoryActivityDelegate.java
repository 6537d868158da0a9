/*
 * Declares two callbacks that pass an Activity, one with a flag for whether it can open.
 */
package com.bridabex.inventoryapp.reportview;

import android.app.Activity;

public interface UpdateInventoryActivityDelegate {
	public void readyToPerformWithUpdateInventoryActivity(Activity activity);
	
	public void updateInventoryActivity(Activity activity, boolean canOpenToActivity);
}
