/*
 * Boolean callback: true posts PostApprovalReject to the order detail view model; false calls
 * navigateToOrderList, but only when the fragment is hosted by a MainActivity.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.main.MainActivity

class ApprovalRejectCallbackThird(private val observer: ShareOrderPopupObserver) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {

                        if (it) {

                            observer.orderFragment.orderDetailViewModel.handle(InputAction.PostApprovalReject)

                        } else {

                            (observer.orderFragment.activity as? MainActivity)?.navigateToOrderList()
                        }
                    }
}
