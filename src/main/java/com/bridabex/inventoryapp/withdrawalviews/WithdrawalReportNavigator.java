/*
 * Callback for asking the host to show a withdrawal warning dialog.
 */
package com.bridabex.inventoryapp.withdrawalviews;

public interface WithdrawalReportNavigator {
    void showWithdrawalWarningDialog();
}
