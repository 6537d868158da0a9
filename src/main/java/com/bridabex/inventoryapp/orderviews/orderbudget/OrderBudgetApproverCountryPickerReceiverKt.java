/*
 * Holds the action name that the country picker receiver matches, for senders to use.
 */
package com.bridabex.inventoryapp.orderviews.orderbudget;

public final class OrderBudgetApproverCountryPickerReceiverKt {
    public static final String receiverAction = "CountryPicked";
}
