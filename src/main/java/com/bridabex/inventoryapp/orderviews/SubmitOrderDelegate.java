/*
 * Callbacks for the outcome of submitting an order and for starting an upload.
 */
package com.bridabex.inventoryapp.orderviews;

import androidx.fragment.app.FragmentActivity;

public interface SubmitOrderDelegate {
    void orderSubmitted(int orderId);

    void orderNotSubmitted();

    void beginUpload(FragmentActivity fragmentActivity);
}
