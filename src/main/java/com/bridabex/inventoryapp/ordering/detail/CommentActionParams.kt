/*
 * Groups a resolved flag, a comment length and the comment text.
 */
package com.bridabex.inventoryapp.ordering.detail

data class CommentActionParams(
        val orderResolved: Boolean,
        val commentLength: Int,
        val commentsText: String
)
