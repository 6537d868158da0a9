/*
 * Builds an order-amount popup for one order item: an Order section and, when showOnHand is true,
 * an On Hand section, each holding one amount entry per available measure unit. When the item has
 * split info, entries are created for Case, Inner and Loose in that order, skipping units without
 * usable split data. Otherwise a single case-only entry steps by 1.0 for orders or 0.25 for on
 * hand. After the sections are filled, the constructor passes the item's case-limit flag and the
 * suggestive-order licence setting to makeOrderDetailSections. It then adds a footer with the
 * order-settings and DC case limits.
 */
package com.bridabex.inventoryapp.newpopup;

import android.content.Context;
import android.text.TextUtils;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A popup for working with two sets of amounts on an order item.
 */
public final class AmountPopup extends BaseOrderAmountPopup {

    public AmountPopup(Context ctx, OrderItemEntity orderItemEntity, boolean showOnHand, PopoverHostListener hostListener) {
        super(ctx, false, hostListener);

        Intrinsics.checkNotNullParameter(ctx,"context");
        Intrinsics.checkNotNullParameter(orderItemEntity,"orderItemEntity");
        Intrinsics.checkNotNullParameter(hostListener,"hostListener");

        this.hostListener=hostListener;
        setIncludeInsetsPositioning(true);
        setAllowAnchorOnSides(false);

        createSectionsFromOrderItem(ctx, orderItemEntity, showOnHand);
        makeOrderDetailSections(orderItemEntity.isAboveCaseLimit(), LicensingManager.Companion.isSuggestiveOrderEnabled());
        addCaseLimitFooter(orderItemEntity);
    }

    /**
     * Constructor used for Kotlin default arguments; bit 4 of the mask defaults showOnHand to false.
     */
    public AmountPopup(Context ctx, OrderItemEntity orderItemEntity, boolean showOnHand, PopoverHostListener hostListener, int mask, DefaultConstructorMarker marker) {
        // For example, mask 4 with showOnHand true still builds the popup without the On Hand
        // section, while mask 0 passes showOnHand through unchanged.
        this(ctx, orderItemEntity, (mask & 4) != 0 ? false : showOnHand, hostListener);
    }

    private void addCaseLimitFooter(OrderItemEntity orderItemEntity) {
                addCaseLimitFooter(orderItemEntity.orderSettingsCaseLimit(),orderItemEntity.getDcCaseLimit());
    }

    private void createSectionsFromOrderItem(Context ctx,OrderItemEntity orderItemEntity, boolean showOnHand) {

        //create the set of amounts for setting the order amount
        setOrderDetailSections(new ArrayList<>());
        setOrderAmountInfoList(new LinkedList<>());
        setOnHandAmountInfoList(new LinkedList<>());

        if(!orderItemEntity.getOrderSplitInfoItems().isEmpty()){
            addOrderAmountInfoWithOrderItem(orderItemEntity, ProductMeasureType.Case);
            addOrderAmountInfoWithOrderItem(orderItemEntity, ProductMeasureType.Inner);
            addOrderAmountInfoWithOrderItem(orderItemEntity, ProductMeasureType.Loose);
        }else{
            //create a single amount info that changes by 1
            OrderDetailAmountInfo orderDetailInfo = caseOnlyAmountInfoWithDelta(ctx,AmountPopupKt.OrderIncrementAmount);
            orderDetailInfo.setAmount(orderItemEntity.getOrderQuantity());
            orderDetailInfo.setInitialAmount(orderItemEntity.getSuggestedQuantity());
            getOrderAmountInfoList().add(orderDetailInfo);
        }

        // The Order section is always added first, even when the item has split info but no unit
        // produced an entry and the list is empty.
        getOrderDetailSections().add(new OrderDetailAmountSection(false, ctx.getString(R.string.order),getOrderAmountInfoList()));

        //add the on hand section when requested
        if(showOnHand){
            if(!orderItemEntity.getOrderSplitInfoItems().isEmpty()){
                addOnHandAmountInfo(orderItemEntity, ProductMeasureType.Case);
                addOnHandAmountInfo(orderItemEntity, ProductMeasureType.Inner);
                addOnHandAmountInfo(orderItemEntity, ProductMeasureType.Loose);
            }else{
                //create a single amount info that changes by on hand increment amount.
                OrderDetailAmountInfo onHandInfo = caseOnlyAmountInfoWithDelta(ctx,AmountPopupKt.OnHandIncrementAmount);
                // A missing on-hand or estimated quantity shows as 0.0 instead of null.
                onHandInfo.setAmount(orderItemEntity.getOnHandQuantity() != null ? orderItemEntity.getOnHandQuantity(): 0.0);
                onHandInfo.setInitialAmount(orderItemEntity.getEstimatedQuantityOnHand() != null ? orderItemEntity.getEstimatedQuantityOnHand(): 0.0);
                getOnHandAmountInfoList().add(onHandInfo);
            }

            getOrderDetailSections().add(new OrderDetailAmountSection(true, ctx.getString(R.string.on_hand),getOnHandAmountInfoList()));
        }

    }

    private void addOnHandAmountInfo(OrderItemEntity orderItemEntity ,ProductMeasureType measureType) {
        // A null split info adds no entry for this unit, so the next unit's increment is computed
        // against whichever unit was last added.
        OrderItemSplitInfo splitInfo = OrderManager.splitInfoFromOrderItem(orderItemEntity,measureType);
        if(splitInfo != null){
            String name = splitInfo.getName();
            double caseFactor = splitInfo.getCaseFactor();

            //ratio of this case factor to the previously added on hand unit's case factor
            OrderDetailAmountInfo sep = (OrderDetailAmountInfo) CollectionsKt.lastOrNull(getOnHandAmountInfoList());

            // The first entry added has no previous entry and gets a null increment. For example,
            // if Case was added with case factor 1.0 and Inner has 0.25, Inner's increment is 0.25
            // / 1.0 = 0.25. If Case was skipped, Inner is first and gets null.
            Double incrementAmount = sep != null ? caseFactor / sep.getCaseFactor() : null;

            //increment amount for on hand amount info
            OrderDetailAmountInfo onHandInfo = new OrderDetailAmountInfo(measureType, name, caseFactor, incrementAmount, 1.0, 0.0, 0.0);
            onHandInfo.setAmount(splitInfo.getOnHandQuantity());
            onHandInfo.setInitialAmount(splitInfo.getEstimatedOnHandQuantity());
            getOnHandAmountInfoList().add(onHandInfo);
        }


    }

    private void addOrderAmountInfoWithOrderItem(OrderItemEntity orderItemEntity, ProductMeasureType measureType){
        OrderItemSplitInfo splitInfo = OrderManager.splitInfoFromOrderItem(orderItemEntity,measureType);
        if(splitInfo != null){
            String name = splitInfo.getName();
            Double factor = splitInfo.getCaseFactor();
            Double quantity = splitInfo.getOrderQuantity();
            Double initialQuantity = splitInfo.getSuggestedQuantity();

            // A unit is left out when its name is empty or its case factor is null; its order and
            // suggested quantities are passed on even if null.
            if(!TextUtils.isEmpty(name) && factor != null){
                createOrderDetailAmountInfo(name,factor,measureType,quantity,initialQuantity);
            }
        }

    }

    /**
     * Set in the constructor after the base constructor runs, and returned by getHostListener,
     * which overrides the base popup's accessor.
     */
    public final PopoverHostListener hostListener;

    @Override
    public PopoverHostListener getHostListener() {
        return hostListener;
    }
}
