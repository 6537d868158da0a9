/*
 * Runnable that, when run, tells the observer owner's adapter that its whole data set changed.
 */
package app.ui.withdrawal.adapter;

import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemFragment;

public final class DataSetChangedRunnable implements Runnable {
    public final WithdrawalItemFragment.AdapterActionObserver fragment;

    @Override
    public final void run() {
        // The adapter is looked up when the runnable runs, not when it is built.
        fragment.owner.getAdapter().notifyDataSetChanged();
    }

    public DataSetChangedRunnable(WithdrawalItemFragment.AdapterActionObserver fragment) {
        this.fragment = fragment;
    }
}
