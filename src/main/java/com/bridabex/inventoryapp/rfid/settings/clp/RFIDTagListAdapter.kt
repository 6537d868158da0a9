/*
 * Lists tag models in rows whose swipe, drag handle and click behaviour follow two adapter-wide
 * flags, canEdit and editMode, which each holder reads when it is bound. startSorting and
 * endEditing flip editMode, rebind every row and then report the new mode through the callback.
 * Each bind resets a recycled row and attaches fresh listeners that report the bound model or this
 * holder to the callback. isSwiping is written by every row's swipe listener and read by the owner
 * of the adapter.
 */
package com.bridabex.inventoryapp.rfid.settings.clp

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.rfid.encoding.TagModel
import com.chauthai.swipereveallayout.SwipeRevealLayout

/**
 * The tag models of the store. A row opens its model; when editing is allowed, swiping a row
 * reveals copy and delete, and sort mode shows handles that drag rows into a new order. The list is
 * the caller's, which moves and removes items itself.
 */
class RFIDTagListAdapter(
    private val tagModels: MutableList<TagModel>,
    private val callback: TagModelCallback,
    private val canEdit: Boolean
) : RecyclerView.Adapter<RFIDTagListAdapter.TagModelViewHolder>() {

    /**
     * True in sort mode.
     */
    var editMode = false
        private set

    /**
     * True while a row is being swiped, so the list does not scroll at the same time.
     */
    var isSwiping = false
        private set

    fun startSorting() = setEditMode(true)

    fun endEditing() = setEditMode(false)

    /**
     * notifyDataSetChanged rebinds every visible row, so each drag handle and swipe lock follows
     * the new mode before the callback hears of it.
     */
    private fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
        callback.onUpdate(editMode)
    }

    override fun getItemCount(): Int = tagModels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagModelViewHolder = TagModelViewHolder(parent)

    override fun onBindViewHolder(holder: TagModelViewHolder, position: Int) = holder.bind(tagModels[position])

    /**
     * The root view is a SwipeRevealLayout built in code rather than inflated; being an inner
     * class lets bind read editMode and canEdit of the adapter.
     */
    inner class TagModelViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(SwipeRevealLayout(parent.context)) {
        private val swipeLayout = itemView as SwipeRevealLayout
        private val copyButton = Button(parent.context).apply { setText(R.string.copy) }
        private val deleteButton = Button(parent.context).apply {
            setText(R.string.delete)
            setBackgroundColor(Color.RED)
            setTextColor(Color.WHITE)
        }
        private val nameText = TextView(parent.context)
        private val detailText = TextView(parent.context)
        private val dragHandle = TextView(parent.context).apply { text = "≡" }

        init {
            // The root is not inflated into the parent, so it gets list layout parameters here,
            // spanning the full width.
            swipeLayout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The first child is revealed by the swipe, the last one is the row itself.
            swipeLayout.addView(LinearLayout(parent.context).apply {
                addView(copyButton)
                addView(deleteButton)
            }, android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END))
            swipeLayout.addView(LinearLayout(parent.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundColor(Color.WHITE)
                addView(LinearLayout(parent.context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(nameText)
                    addView(detailText)
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(dragHandle)
            })
            // One flag serves all rows: any row sliding sets it, and any row settling open or
            // closed clears it.
            swipeLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onClosed(view: SwipeRevealLayout) { isSwiping = false }
                override fun onOpened(view: SwipeRevealLayout) { isSwiping = false }
                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) { isSwiping = true }
            })
        }

        @SuppressLint("ClickableViewAccessibility")
        fun bind(model: TagModel) {
            nameText.text = model.name
            detailText.text = "${model.type} · ${model.size}"
            // Holders are recycled, so the row is closed without animation; otherwise a row left
            // open would show copy and delete over another model.
            swipeLayout.close(false)
            // Swiping stays locked when editing is not allowed or while sorting, so copy and
            // delete cannot be revealed during a drag.
            swipeLayout.setLockDrag(!canEdit || editMode)
            dragHandle.visibility = if (editMode) View.VISIBLE else View.GONE
            // The drag starts on the first touch of the handle, and this holder is handed to the
            // callback; returning false leaves the event unconsumed.
            dragHandle.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) callback.startDragging(this)
                false
            }
            // Child 1 is the row, the second view added in init; its clicks are ignored while
            // sorting.
            swipeLayout.getChildAt(1).setOnClickListener { if (!editMode) callback.clicked(model) }
            copyButton.setOnClickListener {
                // The row animates closed before the copy is reported; for delete it closes at
                // once, and the list itself is left for the callback to change.
                swipeLayout.close(true)
                callback.duplicated(model)
            }
            deleteButton.setOnClickListener {
                swipeLayout.close(false)
                callback.deleted(model)
            }
        }
    }
}
