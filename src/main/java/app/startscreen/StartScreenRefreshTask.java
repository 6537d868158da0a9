/*
 * A Runnable that ends the refreshing state of the fragment's swipeLayout; swipeLayout must be
 * non-null when it runs.
 */
package app.startscreen;

import com.bridabex.inventoryapp.inventoryView.StartScreenFragment;

public class StartScreenRefreshTask implements Runnable {
    public final StartScreenFragment fragment;

    public StartScreenRefreshTask(StartScreenFragment startScreenFragment) {
        this.fragment = startScreenFragment;
    }

    @Override
    public void run() {
        this.fragment.swipeLayout.setRefreshing(false);
    }
}
