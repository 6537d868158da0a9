/*
 * Callbacks that a withdrawal item summary uses to open an item, show alerts and ask to confirm
 * deleting an item.
 */
package com.bridabex.inventoryapp.withdrawalviews;

public interface WithdrawalItemSummaryNavigator {
    void openWithdrawalItemView(int withdrawalId, String withdrawalItemKey);

    void showNameAlert(String name);

    void showQuantityRequiredDialog();

    void showWithdrawalItemDeleteDialog(int withdrawalId, int itemIndex);
}
