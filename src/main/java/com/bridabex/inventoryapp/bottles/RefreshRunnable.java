/*
 * Runs on the UI thread after a LoadDataThread finishes, and either reapplies the search text or
 * rebinds the list through fillData, depending on the thread's filterAfterLoad flag.
 */
package com.bridabex.inventoryapp.bottles;

public class RefreshRunnable implements Runnable {

    final LoadDataThread loadThread;

    public RefreshRunnable(LoadDataThread parentThread) {
        this.loadThread = parentThread;
    }


    @Override
    public void run() {

        if (loadThread.filterAfterLoad) {
            loadThread.fragment.filterAndLoadData(loadThread.fragment.searchBar.getFilterString());
        } else {
            loadThread.fragment.fillData();
        }
    }
}
