/*
 * Binds a photo row: when the item carries a bitmap, the image is shown in a layout sized to half
 * the screen width and the button takes the alternate text; without one, the image is cleared, the
 * layout hidden and the default button text used. Three click handlers report user intent through
 * the action callback, each tagged with the item's key: remove (after a confirmation alert), take
 * photo, and display image.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.showAlert
import com.bridabex.inventoryapp.widget.BrandButton
import com.bridabex.inventoryapp.withdrawalviews.item.InputAction
import com.bridabex.inventoryapp.withdrawalviews.item.halfScreenWidth
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow

class PhotoImageViewHolder(
    val parent: View,
    val action: (InputAction) -> Unit
) : WithdrawalItemViewHolder(parent) {
    /**
     * Items that are not photo cells leave the views untouched. Listeners are reassigned on every
     * bind, so a recycled holder reports the key of the item it currently shows.
     */
    override fun bind(item: ListItem) {
        if (item is WithdrawalRow.PhotoImageCell) {
            if (item.bitmap != null) {
                parent.findViewById<ImageView>(R.id.photoImageView).setImageBitmap(item.bitmap)
                // The height comes from halfScreenWidth of the view's context and is written into
                // the existing layout params before the layout is made visible.
                parent.findViewById<RelativeLayout>(R.id.photoImageViewLayout).layoutParams.height = halfScreenWidth(parent.context)
                parent.findViewById<RelativeLayout>(R.id.photoImageViewLayout).visibility = View.VISIBLE
                parent.findViewById<BrandButton>(R.id.button).text = item.altButtonText
            } else {
                // Resource id 0 clears the drawable, so a recycled view does not keep showing a
                // previous item's bitmap.
                parent.findViewById<ImageView>(R.id.photoImageView).setImageResource(0)
                parent.findViewById<RelativeLayout>(R.id.photoImageViewLayout).visibility = View.GONE
                parent.findViewById<BrandButton>(R.id.button).text = item.buttonText
            }

            // RemoveImage is sent only from the alert's positive button; cancelling sends nothing,
            // and a clicked view with no context shows no alert.
            parent.findViewById<ImageButton>(R.id.removeBtn).setOnClickListener {
                it.context?.let { ctx ->
                    ctx.showAlert(
                        alertTitle = resolveString(R.string.delete_image),
                        alertMessage = resolveString(R.string.are_you_sure_delete_image),
                        positiveButtonTitle = resolveString(R.string.ok),
                        negativeButtonTitle = resolveString(R.string.cancel),
                        onPositiveButtonTapped = { action(InputAction.RemoveImage(item.key)) }
                    )
                }
            }

            parent.findViewById<BrandButton>(R.id.button).setOnClickListener {
                action(InputAction.TakePhotoButtonClicked(item.key))
            }

            parent.findViewById<ImageView>(R.id.photoImageView).setOnClickListener {
                action(InputAction.DisplayImage(item.key))
            }
        }
    }
}
