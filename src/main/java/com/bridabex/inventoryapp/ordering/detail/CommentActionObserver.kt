package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.orderviews.orderPopups.CommentsDialogFragment

/**
 * This class is an observer that handles the event when the user requests to input comments on the order.
 */
class CommentActionObserver(private val orderFragment: OrderDetailFragment) : (CommentActionParams) -> Unit {

    /**
     * The dialog starts from the given params. The fragment's activity is force-unwrapped, so this
     * throws when the fragment is detached.
     */
    override fun invoke(it: CommentActionParams) {

        CommentsDialogFragment().apply {

            orderResolved = it.orderResolved
            orderCommentLength = it.commentLength
            comments = it.commentsText

            // Only the positive button is wired here; its text goes to the view model as
            // CommentSave.
            positiveButtonClicked = { text ->

                orderFragment.orderDetailViewModel.handle(InputAction.CommentSave(text))
            }

        }.show(orderFragment.activity!!.fragmentManager, "comments_dialog")
    }
}
