/*
 * Drives a RecyclerView list of product order settings from listModel, picking a holder for each
 * row by the item's integer type: section headers, product rows, par level headers and a
 * restore-defaults footer. Every product row uses the layout for the adapter's single ViewType,
 * fixed when the adapter is built. Edits and clicks coming back from holders are wrapped as
 * InputAction values and sent to the one handler callback; the adapter itself only reads
 * listModel. Horizontal scroll views from par level rows and headers are registered with one
 * shared HorizontalScrollManager, which is asked to fix their positions after each full bind.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.orderviews.CriticalComponent
import com.bridabex.inventoryapp.orderviews.ParLevelComponent
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListModel
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingItem
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ListingProductItem
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models.ViewType
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.CaseQuantityViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.CriticalViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.IncreasePercentViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ListingViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ParLevelFilterSectionViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ParLevelRowViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ParLevelSectionViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.RestoreDefaultsViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.SectionViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.SuggestiveViewHolder
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.viewholders.ViewHolderAction
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views.ParLevelSectionComponent
import com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.views.ParLevelStackComponent
import com.bridabex.inventoryapp.utils.exhaustive
import com.bridabex.inventoryapp.widget.CustomHorizontalScrollView
import com.bridabex.inventoryapp.widget.HorizontalScrollManager

/**
 * Holds no item data of its own: type selects the product row layout for every row,
 * canModifySettings is passed into each row component, and shouldExpandHandler is only handed to
 * Adjust rows.
 */
class ProductOrderSettingsAdapter(
    val type: ViewType,
    val listModel: ListModel,
    val canModifySettings: Boolean,
    val handler: (InputAction) -> Unit,
    val shouldExpandHandler: (ListingProductItem) -> Boolean
) : RecyclerView.Adapter<ListingViewHolder<ListingItem>>() {

    /**
     * Clients are added in onCreateViewHolder for ParLevel rows and for type 4 and 5 headers, so
     * one manager spans every such scroll view this adapter creates.
     */
    val horizontalScrollManager = HorizontalScrollManager()

    /**
     * The int returned here is the viewType received by onCreateViewHolder, so the values set on
     * ListingItem.type must be the ones matched there (0 to 5), or creation throws.
     */
    override fun getItemViewType(position: Int): Int = listModel.getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder<ListingItem> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Section headers; only type 0 toggles expand/collapse on click
            0, 2 -> {
                val contentView = layoutInflater.inflate(R.layout.product_order_settings_section, parent, false)
                val viewHolder = SectionViewHolder(contentView)
                if (viewType == 0) {
                    contentView.setOnClickListener {
                        // A click can arrive while the holder has no adapter position, for example
                        // during a layout change; NO_POSITION would not be a usable index for the
                        // handler, so the click is dropped.
                        if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                            handler(InputAction.ToggleExpandCollapse(viewHolder.adapterPosition))
                        }
                    }
                }
                // This return leaves onCreateViewHolder straight away, while the other branches
                // yield their holder as the value of the outer when.
                return viewHolder as ListingViewHolder<ListingItem>
            }
            // Product row, laid out according to the adapter's view type
            1 -> {
                // The branch result is checked with exhaustive, so adding a ViewType without a
                // branch here fails to compile; the holder is then cast to the shared ListingItem
                // holder type.
                when(type) {
                    ViewType.Adjust -> {
                        val component = TextPopoverOrSliderComponent(parent.context).apply {
                            setEditTextAvailable(canModifySettings)
                            setCanModify(canModifySettings)
                        }
                        // Value edits come back through increasePercentChanged, while a click on
                        // the whole component asks the handler to toggle that row.
                        val viewHolder = IncreasePercentViewHolder(component, shouldExpandHandler, ::increasePercentChanged)
                        component.setOnClickListener {
                            if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                                handler(InputAction.ToggleIncreasePercentItem(viewHolder.adapterPosition))
                            }
                        }
                        viewHolder
                    }
                    ViewType.ParLevel -> {
                        val parLevelStackComponent = ParLevelStackComponent(parent.context).apply {
                            canModify = canModifySettings
                        }
                        // The row's scroll view is found by id inside the component and registered
                        // with the shared manager, alongside the header scroll views from types 4
                        // and 5.
                        val genericScrollView = parLevelStackComponent.parentView.findViewById<CustomHorizontalScrollView>(R.id.parLevelScroll)
                        horizontalScrollManager.addClient(genericScrollView)
                        // The order days are read from listModel once, when the holder is created,
                        // not on each bind.
                        ParLevelRowViewHolder(parLevelStackComponent, listModel.orderDays, ::parLevelChanged)
                    }
                    ViewType.Suggestive -> {
                        SuggestiveViewHolder(SuggestiveComponent(parent.context).apply {
                            setCanModify(canModifySettings)
                        }, ::suggestiveChanged)
                    }
                    ViewType.Critical -> {
                        CriticalViewHolder(CriticalComponent(parent.context).apply {
                            setCanModify(canModifySettings)
                        }, canModifySettings, ::criticalChanged)
                    }
                    ViewType.CaseLimit -> {
                        // Case limit rows reuse ParLevelComponent as their view.
                        CaseQuantityViewHolder(ParLevelComponent(parent.context).apply {
                            setCanModify(canModifySettings)
                        }, ::caseLimitChanged)
                    }
                }.exhaustive as ListingViewHolder<ListingItem>
            }
            // Par level filter header
            5 -> {
                // Built the same way as type 4 but with no click listener, so this header does not
                // trigger expand or collapse.
                val parLevelHeader = ParLevelSectionComponent(parent.context).apply {
                    setup(listModel.orderDays)
                }
                val genericScrollView = parLevelHeader.parentView.findViewById<CustomHorizontalScrollView>(R.id.orderDeliveryDayScroll)
                horizontalScrollManager.addClient(genericScrollView)
                ParLevelFilterSectionViewHolder(parLevelHeader) as ListingViewHolder<ListingItem>

            }
            // Par level section header, toggles expand/collapse on click
            4 -> {
                val parLevelHeader = ParLevelSectionComponent(parent.context).apply {
                    setup(listModel.orderDays)
                }
                val genericScrollView = parLevelHeader.parentView.findViewById<CustomHorizontalScrollView>(R.id.orderDeliveryDayScroll)
                horizontalScrollManager.addClient(genericScrollView)
                val viewHolder = ParLevelSectionViewHolder(parLevelHeader)
                parLevelHeader.setOnClickListener {
                    if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
                        handler(InputAction.ToggleExpandCollapse(viewHolder.adapterPosition))
                    }
                }
                viewHolder as ListingViewHolder<ListingItem>
            }
            // Restore to defaults footer
            3 -> {
                val restoreView = layoutInflater.inflate(R.layout.restore_to_defaults_layout, parent, false)
                // The view found under this id is cast to Button, so the layout must use a Button
                // there.
                val button = restoreView.findViewById<View>(R.id.restoreAllToDefaultsButton) as Button
                button.setOnClickListener {
                    restoreToDefaultsAction()
                }
                val viewHolder = RestoreDefaultsViewHolder(restoreView)
                viewHolder as ListingViewHolder<ListingItem>
            }
            else -> throw IllegalArgumentException("Invalid view holder type.")
        }
    }

    /**
     * Full bind: after the item is bound, every registered scroll view has its position fixed.
     * This runs for each holder bound, not just the par level ones.
     */
    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>, position: Int) {
        holder.bind(listModel.getItem(position))
        horizontalScrollManager.fixPositionsForAllScrollViews()
    }

    /**
     * Rebinds the item with the first payload when one is given, otherwise falls back to a full bind
     */
    override fun onBindViewHolder(holder: ListingViewHolder<ListingItem>, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is passed to the holder and any others are ignored. With no
        // payloads, super calls the two-argument bind above, so the scroll fix runs only on that
        // path.
        if (payloads.isNotEmpty()) {
            holder.bind(listModel.getItem(position), payloads.first())
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Must agree with the range of positions that listModel.getItem accepts, since both binds and
     * getItemViewType index it with the position.
     */
    override fun getItemCount(): Int = listModel.size()

    private fun caseLimitChanged(item: ListingProductItem, caseLimit: Double?) {
        handler(InputAction.CaseLimitChanged(item, caseLimit))
    }

    private fun parLevelChanged(action: ViewHolderAction) {
        // Each holder action is turned into its matching InputAction, and exhaustive makes an
        // unhandled ViewHolderAction subtype a compile error.
        when (action) {
            is ViewHolderAction.OrderDayParLevelChanged -> handler(InputAction.ParLevelChanged(action.item, action.orderDay, action.value))
            is ViewHolderAction.ProductParLevelChanged -> handler(InputAction.ProductParLevelChanged(action.item, action.value))
        }.exhaustive
    }

    private fun criticalChanged(item: ListingProductItem, isCritical: Boolean) {
        handler(InputAction.CriticalChanged(item, isCritical))
    }

    private fun suggestiveChanged(item: ListingProductItem, isSuggestive: Boolean) {
        handler(InputAction.SuggestiveChanged(item, isSuggestive))
    }

    private fun restoreToDefaultsAction() {
        handler(InputAction.RestoreDefaults)
    }

    private fun increasePercentChanged(item: ListingProductItem, increasePercent: String) {
        val numberOnly = increasePercent.substring(0, (increasePercent.length - 1))
        val numberToUse = numberOnly.toDouble()
        // The handler receives a fraction, not a percent: 15.0 / 100 gives 0.15.
        handler(InputAction.IncreasePercentUpdated(item, numberToUse.div(100)))
    }
}
