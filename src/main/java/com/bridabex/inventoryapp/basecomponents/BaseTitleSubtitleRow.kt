/*
 * A compound row view that inflates a swipe-reveal layout and adds it as a child. It exposes
 * setters for the title, type and subtitle text, their colours and visibility, and callbacks for
 * the delete button and row clicks. Styled XML attributes read during construction set the
 * starting title and type text and colours, and whether the arrow shows. The lateinit view fields
 * are all assigned in initUI, which init runs first, so they are ready before attribute handling
 * or any public call.
 */
package com.bridabex.inventoryapp.basecomponents

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.extensions.resolveColor

import com.chauthai.swipereveallayout.ViewBinderHelper

open class BaseTitleSubtitleRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var swipeRevealLayout: SwipeRevealLayout
    lateinit var swipeButtonsContainer: LinearLayout
    lateinit var rowLayout: LinearLayout
    lateinit var titleTextView: TextView
    lateinit var typeTextView: TextView
    lateinit var subTitleTextView: TextView
    lateinit var swipeDeleteTextView: TextView
    lateinit var rightArrowImageView: ImageView

    init {
        initUI()

        attrs?.let {
            // Attributes are read by position in the styleable array, so each index must match the
            // order of entries in R.styleable.BaseTitleSubtitleRow. When an attribute is absent
            // the defaults apply: black title, red type, arrow hidden.
            val typedArray = context.obtainStyledAttributes(it, R.styleable.BaseTitleSubtitleRow)

            // Retrieve the text and color values and update UI
            val titleText = typedArray.getString(2)
            val titleColor = typedArray.getColor(1, resolveColor(R.color.black))
            val typeText = typedArray.getString(4)
            val typeColor = typedArray.getColor(3, resolveColor(R.color.red))
            val isRightArrowVisible = typedArray.getBoolean(0, false)

            updateFields(titleText, titleColor, typeText, typeColor, isRightArrowVisible)

            // The TypedArray is recycled only after every value has been read, because reading
            // from a recycled array is not allowed.
            typedArray.recycle()
        }
    }

    private fun initUI() {
        // The layout is inflated without attaching it to this view, so its children are looked up
        // from the inflated views and the swipe layout is attached explicitly by addView below.
        // Without that call nothing would be shown.
        val rowView = LayoutInflater.from(context).inflate(R.layout.title_subtitle_row, this, false)
        swipeRevealLayout = rowView.findViewById(R.id.swipeLayout)
        swipeButtonsContainer = swipeRevealLayout.findViewById(R.id.swipeButtonsContainer)
        rowLayout = swipeRevealLayout.findViewById(R.id.title_subtitle_row)
        titleTextView = swipeRevealLayout.findViewById(R.id.title)
        typeTextView = swipeRevealLayout.findViewById(R.id.type)
        subTitleTextView = swipeRevealLayout.findViewById(R.id.subtitle)
        swipeDeleteTextView = swipeRevealLayout.findViewById(R.id.swipe_delete_btn)
        rightArrowImageView = swipeRevealLayout.findViewById(R.id.rightArrow)

        addView(swipeRevealLayout)
    }

    /**
     * Init always passes every argument, so the default texts are never used from there. A null
     * text simply shows an empty TextView.
     */
    private fun updateFields(titleText: String? = "", titleColor: Int, typeText: String? = "",
                             typeColor: Int, isRightArrowVisible: Boolean) {
        titleTextView.text = titleText
        titleTextView.setTextColor(titleColor)

        typeTextView.text = typeText
        typeTextView.setTextColor(typeColor)

        val rightArrow = findViewById<ImageView>(R.id.rightArrow)
        rightArrow.visibility = if (isRightArrowVisible) VISIBLE else GONE
    }

    fun changeRightImageSource(imageResource: Int) {
        val rightArrow = findViewById<ImageView>(R.id.rightArrow)
        rightArrow.setImageResource(imageResource)
    }

    /**
     * Passing true animates the row back to its closed position.
     */
    fun closeRow() {
        swipeRevealLayout.close(true)
    }

    /**
     * Disabling also paints the title and subtitle grey, while the type colour is left unchanged.
     * Re-enabling does not restore the earlier colours, so callers must set them again with
     * setTitleColor or setSubtitleColor.
     */
    fun disableRow(isEnabled: Boolean) {
        titleTextView.isEnabled = isEnabled
        typeTextView.isEnabled = isEnabled
        subTitleTextView.isEnabled = isEnabled
        if (!isEnabled) {
            titleTextView.setTextColor(resolveColor(R.color.disabled_grey))
            subTitleTextView.setTextColor(resolveColor(R.color.disabled_grey))
        }
    }

    /**
     * Same enabled toggling as disableRow but leaves every text colour as it is.
     */
    fun disableRowWithoutText(isEnabled: Boolean) {
        titleTextView.isEnabled = isEnabled
        typeTextView.isEnabled = isEnabled
        subTitleTextView.isEnabled = isEnabled
    }

    fun getText(): String {
        return titleTextView.text.toString()
    }

    fun getType(): String {
        return typeTextView.text.toString()
    }

    /**
     * While locked, the row cannot be dragged open to reveal the swipe buttons.
     */
    fun lockRow(isLocked: Boolean) {
        swipeRevealLayout.setLockDrag(isLocked)
    }

    /**
     * Each call replaces the previous listener on the delete button.
     */
    fun setOnDeleteListener(completion: () -> Unit) {
        swipeDeleteTextView.setOnClickListener {
            completion()
        }
    }

    fun setOnRowClickListener(completion: () -> Unit) {
        // The click is attached to the inner row layout, not to the swipe buttons, and goes
        // through the project's clickWithThrottle extension.
        rowLayout.clickWithThrottle {
            completion()
        }
    }

    fun setRightArrowVisibility(visibility: Int) {
        val rightArrow = findViewById<ImageView>(R.id.rightArrow)
        rightArrow.visibility = visibility
    }

    fun setRowLayoutColor(color: Int) {
        rowLayout.setBackgroundColor(color)
    }

    fun setRowVisibility(visibility: Int) {
        rowLayout.visibility = visibility
    }

    fun setSubTitle(name: String) {
        subTitleTextView.text = name
    }

    fun setSubtitleColor(color: Int) {
        subTitleTextView.setTextColor(color)
    }

    fun setSwipeContainerVisibility(isVisible: Boolean) {
        swipeButtonsContainer.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setText(name: String) {
        titleTextView.text = name
    }

    fun setTitleColor(color: Int) {
        titleTextView.setTextColor(color)
    }

    fun setType(name: String) {
        typeTextView.text = name
    }

    fun setTypeColor(color: Int) {
        typeTextView.setTextColor(color)
    }

    fun setTypeVisibility(visibility: Int) {
        typeTextView.visibility = visibility
    }

    /**
     * The helper tracks open or closed swipe state per rowId, so each data item needs its own id
     * for recycled rows to show the right state.
     */
    fun setViewBinderHelper(viewBinderHelper: ViewBinderHelper, rowId: String) {
        viewBinderHelper.bind(swipeRevealLayout, rowId)
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE, not a Boolean.
     */
    fun showSubtitle(visibility: Int) {
        subTitleTextView.visibility = visibility
    }
}
