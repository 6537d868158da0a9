/*
 * Lists the two ways to reach a budget approver, each with a fixed integer code: 1 for email and 2
 * for SMS.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

public enum OrderBudgetApproverContactType
{
    EMAIL(1),
    SMS(2);

    public final int type;

    public final int getType() {
        return this.type;
    }

    private OrderBudgetApproverContactType(int type) {
        this.type = type;
    }
}
