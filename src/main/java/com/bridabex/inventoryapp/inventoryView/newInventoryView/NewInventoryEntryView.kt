/*
 * Renders an inventory entry screen whose measure rows are grouped into sections, and keeps each
 * row's on-screen quantities in step with its data. `prepare` looks up the two table containers,
 * draws the rows and stores the listener. Each drawn row gets a `MeasureRowHolder` that is
 * remembered in a map keyed by the row, so `applyQuantityChanges` can refresh that row later. A
 * calculator container and keyboard are handed in through `attachCalculator` and must be attached
 * before any show or dismiss call, because those paths dereference them with `!!`. In portrait,
 * the calculator is made visible when a measure gains focus and slides down by its own height when
 * dismissed.
 */
package com.bridabex.inventoryapp.inventoryView.newInventoryView

import app.ui.entryclick.DecrementClickListener
import app.ui.entryclick.IncrementClickListener
import app.ui.entryclick.MeasureFocusClickListener
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridabex.inventoryapp.Brand
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.MeasureEntryType
import com.bridabex.inventoryapp.extensions.isPortrait
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.IndexPath
import com.bridabex.inventoryapp.inventoryView.inventoryentryview.InventoryEntryHelper
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureItem
import com.bridabex.inventoryapp.utilities.ZYLog
import com.bridabex.inventoryapp.widget.CalcKeyboard
import com.bridabex.inventoryapp.widget.DecrementButton
import com.bridabex.inventoryapp.widget.IncrementButton
import com.bridabex.inventoryapp.widget.RoundStepperButton

/**
 * Built from XML through the `AttributeSet` constructor. Its layout must contain
 * `productMeasureTable` and `weightTable`, because `prepare` finds them by id.
 */
class NewInventoryEntryView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs, 0) {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Set only in `prepare`, so drawing rows before `prepare` throws an uninitialized-property
     * error.
     */
    private lateinit var measureTableView: LinearLayout
    private lateinit var weightsTableView: LinearLayout
    /**
     * Filled during drawing and read by `applyQuantityChanges`. Lookups go through
     * `MeasureEntryRow` equality, and a row with no entry here is silently skipped.
     */
    private val viewHolderMapping = mutableMapOf<MeasureEntryRow, MeasureRowHolder>()

    var incrementControlListener: IncrementControlListener? = null

    private fun didSelectRowAt(path: IndexPath) {
        ZYLog.log("didSelectRowAt %s", path)
    }

    private fun getDimension(id: Int): Float = resources.getDimension(id)

    /**
     * Rebuilds the tables from scratch. Both containers are emptied and the weights table is
     * hidden, then, section by section, an optional header and one inflated row per entry are
     * appended in order.
     */
    private fun drawProductMeasureRows(sections: List<MeasureEntrySection>) {
        measureTableView.removeAllViews()
        weightsTableView.removeAllViews()
        weightsTableView.visibility = View.GONE

        // Headers appear only when there are two or more sections, and never above the first one.
        // With three sections, headers are added above sections 1 and 2 only.
        val showSectionHeaders = sections.size > 1
        sections.withIndex().forEach { (sectionIndex, section) ->

            // section title
            if (showSectionHeaders && sectionIndex > 0) {
                val textView = TextView(context)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.header_2_text_size))
                textView.setTypeface(null, Typeface.BOLD_ITALIC)
                textView.setTextColor(Color.BLACK)
                textView.text = section.product.name
                textView.maxLines = 1
                textView.tag = sectionIndex

                val textParam = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT)
                // Only a left inset is applied; the margin is converted from the dimension
                // resource to whole pixels.
                textParam.setMargins(getDimension(R.dimen.unit_35).toInt(), 0, 0, 0)

                textView.layoutParams = textParam
                measureTableView.addView(textView)
            }

            // each row
            section.rows.withIndex().forEach { (index, row) ->
                val view = inflater.inflate(R.layout.inventory_item_measure_row, measureTableView, false) as RelativeLayout
                // The row is inflated with its parent but not attached, so it takes layout params
                // from `measureTableView` and is then added explicitly.
                val holder = MeasureRowHolder(view)
                this.viewHolderMapping[row] = holder

                measureTableView.addView(view)

                // The row index comes first and the section index second. The row index restarts
                // at 0 in every section, so the pair is needed to identify a row.
                val path = IndexPath(index, sectionIndex)
                // Only rows of type `Quantity` are interactive; every other entry type is drawn
                // disabled.
                val enabled = row.entryType == MeasureEntryType.Quantity

                //// Configure row - Step 1
                row.measureName.let { holder.itemLabel.text = it }
                holder.totalLabel.text = row.convFactorText
                // Null quantities are shown as empty text rather than zero.
                holder.updateQuantities(row.quantity, row.summaryQuantity)
                // Steppers stay visible on every row; disabled rows differ only in enabled state
                // and colour.
                holder.incrementButton.visibility = View.VISIBLE
                holder.decrementButton.visibility = View.VISIBLE

                //// Configure row - Step 2
                val incrementClickListener = IncrementClickListener(holder, row)
                holder.incrementButton.setOnClickListener(incrementClickListener)

                val decrementClickListener = DecrementClickListener(holder, row)
                holder.decrementButton.setOnClickListener(decrementClickListener)

                val focusListener = MeasureFocusClickListener(holder, path)
                // A tap on the placeholder area passes this row's path to the focus listener.
                holder.placeHolder.setOnClickListener(focusListener)

                // Step 3 - only quantity rows are editable
                holder.itemLabel.isEnabled = enabled
                holder.totalLabel.isEnabled = enabled
                holder.resultField.isEnabled = enabled
                holder.summaryLabel.isEnabled = enabled
                // The holder's stepper styling sets both the enabled flag and the colours, so the
                // two cannot drift apart.
                holder.styleStepperButton(holder.incrementButton, enabled)
                holder.styleStepperButton(holder.decrementButton, enabled)
            }
        }
    }

    // region Keyboard
    private var calculatorLayout: RelativeLayout? = null
    private var calculatorKeyboard: CalcKeyboard? = null

    /**
     * Throws if `attachCalculator` was never called.
     */
    private val isKeyboardVisible: Boolean get() = this.calculatorLayout!!.visibility == VISIBLE

    private fun showKeyboard() {
        // determines if keyboard is already visible
        val shouldSlideDown = context.isPortrait && !this.isKeyboardVisible  // be warned that this relies on the keyboard not being detached from the parent view!

        if (shouldSlideDown) {
            this.slideInKeyboard()
        }
    }

    /**
     * Makes the calculator visible at once; no entry animation is run.
     */
    private fun slideInKeyboard() {
        Log.d("diagnose_keyboard", "testing keyboard animation slidein")

        this.calculatorLayout!!.visibility = VISIBLE
    }

    private fun slideOutKeyboard() {
        // Moves the calculator from its resting position down by one full height of itself, over
        // 350 ms.
        val heightTranslate = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
            TranslateAnimation.RELATIVE_TO_SELF, 1.0f)

        heightTranslate.duration = 350
        // Fill-after holds the view at the lowered position until `onAnimationEnd` hides it.
        // Clearing the animation there lets the next show start from the normal position.
        heightTranslate.fillAfter = true
        heightTranslate.isFillEnabled = true

        this.calculatorLayout!!.startAnimation(heightTranslate)

        heightTranslate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                this@NewInventoryEntryView.calculatorLayout!!.visibility = INVISIBLE
                this@NewInventoryEntryView.calculatorLayout!!.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
    // endregion

    fun measureHasFocus(path: IndexPath) {
        // The path is not used; any focused measure just requests the keyboard.
        showKeyboard()
    }

    private fun setupMeasureEntryCell(holder: MeasureRowHolder, entry: ProductMeasureItem) {
        val entryType = entry.info.entryType

        showKeyboard()
    }

    fun applyQuantityChanges(measureEntryRow: MeasureEntryRow) {
        // Pushes the row's current quantity and summary into its drawn holder; rows not drawn here
        // are ignored.
        viewHolderMapping[measureEntryRow]?.updateQuantities(measureEntryRow.quantity, measureEntryRow.summaryQuantity)
    }

    /**
     * Attaches the calculator layout and keyboard used for quantity entry
     */
    fun attachCalculator(container: RelativeLayout, keyboard: CalcKeyboard) {
        this.calculatorLayout = container
        this.calculatorKeyboard = keyboard
    }

    fun dismissKeyboard() {
        // The entered value is cleared whenever the keyboard is visible, but only in portrait is
        // it slid away. In landscape it stays on screen.
        if (isKeyboardVisible) {
            this.calculatorKeyboard!!.setValue("")

            if (context.isPortrait) {
                this.slideOutKeyboard()
            }
        }
    }

    /**
     * The containers must be found before drawing. The listener is stored only after all rows are
     * drawn.
     */
    fun prepare(measureSections: List<MeasureEntrySection>, incrementControlListener: IncrementControlListener) {
        // init product measure table views
        measureTableView = findViewById(R.id.productMeasureTable)
        weightsTableView = findViewById(R.id.weightTable)

        drawProductMeasureRows(measureSections)
        this.incrementControlListener = incrementControlListener
    }

    /**
     * Binds one inflated measure row: it finds the child views, applies brand colours, and later
     * updates the shown quantities.
     */
    inner class MeasureRowHolder(val rootView: RelativeLayout) {
        val itemLabel: TextView
        val totalLabel: TextView
        val resultField: EditText
        val summaryLabel: TextView
        val incrementButton: IncrementButton
        val decrementButton: DecrementButton
        val lastSection: View
        val placeHolder: View
        /**
         * Exposes the enclosing entry view as a plain JVM field on every holder.
         */
        @JvmField val parentView: NewInventoryEntryView = this@NewInventoryEntryView

        init {
            itemLabel = rootView.findViewById(R.id.txtItem)
            totalLabel = rootView.findViewById(R.id.txtTotal)
            resultField = rootView.findViewById(R.id.txtResult)
            summaryLabel = rootView.findViewById(R.id.itemResult)
            incrementButton = rootView.findViewById(com.bridabex.GoVentory.R.id.plus)
            decrementButton = rootView.findViewById(R.id.minus)
            lastSection = rootView.findViewById(R.id.last_section)
            placeHolder = rootView.findViewById(R.id.place_holder)

            // Storing the holder as the root view's tag lets code that only has the row view get
            // back its holder.
            this.rootView.tag = this

            // Brand selectors and colour state lists make the labels and the field change
            // appearance with the enabled state set during drawing.
            itemLabel.background = Brand.shared().background.inventoryItemBackgroundSelector(rootView.context)
            resultField.background = Brand.shared().background.inventoryItemQuantityBackgroundSelector(rootView.context)
            itemLabel.setTextColor(Brand.shared().colorList.inventoryColorStateList())
            resultField.setTextColor(Brand.shared().colorList.quantityTextColorStateList())
            totalLabel.setTextColor(Brand.shared().colorList.convFactorTextColorStateList())
            summaryLabel.setTextColor(Brand.shared().colorList.summaryQuantityTextColorStateList())
        }

        /**
         * Only the background colour depends on `enabled`; the border colour is the same in both
         * states.
         */
        fun styleStepperButton(stepperButton: RoundStepperButton, enabled: Boolean) {
            stepperButton.isEnabled = enabled

            if (enabled) {
                stepperButton.setButtonColor(Brand.shared().color.invEntryIncDecButtonBackground, Brand.shared().color.invEntryIncDecButtonBorder)
            } else {
                stepperButton.setButtonColor(Brand.shared().color.invEntryIncDecButtonDisabled, Brand.shared().color.invEntryIncDecButtonBorder)
            }
        }

        /**
         * Each value goes through the helper's quantity formatter, and a null value gives empty
         * text. A fresh helper is created on every call.
         */
        fun updateQuantities(decimal: Double?, summaryQuantity: Double?) {
            val helper = InventoryEntryHelper()
            val number = decimal?.let{helper.quantityNumberFormatter(it) } ?: ""
            this.resultField.setText(number)

            this.summaryLabel.text = summaryQuantity?.let { helper.quantityNumberFormatter(summaryQuantity) } ?: ""
        }

    }
}
