/*
 * Shows a yes/no alert built from a Prompt. Yes opens OrderExceptionFragment in main_frame on the
 * back stack, passing the prompt's completion as a serializable argument. It sets this fragment as
 * the target so the result can come back. No sends NoOrderException to the view model, but only
 * when a completion exists.
 */
package com.bridabex.inventoryapp.ordering.detail

import android.os.Bundle

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.ordering.exception.OrderExceptionFragment

import org.jetbrains.anko.alert

import java.io.Serializable

class SubscribePromptHandler(val fragment: OrderDetailFragment) : (Prompt) -> Unit {

    override fun invoke(prompt: Prompt) {
        fragment.requireContext().alert {
            title = prompt.title
            message = prompt.message
            // The user cannot dismiss the alert without choosing one of the two buttons.
            isCancelable = false
            positiveButton(resolveString(R.string.yes)) {
                val futureTarget = OrderExceptionFragment()
                val args = Bundle()
                args.putSerializable("completion", prompt.completion as Serializable?)
                futureTarget.arguments = args
                // The target fragment and OrderExceptionRequestCode route the new fragment's
                // result back to this OrderDetailFragment.
                futureTarget.setTargetFragment(fragment, OrderExceptionRequestCode)
                val fragmentManager = fragment.fragmentManager
                // A detached fragment has no manager, so Yes then only closes the dialog.
                if (fragmentManager != null) {
                    val transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.main_frame, futureTarget, null)
                    transaction.addToBackStack(null)
                    // This lets the replace run even after state is saved, though the transaction
                    // may then be lost.
                    transaction.commitAllowingStateLoss()
                }
            }
            negativeButton(resolveString(R.string.no)) {
                // With no completion, No just closes the dialog and the view model is not told.
                if (prompt.completion != null) {
                    fragment.orderDetailViewModel.handle(InputAction.NoOrderException(prompt.completion))
                }
            }
        }.show()
    }
}
