/*
 * Builds and places an anchored popup with a pointing arrow. The constructor inflates a layout
 * holding a scrollable content column and four arrow images, and wraps it in a focusable
 * PopupWindow. show adds inset and toolbar shifts to the anchor's window location and asks
 * position for a side, coordinates and an optional height cap. It then keeps the one matching
 * arrow and opens the window. With repositionNeeded, show stores the anchor and shifts, and a
 * layout listener on the content reruns the same computation through repositionIfNeeded. With
 * dismissOnRotate, a receiver registered on each show dismisses the popup on configuration
 * changes.
 */
package com.bridabex.inventoryapp.newpopup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.extensions.screenWidthAndHeight
import com.bridabex.inventoryapp.orderviews.ordersettings.dayofweekdetails.models.Choice
import com.bridabex.inventoryapp.widget.ActionBar

import java.lang.ref.WeakReference
import java.util.NoSuchElementException

abstract class Popup(val context: Context,
                     private val repositionNeeded: Boolean = false,
                     actionWidth: Boolean = true,
                     private val dismissOnRotate: Boolean = true) {
    private var popupLayout = LayoutInflater.from(context).inflate(R.layout.popup_layout_vertical, null)
    val linearContent = popupLayout.findViewById<LinearLayout>(R.id.container)
    val scroller: ScrollView = popupLayout.findViewById(R.id.scroller)
    /**
     * Captured once at construction, so a height cap set by show or repositionIfNeeded can be
     * undone before the next measurement.
     */
    private val scrollerDefaultHeight = scroller.layoutParams.height

    val popupWindow: PopupWindow

    private var windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var orientationBroadcast: OrientationBroadcastReceiver? = null

    private var orientationIntent = IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);

    /**
     * Horizontal nudge for the arrow in the above/below cases: subtracted when the popup is
     * right-aligned to the anchor, added otherwise.
     */
    private val arrowSmallShifting = toPx(6)

    /**
     * Assigned only by show and only when repositionNeeded is true; repositionIfNeeded reads them
     * and must not run before such a show.
     */
    private lateinit var anchor: View
    private lateinit var currentPosition: Position
    /**
     * The inset and toolbar shifts from the last show, reused so a repositioning computes the same
     * anchor rectangle.
     */
    private var lastHorizontalShift = 0
    private var lastVerticalShift = 0

    /**
     * Registered only when repositionNeeded is true; it fires on every global layout of the
     * content, for example after the content changes size.
     */
    private val layoutChangeListener = object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {

            repositionIfNeeded()
        }
    }

    /**
     * Hook for subclasses, called from the dismiss listener after any orientation receiver has
     * been unregistered.
     */
    open fun onDismiss() {

    }

    /**
     * Read by position: while false the popup only goes above or below the anchor.
     */
    var allowAnchorOnSides = false
    var separators = true

    init {

        if (actionWidth) {
            scroller.layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.popup_action_width)
        }

        // All four arrows start visible; showArrow later keeps only the one facing the anchor and
        // sets the other three GONE.
        popupLayout.findViewById<ImageView>(R.id.arrow_down).visibility = View.VISIBLE
        popupLayout.findViewById<ImageView>(R.id.arrow_left).visibility = View.VISIBLE
        popupLayout.findViewById<ImageView>(R.id.arrow_right).visibility = View.VISIBLE
        popupLayout.findViewById<ImageView>(R.id.arrow_up).visibility = View.VISIBLE

        popupWindow = PopupWindow(popupLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupLayout.setLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        popupWindow.animationStyle = android.R.style.Animation_Dialog
        // Outside touches dismiss the window, and focusability lets it receive key events such as
        // back.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        // A 1x1 transparent bitmap gives the window an invisible, non-null background; PopupWindow
        // needs a background to handle outside touches on older platform versions.
        popupWindow.setBackgroundDrawable(BitmapDrawable(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)))

        // The receiver exists only in this case, and show registers it only when it is non-null.
        if (dismissOnRotate) {
            orientationBroadcast = OrientationBroadcastReceiver(popupWindow, context)
        }

        // Each show registers the receiver, so each dismissal, on rotation or otherwise, unregisters it.
        popupWindow.setOnDismissListener {
            orientationBroadcast?.let { context.applicationContext.unregisterReceiver(it) }
            onDismiss()
        }

        // The QA view is added during base construction, so it comes before any content a subclass
        // adds in its own initializer.
        if (SubWayApplication.isDebugMode) {
            addQADismissButton()
        }

        if (repositionNeeded) {
            linearContent.viewTreeObserver.addOnGlobalLayoutListener(layoutChangeListener)
        }
    }

    /**
     * Appends a transparent 1 dp tall, full-width view that dismisses the popup when clicked, and
     * that can be found by its content description.
     */
    private fun addQADismissButton() {
        val v = View(context).apply {
            setBackgroundColor(Color.TRANSPARENT)
            contentDescription = "QA_dismissButton"
        }

        linearContent.addView(v)

        val layoutParams = v.layoutParams as LinearLayout.LayoutParams

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = toPx(1)

        v.setOnClickListener {
            popupWindow.dismiss()
        }

    }

    private fun isApi19() = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT

    private fun isApi21() = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP

    private fun isApi24() = Build.VERSION.SDK_INT == Build.VERSION_CODES.N

    /**
     * Counts as expanded only when the bar uses AppBarLayout.Behavior with a zero offset; any
     * other behavior counts as collapsed. The bar must be a CoordinatorLayout child, or the cast
     * throws.
     */
    private fun isAppBArExpanded(abl: AppBarLayout): Boolean {
        val params = abl.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        return behavior is AppBarLayout.Behavior
                && behavior.topAndBottomOffset == 0
    }

    private fun repositionIfNeeded() {
        // Removed while updating, so the window update and param changes here do not retrigger
        // this method mid-run; it is re-added at the end.
        linearContent.viewTreeObserver.removeOnGlobalLayoutListener(layoutChangeListener)

        // Restoring the default height first lets the content be measured at full size, so an
        // earlier cap can be lifted when more room appears.
        scroller.layoutParams.height = scrollerDefaultHeight
        val position = position(anchor, lastHorizontalShift, lastVerticalShift)

        if (currentPosition != position) {
            currentPosition = position
        }

        val contentView = popupWindow.contentView
        currentPosition.cappedHeight?.let { scroller.layoutParams.height = it }
        // UNSPECIFIED gives the content's size, limited only by the scroller's capped height.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight

        showArrow(currentPosition.side, currentPosition.arrowDistance)
        popupWindow.update(currentPosition.x, currentPosition.y, width, height)
        linearContent.viewTreeObserver.addOnGlobalLayoutListener(layoutChangeListener)
    }

    /**
     * The arrow points at the anchor, so a popup on the Top side uses the downward arrow. distance
     * is the arrow's centre from the popup's left edge, or top edge for side placements; for
     * example distance 60 with a 20 px arrow gives a left margin of 50.
     */
    private fun showArrow(side: Side, distance: Int) {
        val showArrow = when (side) {
            Side.Top -> popupLayout.findViewById<ImageView>(R.id.arrow_down)
            Side.Bottom -> popupLayout.findViewById<ImageView>(R.id.arrow_up)
            Side.Left -> popupLayout.findViewById<ImageView>(R.id.arrow_right)
            Side.Right -> popupLayout.findViewById<ImageView>(R.id.arrow_left)
        }

        showArrow.visibility = View.VISIBLE

        val hideArrows = listOf(popupLayout.findViewById<ImageView>(R.id.arrow_down),
                popupLayout.findViewById<ImageView>(R.id.arrow_left),
                popupLayout.findViewById<ImageView>(R.id.arrow_right),
                popupLayout.findViewById<ImageView>(R.id.arrow_up))
                .minus(showArrow)

        for (i in hideArrows) {
            i.visibility = View.GONE
        }

        val params = showArrow.layoutParams as RelativeLayout.LayoutParams

        if (side == Side.Top || side == Side.Bottom) {
            params.leftMargin = distance - showArrow.measuredWidth/2
        } else {
            params.topMargin = distance - showArrow.measuredHeight/2
        }
    }

    /**
     * Adds a 1 dp light-gray line, inset 32 dp on the left and 8 dp on the right, after whatever
     * content is already there, so the order of calls sets where it lands.
     */
    fun addSeparator() {
        val v = View(context)

        v.setBackgroundColor(Color.LTGRAY)

        linearContent.addView(v)

        val layoutParams = v.layoutParams as LinearLayout.LayoutParams

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = toPx(1)
        layoutParams.rightMargin = toPx(8)
        layoutParams.leftMargin = toPx(32)
    }

    /**
     * Chooses the side with more vertical room, above or below. When allowed, it may switch to the
     * left or right if the content does not fit vertically and fits sideways. Example: screen
     * 1080x1920, anchor rect (900,1500,1000,1550), content 300x400. The space above (1500) beats
     * the space below (370), so the side is Top. Because 900+300 > 1080, x = 900-(300-100) = 700
     * and y = 1500-400 = 1100.
     */
    fun position(anchorView: View, xShift: Int = 0, yShift: Int = 0): Position {
        val (screenW, screenH) = windowManager.screenWidthAndHeight()

        var x: Int
        var y: Int

        val anchorLoc = IntArray(2)
        anchorView.getLocationInWindow(anchorLoc)
        // The shifts are added to the anchor's window location before it is compared with the
        // screen size.
        val left = anchorLoc[0] + xShift
        val top = anchorLoc[1] + yShift
        val right = left + anchorView.width
        val bottom = top + anchorView.height

        val rect = Rect(left, top, right, bottom)

        val spaceBelow = screenH - rect.bottom

        val spaceRight = screenW - rect.right

        val contentView = popupWindow.contentView
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight

        var side: Side
        var availableHeight: Int

        if (rect.top > spaceBelow) {
            side = Side.Top
            availableHeight = rect.top
        } else {
            side = Side.Bottom
            availableHeight = spaceBelow
        }

        // The last condition only switches sides when the anchor's height leaves more vertical
        // room than the chosen side has; Left or Right is taken only if the content width fits
        // there.
        if (allowAnchorOnSides && availableHeight < height && screenH - anchorView.height > availableHeight) {
            if (rect.left > spaceRight) {
                if (rect.left >= width) {
                    side = Side.Left
                }
            } else {
                if (spaceRight >= width) {
                    side = Side.Right
                }
            }
        }

        //get height of status bar
        var resultCappedHeight: Int? = null
        val statusBarHeight: Int
        val resources = context.getResources()
        // statusBarHeight is used only by the left/right branch below, to clamp y.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId != 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        } else {
            statusBarHeight = toPx(25) //just if status bar cant be determined
        }

        val arrowDistance: Int;

        if (side == Side.Top || side == Side.Bottom) {
            // When the content would overflow the right edge, the popup's right edge is aligned
            // with the anchor's right edge, clamped to x = 0.
            if (rect.left + width > screenW) {
                x = rect.left - (width - anchorView.width)
                if (x < 0) {
                    x = 0
                }

                arrowDistance = rect.centerX() - x - arrowSmallShifting
            } else {
                // A wider anchor centres the popup under it; otherwise their left edges line up.
                x = if (anchorView.width > width) rect.centerX() - width/2 else rect.left
                arrowDistance = rect.centerX() -x + arrowSmallShifting
            }

            if (side == Side.Top) {
                // Content taller than the space above is pinned to y = 0, and its scroller is
                // capped to that space.
                if (height > rect.top) {
                    y = 0
                    resultCappedHeight = rect.top
                } else {
                    y = rect.top - height
                }
            } else {
                if (height > spaceBelow) {
                    resultCappedHeight = spaceBelow
                }
                y = rect.bottom
            }
        } else  {
            // Side placements align the popup's bottom with the anchor's bottom, so y = bottom -
            // height.
            x = if (side == Side.Left) {
                rect.left - width
            } else {
                rect.right
            }

            //keep the popup below the status bar, except on API 19
            y = rect.top - (height - anchorView.height)
            if (y < 0) {
                y = if(isApi19()) 0 else statusBarHeight

                if (height > screenH - statusBarHeight) {
                    // y is 0 or statusBarHeight here, so the cap is the height left from y to the
                    // screen bottom.
                    resultCappedHeight = screenH - y
                }
            }

            arrowDistance = rect.centerY() - y
        }

        return Position(x, y, arrowDistance, side, resultCappedHeight)
    }

    /**
     * Recomputes the shifts and position on every call, so the same popup can be shown again at
     * another anchor.
     */
    open fun show(anchor: View) {
        if (orientationBroadcast != null) {
            // Registered on the application context, the same context the dismiss listener
            // unregisters it from.
            context.applicationContext.registerReceiver(orientationBroadcast, orientationIntent)
        }

        //shift by status bar, ActionBar and expanded AppBar heights
        var verticalShift = 0;
        var horizontalShift = 0;

        if (includeInsetsPositioning) {
            // From API 23 the stable top and left insets come from the anchor's root window
            // insets; earlier versions add only the status bar height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                verticalShift += anchor.rootWindowInsets.stableInsetTop
                horizontalShift += anchor.rootWindowInsets.stableInsetLeft
            } else {
                //add statusbar
                val statusBarHeight: Int
                val resources = context.getResources()
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId != 0) {
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                } else {
                    statusBarHeight = toPx(25) //just if status bar cant be determined
                }

                verticalShift += statusBarHeight
            }

            //add ActionBar
            val parentView = anchor.rootView.findViewById<LinearLayout>(com.bridabex.GoVentory.R.id.parentView)
            var abl: View? = null
            // If the root has this parent view, one of its direct children must be an ActionBar;
            // otherwise show throws NoSuchElementException.
            if (parentView != null) {
                for (i in 0 until parentView.childCount) {
                    val child = parentView.getChildAt(i)
                    if (child is ActionBar) {
                        abl = child
                        break
                    }
                }
                if (abl == null) {
                    throw NoSuchElementException("No element matching predicate was found.")
                }
            }

            if (abl != null) {
                verticalShift += abl.height
            }

            //Expanded appbar
            val appbarWrapper = anchor.rootView.findViewById<AppBarLayout>(com.bridabex.GoVentory.R.id.appbar)
            if (appbarWrapper != null) {
                if (isAppBArExpanded(appbarWrapper)) {
                    verticalShift += appbarWrapper.height
                }
            }
        }

        // Same reset as in repositionIfNeeded, so a cap left from an earlier show does not shrink
        // the measurement.
        scroller.layoutParams.height = scrollerDefaultHeight
        val position = position(anchor, horizontalShift, verticalShift)


        // Stored only here, for repositionIfNeeded to rebuild the same rectangle later.
        if (repositionNeeded) {
            this.anchor = anchor
            this.currentPosition = position
            this.lastHorizontalShift = horizontalShift
            this.lastVerticalShift = verticalShift
        }

        if (position.cappedHeight != null) {
            val scroller = popupLayout.findViewById<ScrollView>(R.id.scroller)
            scroller.layoutParams.height = position.cappedHeight!!
        }

        showArrow(position.side, position.arrowDistance)
        // With NO_GRAVITY the x and y from position are the popup's top-left corner.
        popupWindow.showAtLocation(anchor,Gravity.NO_GRAVITY, position.x, position.y)
    }

    /**
     * Holds the popup and context through weak references, so a receiver still registered on the
     * application context does not keep them in memory.
     */
    class OrientationBroadcastReceiver(popupWindow: PopupWindow, contextReference: Context): BroadcastReceiver() {
        private var popupWindowWeakReference: WeakReference<PopupWindow>? = WeakReference(popupWindow)
        private var contextReference: WeakReference<Context>? = WeakReference(contextReference)

        private fun dismissWindow() {
            // The popup's dismiss listener unregisters this receiver.
            popupWindowWeakReference?.get()?.dismiss()
        }

        /**
         * Any ACTION_CONFIGURATION_CHANGED broadcast dismisses the popup, not only a rotation.
         */
        override fun onReceive(context: Context, intent: Intent) {
            dismissWindow()
        }
    }

    /**
     * Read by show, so it must be set before show is called; while false no inset or toolbar
     * shifts are added.
     */
    var includeInsetsPositioning = false

    companion object {

        /**
         * Factory overloads pick the popup subclass by argument types, and each passes its
         * arguments straight to that subclass's constructor.
         */
        fun <T>initWith(context: Context, choices: List<Choice<T>>, value: T?, condition: ((T) -> Boolean)? = null): SelectionPopup<T> {
            return SelectionPopup(context, choices, value, condition)
        }

        fun <T>initWith(context: Context, choices: List<Choice<T>>, defaultValue: List<T>, condition: ((T) -> Boolean)? = null): MultiSelectionPopup<T> {
            return MultiSelectionPopup(context, choices, defaultValue, condition)
        }

        fun initWith(context: Context, choices: List<String>, items: Set<Int>): TogglePopup {
            return TogglePopup(context, choices, items)
        }

        fun initWith(context: Context, message: String): MessagePopup {
            return MessagePopup(context, message)
        }

        fun initWith(context: Context, selectedValue: Double, fine: Int = -100, coarse: Int = 100): StepperPopup {
            return StepperPopup(context, selectedValue, fine, coarse)
        }
    }
}

/**
 * The Int conversion truncates. For example, 14 dp at density 2.625 is 36.75, which becomes 36 px.
 */
fun toDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Also truncates: for example, 6 dp at density 2.625 is 15.75, which becomes 15 px.
 */
fun toPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * The extension and the top-level toPx(Int) would both compile to the same static JVM method, so
 * this one gets a separate JVM name.
 */
@JvmName("toPxOf")
fun Int.toPx(): Int = toPx(this)
