/*
 * Boolean callback: true hands PostApprovalReject to the fragment's order detail view model; false
 * opens the order list if the hosting activity is a MainActivity, otherwise nothing.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.main.MainActivity

class ApprovalRejectCallbackSecond(private val observer: ShareOrderPopupObserver) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {

                        if (it) {

                            observer.orderFragment.orderDetailViewModel.handle(InputAction.PostApprovalReject)

                        } else {

                            (observer.orderFragment.activity as? MainActivity)?.navigateToOrderList()
                        }
                    }
}
