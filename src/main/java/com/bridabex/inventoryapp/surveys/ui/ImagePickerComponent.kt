/*
 * Shows picked images as a horizontal strip of thumbnails followed by an add tile, holding at most
 * `limit` images. appendImages copies each content Uri to a file in the app's external files
 * directory and reads the EXIF orientation from that copy. It then decodes a downsampled bitmap
 * from the Uri, turns it upright and keeps the bitmap and file path as a LocalImage. update
 * rebuilds every child view from `images`, so changes made straight to the list show only after
 * update runs. Taps are passed to the addImageClicked and removeImageClicked callbacks, and
 * removeImageAt deletes both the file and the entry.
 */
package com.bridabex.inventoryapp.surveys.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.surveys.LocalImage
import com.bridabex.inventoryapp.utilities.ImageUtils
import com.bridabex.inventoryapp.utilities.Utilities
import com.bridabex.inventoryapp.utilities.ZYLog
import java.io.File
import kotlinx.android.synthetic.main.survey_image_picker_component.view.*

class ImagePickerComponent @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {

    // Runs when the add tile is tapped; choosing the images is left to whoever sets this callback.
    var addImageClicked: () -> Unit = {}
    // Gets the tapped thumbnail's position in images; a tap removes nothing by itself, only
    // removeImageAt does.
    var removeImageClicked: (index: Int) -> Unit = {}

    // Goes into the copied file names, so key "q7" and counter 3 give question_q7_image_3.
    var fileKey: String = ""
    // Lowering the limit below images.size keeps the existing thumbnails and only hides the add
    // tile.
    var limit: Int = 1
        set(value) { field = value; update() }
    var images: MutableList<LocalImage> = mutableListOf()

    private val requiredWidth: Int
    private val requiredHeight: Int
    // Only ever goes up, so within one instance a file name is never reused after a removal.
    private var nextImageAppendIndex: Int = 1

    init {
        // The 90x120 dp thumbnail size in pixels, used both for the button size and as the decode
        // target.
        requiredWidth = Utilities.getUtilities().convertDpToPixel(90f, context).toInt()
        requiredHeight = Utilities.getUtilities().convertDpToPixel(120f, context).toInt()
        // The layout must be inflated before update, because update works on its container.
        inflate(context, R.layout.survey_image_picker_component, this)

        update()
    }

    // The button is added before its params are read, because it gets them from the container on
    // addView; the cast assumes that container is a LinearLayout.
    private fun addImageButton(button: ImageButton) {
        container.addView(button)
        val layoutParams = button.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = requiredWidth
        layoutParams.height = requiredHeight
        layoutParams.leftMargin = Utilities.getUtilities().convertDpToPixel(8f, context).toInt()
    }

    private fun rotateImage(source: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        // The matrix form of createBitmap returns a new bitmap sized to the rotated bounds, with
        // filtering turned on.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }

    // For 90 and 270 degree rotations the image is decoded with swapped bounds
    private fun rotatedBitmap(uri: Uri, requiredWidth: Int, requiredHeight: Int, orienation: Int) : Bitmap? {
        // With a 90x120 dp target, a ROTATE_90 photo is decoded against 120x90, so after rotation
        // it fills the 90x120 thumbnail; mirrored or undefined orientations fall to else and stay
        // unrotated.
        return when(orienation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                Utilities.getUtilities().decodeSampledBitmapFromUri(context, uri, requiredHeight, requiredWidth)?.let {
                    rotateImage(it, 90f)
                }
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                Utilities.getUtilities().decodeSampledBitmapFromUri(context, uri, requiredHeight, requiredWidth)?.let {
                    rotateImage(it, 270f)
                }
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                Utilities.getUtilities().decodeSampledBitmapFromUri(context, uri, requiredWidth, requiredHeight)?.let {
                    rotateImage(it, 180f)
                }
            }
            else -> {
                Utilities.getUtilities().decodeSampledBitmapFromUri(context, uri, requiredWidth, requiredHeight)
            }
        }
    }

    // Reads the copied file rather than the Uri; a missing tag gives ORIENTATION_UNDEFINED, which
    // rotatedBitmap treats as no rotation.
    private fun rotationNeeded(path: String) : Int {
        val exif = ExifInterface(path)
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
    }

    fun appendImages(imagesToAppend: List<Uri>) {
        for (uri in imagesToAppend) {
            // Uris past the remaining room are skipped: with limit 3 and 2 images, only the first
            // Uri of a batch is taken.
            if (images.size < limit) {
                // The counter goes up on every copy, even when decoding later fails.
                val imageFile = File(context.getExternalFilesDir(null), "question_${fileKey}_image_${nextImageAppendIndex++}")
                Utilities.getUtilities().contentURiToFile(context, uri, imageFile)
                val rotationStatus = rotationNeeded(imageFile.path)
                val localBitmap = rotatedBitmap(uri, requiredWidth, requiredHeight, rotationStatus)
                // A null decode records nothing, though the copied file stays on disk.
                localBitmap?.let {
                    images.add(LocalImage(it, imageFile.path))
                    ZYLog.logNoFormat("Added local image at ${imageFile.path}")
                }
            }
        }
        // One rebuild for the whole batch.
        update()
    }

    fun removeImageAt(index: Int) {
        // Out-of-range indexes are ignored.
        if (index >= 0 && index < images.size) {
            val localImage = images[index]
            val file = File(localImage.path)
            file.delete()
            ZYLog.logNoFormat("Deleted local image at ${localImage.path}")
            // Later images move down one place, and the rebuild below gives their listeners the
            // new indexes.
            images.removeAt(index)
            update()
        }
    }

    fun update() {
        // Old buttons and their listeners are dropped on each call.
        container.removeAllViews()

        // With no images the range 0..-1 is empty.
        for(imageIndex in 0..images.size - 1) {
            val localImage = images[imageIndex]
            val button = ImageButton(context, attrs)
            button.setImageBitmap(localImage.bitmap)
            button.scaleType = ImageView.ScaleType.CENTER_CROP
            button.setPadding(0, 0, 0, 0)
            button.background = null
            button.setOnClickListener {
                // Captures the index from this rebuild, which stays correct only until the list
                // changes again.
                removeImageClicked(imageIndex)
            }
            addImageButton(button)
        }

        // The add tile comes last and appears only while there is room.
        if (images.size < limit) {
            val button = ImageButton(context, attrs)

            val fillColor = ContextCompat.getColor(context, R.color.transparent_white)
            val roundCorners: Drawable = ImageUtils.makeRoundCornersDrawable(context, fillColor, fillColor)

            button.setImageResource(R.drawable.add_icon)
            button.background = roundCorners
            button.setOnClickListener {
                addImageClicked()
            }
            addImageButton(button)
        }
    }
}
