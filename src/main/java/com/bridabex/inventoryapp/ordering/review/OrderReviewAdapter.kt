/*
 * Presents a ListModel as a RecyclerView list with five view types (0 header, 1 item row, 2 and 3
 * section rows, 4 summary), all read from listModel on each call. User events are turned into
 * InputAction values and passed to handler. They come from view-holder callbacks through the
 * ItemListener and HeaderListener overrides, from section-row clicks and from PO-number edits. The
 * adapter only reads listModel, so changes made through handler reach the list as notifications.
 * AdapterAction payloads update just the affected view, and a bind without a payload rebinds the
 * whole row.
 */
package com.bridabex.inventoryapp.ordering.review

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.SubWayApplication
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.detail.ItemListener
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import com.bridabex.inventoryapp.ordering.review.models.ListModel
import com.bridabex.inventoryapp.ordering.review.models.ListingItem
import com.bridabex.inventoryapp.ordering.review.models.OrderReviewItem
import com.bridabex.inventoryapp.ordering.review.models.SectionGrouping
import com.bridabex.inventoryapp.ordering.review.viewHolders.HeaderViewHolder
import com.bridabex.inventoryapp.ordering.review.viewHolders.ListingViewHolder
import com.bridabex.inventoryapp.ordering.review.viewHolders.OrderReviewItemViewHolder
import com.bridabex.inventoryapp.ordering.review.viewHolders.SectionViewHolder
import com.bridabex.inventoryapp.ordering.review.viewHolders.SummaryViewHolder
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton

class OrderReviewAdapter(val listModel: ListModel,
                         val handler: (action: InputAction) -> Unit)
    : RecyclerView.Adapter<ListingViewHolder<in ListingItem>>(), ItemListener, HeaderListener {

    // Alternating row background, starting with white after the header row
    private fun colorForRowPosition(rowPosition: Int): Int =
        Color.parseColor(if ((rowPosition - 1) % 2 == 0) "#ffffff" else "#e0e0e0")

    /**
     * Only visible entries are counted, so every position the RecyclerView asks for must map to an
     * item through listModel.getItem.
     */
    override fun getItemCount(): Int =  listModel.visibleCount

    /**
     * The item's own type code picks the holder, so it must be one of 0 to 4 or onCreateViewHolder
     * throws.
     */
    override fun getItemViewType(position: Int) = listModel.getItem(position).type

    override fun changeGrouping(sorting: ItemSorting) { handler(InputAction.ChangeGrouping(sorting)) }

    override fun startEditing(position: Int) { handler(InputAction.StartUpdateQuantity(position)) }

    override fun willChange(position: Int, changes: List<RowChange>) {
        handler(InputAction.WillUpdateQuantity(position, changes))
    }

    override fun endEditing(position: Int) { handler(InputAction.EndUpdateQuantity(position)) }

    override fun gotoSuggestion(orderDetailItem: OrderDetailItem) { }

    override fun toggleExpandCollapseAll() = handler(InputAction.ToggleExpandCollapseAll)

    /**
     * Each holder's listener is either this adapter or handler, so no holder holds the model
     * directly; the final unchecked cast gives every branch the same return type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListingViewHolder<ListingItem> {
        val layoutInflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            0 -> {
                val itemView = layoutInflater.inflate(R.layout.order_review_section_header,
                    parent, false)
                HeaderViewHolder(
                    itemView,
                    this)
            }
            1 -> {
                val itemView = layoutInflater.inflate(R.layout.order_review_row_layout,
                    parent, false)
                OrderReviewItemViewHolder(
                    itemView,
                    this)

            }
            // Types 2 and 3 share one layout; only type 3 moves the expand/collapse button right
            // by unit_12.
            2, 3 -> {
                val itemView = layoutInflater.inflate(R.layout.order_review_section,
                    parent, false)

                val imageButton = itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton)

                // With a safe cast, params of another layout type skip the indent instead of
                // throwing.
                val params = imageButton.layoutParams as? RelativeLayout.LayoutParams

                if (viewType == 3 && params != null) {
                    params.leftMargin += SubWayApplication.appContext.resources.getDimensionPixelSize(R.dimen.unit_12)
                }

                val viewHolder = SectionViewHolder(itemView)

                itemView.clickWithThrottle {
                    // adapterPosition is -1 while the holder has no bound position, so such clicks
                    // are dropped rather than toggling a wrong row.
                    if (viewHolder.adapterPosition != -1) {
                        handler(InputAction.ToggleExpandCollapse(viewHolder.adapterPosition))
                    }
                }

                viewHolder
            }
            4 -> {
                val itemView = layoutInflater.inflate(R.layout.order_review_summary, parent, false)

                // Every character outside ASCII letters and digits becomes a hyphen, so typing "AB
                // 12/x" leaves "AB-12-x" in the field.
                itemView.findViewById<EditText>(R.id.poNumberValue)
                    .addTextChangedListener(object: TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

                    private fun filter(input: String): String = input.replace(Regex("[^A-Za-z0-9]"), "-")

                    override fun afterTextChanged(s: Editable?) {
                        val stringInput = s.toString()
                        val filteredInput = filter(stringInput)

                        if (stringInput != filteredInput) {
                            // The watcher is detached while it rewrites the text, so its own edit
                            // does not run afterTextChanged again.
                            itemView.findViewById<EditText>(R.id.poNumberValue)
                                .removeTextChangedListener(this)
                            s?.replace(0, filteredInput.length, filteredInput)
                            itemView.findViewById<EditText>(R.id.poNumberValue).addTextChangedListener(this)
                        }

                        // Runs on every change, even when nothing was filtered, so handler always
                        // gets the current cleaned value.
                        handler(InputAction.UpdatePoNumber(filteredInput))
                    }
                })
                SummaryViewHolder(
                    itemView)
            }
            else -> throw IllegalArgumentException("this view type is not supported")
        } as ListingViewHolder<ListingItem>
    }

    override fun onBindViewHolder(holder: ListingViewHolder<in ListingItem>,
                                  position: Int,
                                  payloads: MutableList<Any>) {
        // Only the first payload is applied, and a payload of any other type changes nothing; with
        // no payloads, super falls through to the two-argument bind.
        if (payloads.isNotEmpty()) {
            val obj: Any = payloads.first()
            // Each action touches one view. A disabled sectionHeader locks the header on search,
            // and CommitEdit applies the changes carried in the action to the row's quantities.
            when (obj) {
                is AdapterAction.UpdateSectionHeader -> {
                    // Only the button's expanded state is refreshed from the section, not the
                    // whole row.
                    val section = listModel.getItem(position) as SectionGrouping
                    holder.itemView.findViewById<BrandDiscloseImageButton>(R.id.expandCollapseButton)
                        .setExpanded(section.isExpanded)
                }
                is AdapterAction.StartEdit -> {
                    // The amount popup opens only when the item at this position is an
                    // OrderReviewItem; otherwise the payload is ignored.
                    if (listModel.getItem(position) is OrderReviewItem) {
                        (holder as OrderReviewItemViewHolder).showAmountPopup((listModel.getItem(position) as OrderReviewItem).orderItem)
                    }
                }
                is AdapterAction.CommitEdit -> {
                    (holder as OrderReviewItemViewHolder).updateQuantities(listModel.getItem(position) as OrderReviewItem, obj.changes)
                }
                is AdapterAction.UpdateSummary -> {
                    (holder as SummaryViewHolder).update(obj.totalCases, obj.totalPrice, obj.totalDiscount, obj.isOverBudget)
                }
                is AdapterAction.UpdateLockHeader -> {
                    (holder as HeaderViewHolder).lockOnSearch(!listModel.sectionHeader.isEnabled)
                }
            }
        }
        else { super.onBindViewHolder(holder, position, payloads) }
    }

    override fun onBindViewHolder(holder: ListingViewHolder<in ListingItem>, position: Int) {
        // Only item rows get the alternating color; other types keep their layout's background.
        if (listModel.getItem(position).type == 1) {
            holder.itemView.setBackgroundColor(colorForRowPosition(position))
        }
        // Full bind with the current model item, used when there is no payload.
        holder.bind(listModel.getItem(position))
    }
}
