/*
 * Callbacks for the summary actions, plus a percentage update passed as a double.
 */
package com.bridabex.inventoryapp.ordering.detail;

public interface SummaryActionListener {
    void callAction();
    void modifyOrderQuantitiesAction();
    void commentAction();
    void emailAction();
    void infoAction();
    void percentageUpdated(double value);
}
