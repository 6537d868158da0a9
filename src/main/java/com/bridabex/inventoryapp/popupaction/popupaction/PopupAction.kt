/*
 * Ties a bubble-shaped popup list to an anchor view. Construction inflates the bubble, wraps it in
 * a `PopupWindow`, fills it with one row per item and measures it once. The anchor's click
 * listener then places the popup and shows it. `init` must call `initAndCustomizePopup` before
 * `buildPopup`, which reads the window's content view, and must measure after `buildPopup` so the
 * size includes the rows. Choosing a row reports its title, subtitle and value to the listener,
 * then dismisses the window.
 */
package com.bridabex.inventoryapp.popupaction.popupaction

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.daasuu.bl.ArrowDirection
import com.daasuu.bl.BubbleLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.screenWidthAndHeight
import com.bridabex.inventoryapp.popupaction.PopupActionItem

@SuppressLint("InflateParams")
class PopupAction(
    var context: Context,
    val anchorView: View,
    val popupActionType: PopupActionType,
    val popupActionItemsList: List<PopupActionItem>,
    val popupActionListener: PopupActionListener
) {

    /**
     * Assigned in `initAndCustomizePopup`; reading it before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var popupWindow: PopupWindow

    private lateinit var bubbleLayout: BubbleLayout
    private lateinit var windowManager: WindowManager

    init {

        val rootView = LayoutInflater.from(context).inflate(R.layout.popup_action_layout, null)
        bubbleLayout = rootView.findViewById(R.id.bubble)

        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Screen size is read once here and reused for every later click.
        val (screenWidth, screenHeight) = windowManager.screenWidthAndHeight()
        initAndCustomizePopup(bubbleLayout)

        buildPopup()

        // `UNSPECIFIED` specs let the bubble take its natural size, since it has no parent to
        // constrain it yet.
        bubbleLayout.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val popupWidth: Int = bubbleLayout.getMeasuredWidth()
        val popupHeight: Int = bubbleLayout.getMeasuredHeight()

        // This replaces any click listener the anchor already had; the position is recomputed on
        // each click, but the size measured above is reused.
        anchorView.setOnClickListener { view ->
            val (x, y, arrowAtBottom) = calculatePopupCoordinates(view, screenWidth, screenHeight, popupWidth, popupHeight)
            showPopup(x, y, arrowAtBottom)
        }

    }

    private fun bindView(view: View, item: PopupActionItem) {
        // Rows are bound only for `TITLESUB`, the one type `createView` handles.
        if (popupActionType == PopupActionType.TITLESUB){
            val textViewItemTitle: TextView = view.findViewById(com.bridabex.GoVentory.R.id.text_title)
            val textViewItemSubtitle: TextView = view.findViewById(R.id.text_subtitle)

            textViewItemTitle.text = item.title
            // A null subtitle hides its view, so the row shows the title alone.
            if (item.subtitle == null) {
                textViewItemSubtitle.visibility = View.GONE
            } else {
                textViewItemSubtitle.visibility = View.VISIBLE
            }
            textViewItemSubtitle.text = item.subtitle
            view.setOnClickListener {
                popupActionListener.onActionSelected(item.title, item.subtitle, item.value)
                popupWindow.dismiss()
            }
        }
    }

    private fun buildPopup(){
        // Clearing the container first keeps a repeated build from duplicating rows.
        popupWindow.getContentView().findViewById<LinearLayout>(R.id.container).removeAllViews()
        // Despite its name, `first` becomes true after the first row, so a divider goes before
        // every row but the first; three items give row, line, row, line, row.
        var first = false
        for (item in popupActionItemsList) {
            val view: View? = createView()
            view?.setBackgroundResource(R.drawable.list_selector)

            bindView(view!!, item)

            if (first) {
                val viewLine = View(context)
                viewLine.setBackgroundColor(Color.LTGRAY)

                popupWindow.getContentView().findViewById<LinearLayout>(R.id.container).addView(viewLine)
                // Layout params exist only after `addView`; the divider is one pixel high and as
                // wide as the container.
                viewLine.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT
                viewLine.getLayoutParams().height = 1
            } else {
                first = true
            }
            popupWindow.getContentView().findViewById<LinearLayout>(R.id.container).addView(view)
        }
    }

    private fun calculatePopupCoordinates(
        anchorView: View,
        screenWidth: Int,
        screenHeight: Int,
        popupWidth: Int,
        popupHeight: Int
    ): Triple<Int, Int, Boolean> {
        val anchorCoordinates = IntArray(2)
        // Window coordinates are used because `showAtLocation` positions the popup in the same
        // space.
        anchorView.getLocationInWindow(anchorCoordinates)
        val anchorRect = Rect(anchorCoordinates[0], anchorCoordinates[1], anchorCoordinates[0] + anchorView.width, anchorCoordinates[1] + anchorView.height)
        val x: Int
        val y: Int
        var arrowAtBottom = false

        // Compute the X coordinate
        x = if (anchorRect.left + popupWidth > screenWidth) {
            val left = anchorRect.left - (popupWidth - anchorView.width)
            if (left < 0) 0 else left
        } else {
            if (anchorView.width > popupWidth) {
                anchorRect.centerX() - popupWidth / 2
            } else {
                anchorRect.left
            }
        }

        // Compute the Y coordinate
        val verticalDistanceFromAnchorToTop = anchorRect.top
        val verticalDistanceFromAnchorToBottom = screenHeight - anchorRect.bottom
        // The popup goes above the anchor, with the arrow at its bottom, when there is more room
        // above than below.
        arrowAtBottom = verticalDistanceFromAnchorToTop > verticalDistanceFromAnchorToBottom
        y = if (arrowAtBottom) {
            // A popup taller than the space above is pinned at y = 15. Otherwise it sits just
            // above the anchor; anchor top 800 and popup height 300 give y = 500.
            if (popupHeight > verticalDistanceFromAnchorToTop) {
                15
            } else {
                anchorRect.top - popupHeight
            }
        } else {
            // Below the anchor, the popup's top touches the anchor's bottom edge.
            anchorRect.bottom
        }
        return Triple(x, y, arrowAtBottom)
    }

    private fun createView(): View? {
        val viewResourceId = when (popupActionType) {
            PopupActionType.TITLESUB -> R.layout.popup_action_title_subtitle
        }
        return LayoutInflater.from(context).inflate(viewResourceId, null)
    }

    private fun initAndCustomizePopup(bubbleLayout: BubbleLayout) {
        // `isOutsideTouchable` lets a touch outside the window dismiss it; the background set in
        // this block is replaced by the rounded white drawable set just after it.
        popupWindow = PopupWindow(context).apply {
            this.contentView = bubbleLayout
            isOutsideTouchable = true
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            animationStyle = android.R.style.Animation_Dialog
            setBackgroundDrawable(ContextCompat.getDrawable(context, com.bridabex.inventoryapp.R.drawable.popup_window_transparent))
        }
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.rounded_corner_white))

    }

    private fun showPopup(x: Int, y: Int, arrowAtBottom: Boolean) {
        // The arrow points toward the anchor: at the bottom when the popup sits above it, at the
        // top when below.
        val arrowDirection = if (arrowAtBottom) ArrowDirection.BOTTOM_CENTER else ArrowDirection.TOP_CENTER
        bubbleLayout.setArrowDirection(arrowDirection)
        // With `NO_GRAVITY`, x and y are offsets from the window's top-left corner; the anchor
        // supplies only the window to attach to.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)
    }

    interface PopupActionListener {
        /**
         * `subtitle` is typed `Any?`, but the rows here always pass the item's `String?` subtitle.
         */
        fun onActionSelected(title: String?, subtitle: Any?, value: Int)
    }
}
