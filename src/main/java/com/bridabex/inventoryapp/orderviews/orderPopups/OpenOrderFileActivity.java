/*
 * Offers an "open in" action for an order's exported CSV file. start passes the file path and a
 * subject line built from the order to ReportSharing.share with ACTION_VIEW, so another app can
 * display the file. The subject combines the order kind, the store number, the order date and the
 * distribution center name. The activity-item hooks throw NotImplementedError on every call.
 */
package com.bridabex.inventoryapp.orderviews.orderPopups;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.reportview.ReportSharing;
import com.bridabex.inventoryapp.reportview.SIActivity;

import app.inventory.util.InventoryUtils;

import kotlin.NotImplementedError;

import kotlin.jvm.internal.Intrinsics;

public final class OpenOrderFileActivity extends SIActivity
{
    public final Order order;
    /**
     * Path handed to ReportSharing as given; nothing here checks that the file exists.
     */
    public final String csvFilePath;

    @Override
    public String activityTitle()
    {
        return ContextExtensionsKt.resolveString(R.string.open_in_);
    }

    @Override
    public boolean canPerformWithActivityItems(String[] activityItems)
    {
        throw new NotImplementedError(InventoryUtils.concatStringsB("An operation is not implemented: ", "not implemented"));
    }

    @Override
    public void prepareWithActivityItems(String[] activityItems)
    {
        throw new NotImplementedError(InventoryUtils.concatStringsB("An operation is not implemented: ", "not implemented"));
    }

    @Override
    public void start(FragmentActivity act)
    {
        Intrinsics.checkNotNullParameter(act, "act");
        // ACTION_VIEW asks the system for an app that can view the file.
        ReportSharing.share(act, Intent.ACTION_VIEW, this.csvFilePath, getSubject());
    }

    /**
     * Builds the subject in this order: kind prefix, "Restaurant ", store number, " - ", the
     * date's toString, then the center name directly after the date text. For example, a
     * suggestive order for store 42 starts "Suggestive Order: Restaurant 42 - ".
     */
    private final String getSubject()
    {
        String prefix = this.order.isSuggestiveOrder() ? "Suggestive Order: " : "Manual Order: ";
        StringBuilder subject = InventoryUtils.newStringBuilderTwo(prefix, "Restaurant ");
        Store store = this.order.getStore();
        // These checks throw if the order has no store or no distribution center, so both must be
        // set before start is called.
        Intrinsics.checkNotNullExpressionValue(store, "order.store");
        subject.append(store.getNumber());
        subject.append(" - ");
        StringBuilder subjectWithDate = InventoryUtils.newStringBuilderWith(subject.toString());
        subjectWithDate.append(this.order.getOrderDate().toString());
        DistCenter distCenter = this.order.getDistCenter();
        Intrinsics.checkNotNullExpressionValue(distCenter, "order.distCenter");
        subjectWithDate.append(distCenter.getName());
        return subjectWithDate.toString();
    }

    public OpenOrderFileActivity(Order order, String csvFilePath)
    {
        Intrinsics.checkNotNullParameter(order, "order");
        Intrinsics.checkNotNullParameter(csvFilePath, "csvFilePath");
        this.order = order;
        this.csvFilePath = csvFilePath;
    }
}
