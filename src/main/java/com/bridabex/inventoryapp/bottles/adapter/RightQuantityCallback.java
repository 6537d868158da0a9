/*
 * Receives the value from the edit dialog opened on a row's right quantity and saves it as the new
 * target count through backupNow, keeping the current source count and both measure names. An
 * unchanged value does nothing, and the row keeps its previous number when backupNow rejects the
 * change.
 */
package com.bridabex.inventoryapp.bottles.adapter;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.realm.pojos.DynamicMeasureInfo;
import com.bridabex.inventoryapp.utilities.ZYLog;

public class RightQuantityCallback implements Handler.Callback {
    public final RightQuantityClickListener clickListener;

    public RightQuantityCallback(RightQuantityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Cancel and dismiss send an empty message without a value
        if (message != null && message.obj != null) {
            // The current conversion is read again at call time, so its source count and names are
            // the latest values.
            DynamicMeasureInfo measureInfo = clickListener.adapter.getMeasureInfo(clickListener.item.measureID);
            double parseDouble = ((Double) message.obj).doubleValue();
            double previousQty = clickListener.item.qtyRight;
            // Entering the value already shown, for example 750.0 over 750.0, saves nothing and
            // leaves the list as it is.
            if (parseDouble == previousQty) {
                return false;
            }
            // Only when backupNow accepts the new target count does qtyRight take the entered
            // value.
            if (clickListener.adapter.backupNow(clickListener.group.getContext(), clickListener.product, measureInfo.getSourceMeasureCount(), parseDouble, measureInfo.getSourceMeasureName(), measureInfo.getTargetMeasureName())) {
                clickListener.item.qtyRight = parseDouble;
            } else {
                clickListener.item.qtyRight = previousQty;
            }
            clickListener.adapter.notifyDataSetChanged();
            ZYLog.log("User modified product %s qtyRight: %s", clickListener.item.title, clickListener.item.qtyRight);
        }
        return false;
    }
}
