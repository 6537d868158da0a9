/*
 * Callbacks through which withdrawal flow steps drive their host: pager and action-bar position,
 * the progress dialog, ending the flow, and submission errors.
 */
package com.bridabex.inventoryapp.withdrawalviews;

public interface WithdrawalFlowNavigator {
    public abstract void updateActionBar(int position);

    public abstract void updateViewPager(int position);

    public abstract void progressDialogState(boolean show);

    public abstract void endWithdrawalFlow();

    public abstract void showWithdrawalSubmissionErrorDialog(String reason);
}
