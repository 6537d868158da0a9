package com.bridabex.inventoryapp.withdrawalviews.item.viewholders

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.extensions.showAlert
import com.bridabex.inventoryapp.widget.BrandButton
import com.bridabex.inventoryapp.withdrawalviews.item.InputAction
import com.bridabex.inventoryapp.withdrawalviews.item.QNetImageIndex
import com.bridabex.inventoryapp.withdrawalviews.item.models.ListItem
import com.bridabex.inventoryapp.withdrawalviews.item.models.WithdrawalRow

/**
 * Binds the three QualityNet photo slots. A slot with a photo shows it with its remove button;
 * taps are reported through action.
 */
class PhotosImagesViewHolder(
    val parent: View,
    val action: (InputAction) -> Unit
) : WithdrawalItemViewHolder(parent) {

    override fun bind(item: ListItem) {
        if (item is WithdrawalRow.PhotosImagesCell) {
            bindSlot(item.bitmap1, R.id.photoImageView1, R.id.removeBtn1, QNetImageIndex.First, InputAction.RemoveFirstQualityNetImage)
            bindSlot(item.bitmap2, R.id.photoImageView2, R.id.removeBtn2, QNetImageIndex.Second, InputAction.RemoveSecondQualityNetImage)
            bindSlot(item.bitmap3, R.id.photoImageView3, R.id.removeBtn3, QNetImageIndex.Third, InputAction.RemoveThirdQualityNetImage)

            val hasImage = item.bitmap1 != null || item.bitmap2 != null || item.bitmap3 != null
            parent.findViewById<View>(R.id.imageLayout).visibility = if (hasImage) View.VISIBLE else View.GONE
            parent.findViewById<BrandButton>(R.id.button).apply {
                text = if (hasImage) item.altButtonText else item.buttonText
                setOnClickListener { action(InputAction.TakePhotoButtonClicked(item.key)) }
            }
            parent.findViewById<TextView>(R.id.mandatoryText).visibility =
                if (item.showMandatoryText) View.VISIBLE else View.GONE
        }
    }

    private fun bindSlot(bitmap: Bitmap?, imageId: Int, removeId: Int, index: QNetImageIndex, removeAction: InputAction) {
        val imageView = parent.findViewById<ImageView>(imageId)
        val removeButton = parent.findViewById<ImageButton>(removeId)
        val visibility = if (bitmap != null) View.VISIBLE else View.GONE
        // Resource 0 clears the bitmap a reused holder may still show.
        if (bitmap != null) imageView.setImageBitmap(bitmap) else imageView.setImageResource(0)
        imageView.visibility = visibility
        removeButton.visibility = visibility
        imageView.setOnClickListener { action(InputAction.DisplayQNetImageAction(index)) }
        // The remove action is sent only after the user confirms the alert.
        removeButton.setOnClickListener {
            it.context?.showAlert(
                resolveString(R.string.delete_image),
                resolveString(R.string.are_you_sure_delete_image),
                resolveString(R.string.ok),
                resolveString(R.string.cancel),
                onPositiveButtonTapped = { action(removeAction) }
            )
        }
    }
}
