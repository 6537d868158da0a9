/*
 * Receives the value from the edit dialog opened on a row's left quantity and saves it as the new
 * source count through backupNow, keeping the current target count and both measure names. An
 * unchanged value does nothing, and the row keeps its previous number when backupNow rejects the
 * change.
 */
package com.bridabex.inventoryapp.bottles.adapter;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.utilities.ZYLog;

public class LeftQuantityCallback implements Handler.Callback {
    public final LeftQuantityClickListener clickListener;

    public LeftQuantityCallback(LeftQuantityClickListener leftQuantityClickListener) {
        this.clickListener = leftQuantityClickListener;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Cancel and dismiss send an empty message without a value
        if (message != null && message.obj != null) {
            // The current conversion is read again at call time, so its target count and names are
            // the latest values.
            DynamicMeasureInfo measureInfo = clickListener.adapter.getMeasureInfo(clickListener.item.measureID);
            double parseDouble = ((Double) message.obj).doubleValue();
            double previousQty = clickListener.item.qtyLeft;
            // Entering the same number, for example 2.0 when qtyLeft is already 2.0, saves nothing
            // and leaves the list as it is.
            if (parseDouble == previousQty) {
                return false;
            }
            // backupNow rejects zero and conversions that cannot be applied, so only an accepted
            // change updates qtyLeft.
            if (clickListener.adapter.backupNow(clickListener.group.getContext(), clickListener.product, parseDouble, measureInfo.getTargetMeasureCount(), measureInfo.getSourceMeasureName(), measureInfo.getTargetMeasureName())) {
                clickListener.item.qtyLeft = parseDouble;
            } else {
                clickListener.item.qtyLeft = previousQty;
            }
            clickListener.adapter.notifyDataSetChanged();
            ZYLog.log("User modified product %s qtyLeft: %s", clickListener.item.title, clickListener.item.qtyLeft);
        }
        // Always reports the message as not handled.
        return false;
    }
}
