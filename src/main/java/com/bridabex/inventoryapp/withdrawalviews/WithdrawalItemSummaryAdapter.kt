/*
 * Shows a withdrawal summary as a RecyclerView of mixed rows (instructions, products, ordered
 * items, an add button and a no-items switch), where each summary's itemIdentifier picks both the
 * view class and how the row is bound. New data arrives through updateWithdrawalItems, whose
 * observable delegate hands old and new lists to autoNotify. onCreateViewHolder builds the
 * matching view, and the holder's bind fills it and wires clicks, switch changes and context-menu
 * deletes back to the notify callback.
 */
package com.bridabex.inventoryapp.withdrawalviews

import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.extensions.autoNotify
import com.bridabex.inventoryapp.extensions.clickWithThrottle
import com.bridabex.inventoryapp.extensions.resolveString
import com.bridabex.inventoryapp.localization.LocalizeHelper
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalEvent.WithdrawalItemClick
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalEvent.WithdrawalItemContextMenuClick
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalEvent.WithdrawalNoItemSwitch
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalItemIdentifier.*

import kotlin.properties.Delegates

/**
 * Every user action in the list is reported through notify as a WithdrawalEvent: item and add
 * clicks, switch toggles and context-menu deletes.
 */
class WithdrawalItemSummaryAdapter(
    val notify: (WithdrawalEvent) -> Unit
) :
    RecyclerView.Adapter<WithdrawalItemSummaryAdapter.WithdrawalItemHolder>() {

    // Items are matched by id so the adapter can dispatch fine-grained change notifications
    private var withdrawalItemSummaryData: List<WithdrawalItemSummary> by Delegates.observable(
        emptyList()
    ) { _, old, new ->
        autoNotify(old, new) { o, n -> o.id == n.id }
    }

    override fun getItemCount() = withdrawalItemSummaryData.size

    /**
     * The view type is the identifier's int value, which onCreateViewHolder turns back into an
     * identifier with WithdrawalItemIdentifier.from, so the two mappings must agree.
     */
    override fun getItemViewType(position: Int) =
        withdrawalItemSummaryData[position].itemIdentifier.identifier

    /**
     * Assigning the property runs the observable delegate, so each update reaches autoNotify with
     * the previous list; rows whose ids match are treated as the same item.
     */
    fun updateWithdrawalItems(withdrawalItemSummaryData: List<WithdrawalItemSummary>) {
        this.withdrawalItemSummaryData = withdrawalItemSummaryData
    }

    override fun onBindViewHolder(holder: WithdrawalItemHolder, position: Int) {
        val withdrawalItemSummary = withdrawalItemSummaryData[position]
        holder.bind(withdrawalItemSummary)
    }

    /**
     * The identifier parameter is the view type from getItemViewType, and each of the five
     * identifiers gets its own view class wrapped in the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, identifier: Int) =
        when (WithdrawalItemIdentifier.from(identifier)) {

            INSTRUCTIONS -> {
                WithdrawalItemHolder(WithdrawalInstructionsView(parent.context))
            }
            PRODUCT_ITEM -> {
                WithdrawalItemHolder(WithdrawalProductView(parent.context))
            }
            ORDERED_WITHDRAWAL_ITEMS -> {
                WithdrawalItemHolder(WithdrawalItemView(parent.context))
            }
            ADD_ITEM -> {
                WithdrawalItemHolder(WithdrawalAddView(parent.context))
            }
            NO_ITEMS -> {
                WithdrawalItemHolder(WithdrawalSwitchView(parent.context))
            }
        }

    /**
     * Each safe cast yields null unless itemView is that class, so only one of these fields is set
     * and bind's safe calls skip the rest.
     */
    inner class WithdrawalItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnCreateContextMenuListener {

        private val withdrawalInstructionsView = itemView as? WithdrawalInstructionsView
        private val withdrawalProductView = itemView as? WithdrawalProductView
        private val withdrawalItemView = itemView as? WithdrawalItemView
        private val withdrawalAddView = itemView as? WithdrawalAddView
        private val withdrawalSwitchView = itemView as? WithdrawalSwitchView

        fun bind(withdrawalItemSummary: WithdrawalItemSummary) {
            when (withdrawalItemSummary.itemIdentifier) {
                INSTRUCTIONS -> {
                    withdrawalInstructionsView?.apply {
                        // The title serves both as the lookup key and as the fallback text passed
                        // to localizedStringFromConfig.
                        LocalizeHelper.getInstance()
                            .localizedStringFromConfig(withdrawalItemSummary.title, withdrawalItemSummary.title)
                            .let(::setInstructions)
                    }
                }
                PRODUCT_ITEM -> {
                    withdrawalProductView?.updateViews(withdrawalItemSummary.product)
                }
                ORDERED_WITHDRAWAL_ITEMS -> {
                    withdrawalItemView?.bindData(withdrawalItemSummary)
                    withdrawalItemView?.clickWithThrottle {
                        // No-quantity items ignore clicks; otherwise withdrawalId must be
                        // non-null, because the !! throws on null.
                        if (!withdrawalItemSummary.isNoQuantityItem) {
                            notify(
                                WithdrawalItemClick(
                                    withdrawalItemSummary.withdrawalId!!.toInt(),
                                    withdrawalItemSummary.withdrawalItemKey
                                )
                            )
                        }
                    }
                    // Registering this holder lets a long press reach onCreateContextMenu, which
                    // offers delete.
                    withdrawalItemView?.setOnCreateContextMenuListener(this)
                }
                ADD_ITEM -> {
                    withdrawalAddView?.setTitle(withdrawalItemSummary.title)
                    // With a null withdrawalId the add row gets no click handler at all.
                    withdrawalItemSummary.withdrawalId?.toInt()?.let { itemId ->
                        withdrawalAddView?.clickWithThrottle {
                            notify(WithdrawalItemClick(itemId, null))
                        }
                    }
                }
                NO_ITEMS -> {
                    withdrawalSwitchView?.setTitle(withdrawalItemSummary.title)
                    withdrawalSwitchView?.setSwitchState(withdrawalItemSummary.userConfirmedNoItems)
                    withdrawalSwitchView?.addSwitchListener {
                        notify(WithdrawalNoItemSwitch(it))
                    }
                }
            }
        }

        /**
         * The menu item's id was set to the row's withdrawalItemId, so item.itemId tells the
         * listener which withdrawal item to delete; the holder's current adapterPosition is sent
         * with it.
         */
        private val onDeleteMenu = MenuItem.OnMenuItemClickListener { item ->
            val productRowId = item.itemId
            notify(WithdrawalItemContextMenuClick(productRowId, this.adapterPosition))
            true
        }

        override fun onCreateContextMenu(
            menu: ContextMenu?,
            v: View?,
            menuInfo: ContextMenu.ContextMenuInfo?
        ) {
            // Only a long-pressed WithdrawalItemView whose item has a quantity gets a Delete
            // entry, and that item's withdrawalItemId must be non-null.
            val delete = resolveString(R.string.delete)
            (v as? WithdrawalItemView).let { view ->
                if (view != null && !view.withdrawalItemSummary.isNoQuantityItem)
                    menu?.add(
                        Menu.NONE,
                        view.withdrawalItemSummary.withdrawalItemId!!,
                        Menu.NONE,
                        delete
                    )?.setOnMenuItemClickListener(onDeleteMenu)
            }
        }
    }
}
