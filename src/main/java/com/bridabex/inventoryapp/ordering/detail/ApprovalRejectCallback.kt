/*
 * Boolean callback: true sends PostApprovalReject to the order detail view model, while false
 * navigates to the order list only when the fragment's activity is a MainActivity.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.main.MainActivity

class ApprovalRejectCallback(private val observer: ShareOrderPopupObserver) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {

                        if (it) {

                            observer.orderFragment.orderDetailViewModel.handle(InputAction.PostApprovalReject)

                        } else {

                            (observer.orderFragment.activity as? MainActivity)?.navigateToOrderList()
                        }
                    }
}
