/*
 * Callback that receives the deadline choice the user picked.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryhomeview;

public interface DeadlineDateChoiceInterface {
    public void onDeadlineDateChoiceClick(DeadlineChoicesItem deadlineChoicesItem);
}
