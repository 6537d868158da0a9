/*
 * Runnable that reports one changed row to the observer owner's adapter, and it takes the row
 * index and payload flag from an UpdateRowIndex action.
 */
package app.ui.withdrawal.adapter;

import com.bridabex.inventoryapp.withdrawalviews.item.AdapterAction;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemFragment;

public final class ItemChangedRunnable implements Runnable {
    public final AdapterAction action;
    public final WithdrawalItemFragment.AdapterActionObserver fragment;

    @Override
    public final void run() {
        // The action must be an AdapterAction.UpdateRowIndex, or a ClassCastException is thrown
        // when this runs, not when it is constructed.
        fragment.owner.getAdapter().notifyItemChanged(((AdapterAction.UpdateRowIndex) action).getIndex(), ((AdapterAction.UpdateRowIndex) action).isPayload());
    }

    public ItemChangedRunnable(AdapterAction action, WithdrawalItemFragment.AdapterActionObserver fragment) {
        this.action = action;
        this.fragment = fragment;
    }
}
