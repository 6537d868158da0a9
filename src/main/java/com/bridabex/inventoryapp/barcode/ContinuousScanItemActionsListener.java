/*
 * Actions on a ContinuousScanItem: editing it, reporting its deletion, and pausing, with a query
 * of the paused state.
 */
package com.bridabex.inventoryapp.barcode;

public interface ContinuousScanItemActionsListener {

	void editItem(ContinuousScanItem item);
	void pause(boolean pause);
	boolean isPaused();
	void didDeleteItem(ContinuousScanItem item);
}
