/*
 * Displays one scanned tag row with a product name, image and tag code, plus swipe-revealed
 * buttons for assigning, unassigning and deleting. The caller supplies the ViewBinderHelper, so
 * the swipe state is kept outside the holder and follows each row by key across recycling. Every
 * tap becomes a ScanAssignTagsViewModel.InputAction passed to handler.
 */
package com.bridabex.inventoryapp.rfid.assigntags.viewHolders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.bridabex.GoVentory.R
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsViewModel
import com.bridabex.inventoryapp.rfid.assigntags.models.ScanTagRow
import com.bridabex.inventoryapp.widget.ProductImageView

class ProductTagViewHolder private constructor(
        view: View,
        private val handler: (ScanAssignTagsViewModel.InputAction) -> Unit,
        private val viewBinderHelper: ViewBinderHelper
) : ItemViewHolder<ScanTagRow>(view) {

    private val context = view.context
    private val productImageView: ProductImageView = itemView.findViewById<ProductImageView>(R.id.productImageView)
    private val productNameText: TextView = itemView.findViewById(R.id.productNameText)
    private val tagText: TextView = itemView.findViewById(com.bridabex.inventoryapp.R.id.tagText)
    private val swipeLayout: SwipeRevealLayout = itemView.findViewById(R.id.swipeLayout)
    private val assignTagButton: TextView = itemView.findViewById(com.bridabex.inventoryapp.R.id.assignTag)
    private val unassignTagButton: TextView = itemView.findViewById(com.bridabex.inventoryapp.R.id.unassignTag)
    private val deleteTagButton: TextView = itemView.findViewById(com.bridabex.inventoryapp.R.id.deleteTag)
    private val tagView: ConstraintLayout = itemView.findViewById(com.bridabex.inventoryapp.R.id.tagView)

    override fun bind(item: ScanTagRow) {
        // The key is the string form of item.id, so the open or closed swipe state is looked up
        // per row id. Rows with equal ids share one state.
        val swipeKey = item.id.toString()
        viewBinderHelper.bind(swipeLayout, swipeKey)
        // Both buttons are hidden first so that a recycled holder never keeps a button from its
        // previous row. After that, at most one button is shown, and only for auto-assignable
        // rows. For example, auto-assignable and unassigned shows only assign, and a row that is
        // not auto-assignable shows neither.
        unassignTagButton.visibility = View.GONE
        assignTagButton.visibility = View.GONE
        if (item.isAutoAssignable) {
            if (item.isAssigned) {
                unassignTagButton.visibility = View.VISIBLE
                unassignTagButton.setOnClickListener {
                    // Closing by key before dispatching means the row is closed when the helper
                    // restores its state at the next bind.
                    viewBinderHelper.closeLayout(swipeKey)
                    handler.invoke(ScanAssignTagsViewModel.InputAction.Unassign(item))
                }
            } else {
                assignTagButton.visibility = View.VISIBLE
                assignTagButton.setOnClickListener {
                    viewBinderHelper.closeLayout(swipeKey)
                    handler.invoke(ScanAssignTagsViewModel.InputAction.AutoAssign(item))
                }
            }
        }

        tagView.setOnClickListener {
            handler.invoke(ScanAssignTagsViewModel.InputAction.OpenDetail(item))
        }
        // Only assigned rows show a tag code and the real product image. Others get a placeholder
        // image and a hidden code. Visibility is set in both branches because the views may still
        // hold another row's state.
        if (item.isAssigned) {
            tagText.visibility = View.VISIBLE
            tagText.text = item.tagCode
            productImageView.update(context, item.product, null, item.productImageOption)
        } else {
            productImageView.updateWithPlaceholder(context)
            unassignTagButton.visibility = View.GONE
            tagText.visibility = View.GONE
        }

        // Delete is wired for every row, whatever its assignment state.
        deleteTagButton.setOnClickListener {
            handler.invoke(ScanAssignTagsViewModel.InputAction.Delete(item))
        }
        productNameText.text = item.title
    }

    companion object {
        fun create(parent: ViewGroup, handler: (ScanAssignTagsViewModel.InputAction) -> Unit, viewBinderHelper: ViewBinderHelper): ProductTagViewHolder {
            val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return ProductTagViewHolder(inflater.inflate(com.bridabex.inventoryapp.R.layout.item_scan_tag, parent, false), handler, viewBinderHelper)
        }
    }
}
