/*
 * Runnable that tells the observer owner's adapter that a row was inserted at the index carried by
 * an ItemInserted action.
 */
package app.ui.withdrawal.adapter;

import com.bridabex.inventoryapp.withdrawalviews.item.AdapterAction;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemFragment;

public final class ItemInsertedRunnable implements Runnable {
    public final AdapterAction action;
    public final WithdrawalItemFragment.AdapterActionObserver fragment;

    @Override
    public final void run() {
        // The action must be an AdapterAction.ItemInserted, or a ClassCastException is thrown when
        // this runs, not when it is constructed.
        fragment.owner.getAdapter().notifyItemInserted(((AdapterAction.ItemInserted) action).getIndex());
    }

    public ItemInsertedRunnable(AdapterAction action, WithdrawalItemFragment.AdapterActionObserver fragment) {
        this.action = action;
        this.fragment = fragment;
    }
}
