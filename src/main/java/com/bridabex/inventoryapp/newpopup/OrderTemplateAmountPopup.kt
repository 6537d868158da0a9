/*
 * Builds an amount popup for one order template item, with a single order section. Init runs three
 * steps in order. First it fills orderAmountInfoList, with Case, Inner and Loose rows when split
 * info exists, or else with one case-only row holding the item quantity. Then it calls
 * makeOrderDetailSections with the item's above-case-limit flag. Last it adds a case limit footer.
 * Because the rows are built first, orderDetailSections and the row lists are already set when the
 * later two calls run.
 */
package com.bridabex.inventoryapp.newpopup

import android.content.Context
import android.text.TextUtils

import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.database.manager.OrderTemplateManager
import com.bridabex.inventoryapp.product.ProductMeasureType
import com.bridabex.inventoryapp.realm.pojos.OrderTemplateItem

import java.util.ArrayList
import java.util.LinkedList

class OrderTemplateAmountPopup(
    context: Context,
    orderTemplateItemEntity: OrderTemplateItem,
    override val hostListener: PopoverHostListener,
) : BaseOrderAmountPopup(context, false, hostListener) {

    init {
        includeInsetsPositioning = true
        allowAnchorOnSides = false
        createSectionsFromOrderTemplateItem(context, orderTemplateItemEntity)
        makeOrderDetailSections(orderTemplateItemEntity.isAboveCaseLimit())
        addCaseLimitFooter(orderTemplateItemEntity)
    }

    private fun createSectionsFromOrderTemplateItem(context: Context, orderTemplateItem: OrderTemplateItem) {
        // Both row lists start empty on each build.
        orderAmountInfoList = LinkedList()
        onHandAmountInfoList = LinkedList()

        // A null lookup and an empty one both count as no splits, because null?.isEmpty() yields
        // null and the elvis operator turns that into false.
        val splitsExist =
            (OrderTemplateManager.retrieveStoreOrderTemplateItemSplitInfo(orderTemplateItem.key)?.isEmpty()?.not()
                ?: false)

        if (splitsExist) {
            addOrderAmountInfoWithOrderTemplateItem(orderTemplateItem, ProductMeasureType.Case)
            addOrderAmountInfoWithOrderTemplateItem(orderTemplateItem, ProductMeasureType.Inner)
            addOrderAmountInfoWithOrderTemplateItem(orderTemplateItem, ProductMeasureType.Loose)
        } else {
            // Without splits the item becomes one case row with a delta of 1.0. For example, a
            // quantity of 3 gives an amount of 3.0.
            val row = caseOnlyAmountInfoWithDelta(context, 1.0)
            row.amount = orderTemplateItem.quantity.toDouble()
            orderAmountInfoList.add(row)
        }

        // The single section is not on-hand and wraps orderAmountInfoList itself, not a copy, so
        // it sees the rows already added.
        orderDetailSections = listOf(
            OrderDetailAmountSection(
                false,
                context.getString(R.string.order),
                orderAmountInfoList
            )
        )
    }

    /**
     * Adds a row for one measure type from its split info. Nothing is added when that info is null
     * or its name is empty, so a missing Inner split leaves only Case and Loose rows.
     */
    private fun addOrderAmountInfoWithOrderTemplateItem(orderTemplateItem: OrderTemplateItem, productMeasureType: ProductMeasureType) {
        val splitInfo = OrderTemplateManager.splitInfoFromOrderTemplateItem(orderTemplateItem, productMeasureType)
        if (splitInfo != null) {
            var name = splitInfo.name
            val caseFactor = splitInfo.caseFactor
            var amount = splitInfo.quantity

            if (!TextUtils.isEmpty(name)) {
                createOrderDetailAmountInfo(name, caseFactor, productMeasureType, amount, null)
            }
        }
    }

    /**
     * Passes the order-settings case limit and the DC case limit to the two-argument
     * addCaseLimitFooter.
     */
    private fun addCaseLimitFooter(orderTemplateItem: OrderTemplateItem) {
        addCaseLimitFooter(orderTemplateItem.orderSettingsCaseLimit(), orderTemplateItem.dcCaseLimit())
    }
}
