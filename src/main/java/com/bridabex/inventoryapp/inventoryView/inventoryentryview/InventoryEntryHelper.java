/*
 * Validates and stores quantities typed or stepped into inventory entry cells. The public
 * updateInventoryItem first classifies the request through inventoryItemAndUpdateStatus and
 * checkInventoryItem. It then reports no change, stores directly, shows a withdrawal warning and
 * stores, asks for confirmation when the case warning limit would be exceeded, or rejects a
 * negative quantity with an alert. Storing goes through InventoryManager, whose Handler.Callback
 * reply is wrapped into an InventoryUpdateResult for the caller. Text-field variants parse typed
 * text, store it and rewrite the field from the stored item, while other helpers derive step
 * sizes, weight rows and case totals.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.PluralManager;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.pojos.Account;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.InventoryItemWeight;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.UpdateInventoryCompletionResponse;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InventoryEntryHelper {
    /**
     * Outcome of checkInventoryItem; updateInventoryItem switches on it to decide whether to
     * store, warn, ask or refuse.
     */
    public enum InventoryItemUpdate {
        Ok, // case Ok means NO corrective action required
        NotNeeded,
        LimitExceeded,
        withdrawalWarning,
        NegativeQuantity;

        InventoryItemUpdate() {
        }
    }

    /**
     * Pairs the item found before the update, which may be null, with its check outcome, so both
     * reach the final InventoryUpdateResult.
     */
    public static class InventoryItemAndUpdateStatus {
        public InventoryItem item;
        public InventoryItemUpdate updateStatus;

        public InventoryItemAndUpdateStatus(InventoryItem inventoryItem, InventoryItemUpdate inventoryItemUpdate) {
            item = inventoryItem;
            updateStatus = inventoryItemUpdate;
        }
    }

    /**
     * Narrows the value to float before formatting, so the display has float precision.
     */
    public String quantityNumberFormatter(double q){
        return Utilities.getUtilities().formatNumber((float) q);
    }


    /**
     * Declined outcomes call back with updated false and the unchanged item; storing outcomes call
     * back from InventoryManager's reply.
     */
    public void updateInventoryItem(final FragmentActivity activity, final InventoryEntryId inventoryEntryId, final Double quantity, final int options, final UpdateInventoryItemCallback callback) {
        InventoryItemAndUpdateStatus item = inventoryItemAndUpdateStatus(inventoryEntryId, quantity, options);
        switch (item.updateStatus) {
            // The same quantity is already stored, so the callback fires at once and nothing is
            // written.
            case NotNeeded:
                callback.callback(new InventoryUpdateResult(item.item, false, options, item));
                break;

            case Ok: // straightforward update; no corrective action required
                updateInventoryItem(inventoryEntryId, quantity, item, options, callback);

                break;

            case withdrawalWarning: // warn about the active withdrawal notice, then update
                // Repeats checkInventoryItem's filter (active, deadline still ahead) to find the
                // notice to show; the first match is used.
                List<WithdrawalNotice> withdrawalNotices = inventoryEntryId.productMeasure.getProduct().getWithdrawalNotices();
                final Date now = new Date();
                List<WithdrawalNotice> filteredNotices = (List<WithdrawalNotice>) CollectionUtils.filteredSetUsingPredicate(withdrawalNotices, new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object o) {
                        return ((WithdrawalNotice) o).isActive() && now.before(((WithdrawalNotice) o).getDeadlineDate());
                    }
                });
                WithdrawalNotice withdrawalNotice = filteredNotices.isEmpty()?null:filteredNotices.get(0);
                if (withdrawalNotice != null) {
                    WithdrawalViewHelper.presentWithdrawalWarning(activity, withdrawalNotice, message1 -> false);
                }
                // The store starts right after the warning call; the warning's callback does not
                // gate it.
                updateInventoryItem(inventoryEntryId, quantity, item, options, callback);
                break;


            case LimitExceeded: // require confirmation from user to complete transaction
                if (quantity == null) return;
                String productName = inventoryEntryId.productMeasure.getProduct().getName();

                String measureName = PluralManager.pluralForMeasureName(inventoryEntryId.productMeasure.getName());
                // Fills the resource with the plural measure name, the formatted quantity and the
                // product name, in that order.
                String message = String.format(activity.getString(R.string.str_confirm_exceed), measureName, quantityNumberFormatter(quantity), productName);
                UIAlertView.showAlertWithTitle(activity,
                        activity.getString(R.string.str_limit_exceed),
                        message,
                        activity.getString(R.string.cancel),
                        activity.getString(R.string.btn_confirm),
                        message1 -> {
                            // First handler: report no update, with the item as it was.
                            callback.callback(new InventoryUpdateResult(item.item, false, options, item));
                            return false;
                        },
                        message1 -> {
                            // Second handler: store through the same path as Ok.
                            updateInventoryItem(inventoryEntryId, quantity, item, options, callback);
                            return true;
                        });

                break;

            case NegativeQuantity:
                /* present an alert informing user */
                presentNegativeQuantityAlert(activity, inventoryEntryId.productMeasure, quantity, message1 -> {
                    // Once the alert is handled, report that nothing was stored.
                    callback.callback(new InventoryUpdateResult(item.item, false, options, item));
                    return true;
                });
                break;
        } /* end switch */
    }

    /**
     * The quantity is shown with String.valueOf, for example -2.0, not with
     * quantityNumberFormatter.
     */
    public static void presentNegativeQuantityAlert(Activity activity, ProductMeasure productMeasure, Double quantity, Handler.Callback callback)
    {
        String productName = productMeasure.getProduct().getName();
        String measureName = productMeasure.getName();
        measureName = PluralManager.pluralForMeasureName(measureName);
        String message = String.format(ContextExtensionsKt.resolveString(R.string.invalid_negative_number),measureName,String.valueOf(quantity),productName);
        UIAlertView.showAlertWithTitle(activity, ContextExtensionsKt.resolveString(R.string.invalid_quantity_value), message, callback);
    }


    public List<InventoryItem> inventoryItems(Inventory inventory, LocationItem locationItem) {
        return InventoryManager.inventoryItems(inventory, locationItem);
    }

    /**
     * Checks run in order and the first hit wins: unchanged quantity, active withdrawal notice
     * (only when option bit 0x20 is set), negative quantity outside delivery inventories, then the
     * case warning limit. Example: stored 3.0 and new 3.0 gives NotNeeded; new -1.0 in a
     * non-delivery inventory with no active notice gives NegativeQuantity.
     */
    private InventoryItemUpdate checkInventoryItem(Inventory inventory, InventoryItem item, Double quantity, ProductMeasure productMeasure, int options) {
        if (quantity != null) {
            Double currentQuantity = (item != null) ? item.getQuantity() : null;
            // Double.equals also treats two NaN values as equal.
            if (currentQuantity != null && currentQuantity.equals(quantity))
                return InventoryItemUpdate.NotNeeded;

            if ((options & 0x20) != 0) { // check for withdrawal notices, if necessary

                List<WithdrawalNotice> withdrawalNotices = productMeasure.getProduct().getWithdrawalNotices();
                final Date now = new Date();
                List<WithdrawalNotice> filteredWithdrawalNotices = (List<WithdrawalNotice>) CollectionUtils.filteredSetUsingPredicate(withdrawalNotices, new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object o) {
                        return ((WithdrawalNotice) o).isActive() && now.before(((WithdrawalNotice) o).getDeadlineDate());
                    }
                });
                WithdrawalNotice withdrawalNotice = filteredWithdrawalNotices.isEmpty()?null:filteredWithdrawalNotices.get(0);
                if (withdrawalNotice != null) {
                    // surface withdrawal warning as result of update -> caller should put up a modal dialog or its equivalent
                    return InventoryItemUpdate.withdrawalWarning;
                }
            }
            // negative quantities are only allowed for delivery inventories
            if (quantity < 0.0 && (inventory.inventoryType() != InventoryType.Delivery))
            {
                return InventoryItemUpdate.NegativeQuantity;
            }
            // case count exceeds warning limit
            if (isCaseLimitExceeded(item, productMeasure, inventory, quantity)) return InventoryItemUpdate.LimitExceeded;
            } else if ((item != null) && Double.isNaN(item.getQuantity())) {
                return InventoryItemUpdate.NotNeeded; // quantity is indeterminate on input and item
            }
        // A null quantity that clears a determinate stored quantity, or a null with no item at
        // all, ends here as Ok.
        return InventoryItemUpdate.Ok;
    }

    /**
     * Looks the item up without creating it, so a missing item is checked as null.
     */
    public InventoryItemUpdate checkInventoryItem(Inventory inventory, Double quantity, LocationItem locationItem, ProductMeasure productMeasure, int options) {
        return checkInventoryItem(inventory,
                InventoryManager.inventoryItemWithInventory(inventory, locationItem, productMeasure, false),
                quantity,
                productMeasure,
                options);
    }

    /**
     * The looked-up item is kept in the result so callers get the item as it was before any store.
     */
    public InventoryItemAndUpdateStatus inventoryItemAndUpdateStatus(InventoryEntryId inventoryEntryId, Double quantity, int options) {
        InventoryItem item = inventoryItem(inventoryEntryId, false);
        return new InventoryItemAndUpdateStatus(item, checkInventoryItem(inventoryEntryId.inventory, item, quantity, inventoryEntryId.productMeasure, options));
    }

    /**
     * Copies each weight value in the item's order.
     */
    private List<Double> weights(InventoryItem item) {
        List<Double> weights = new ArrayList<>();
        for (InventoryItemWeight weight : item.getWeights()) {
            weights.add(weight.getValue());
        }
        return weights;
    }

    /**
     * Example: stored weights 1.5 and 2.0 give rows 1.5, 2.0 and an empty row; no item gives only
     * the empty row. Null values become null entries, not empty WeightItems.
     */
    public List<WeightItem> weightItems(InventoryEntryId inventoryEntryId) {
        List<WeightItem> weightItems;
        InventoryItem item = InventoryManager.inventoryItemWithInventory(inventoryEntryId.inventory, inventoryEntryId.locationItem, inventoryEntryId.productMeasure, false);
        final List<Double> weights = (item != null) ? weights(item) : new ArrayList<>();
        weightItems = (List<WeightItem>) CollectionUtils.map(weights, new CollectionUtils.MapBlock() {
            @Override
            public Object callback(Object o) {
                return (o != null)? new WeightItem().init((double)o) : null;
            }
        });
        /* trailing empty entry for new weight input */
        weightItems.add(new WeightItem());
        return weightItems;
    }

    /**
     * Sets bit 0x1 on the caller's options; the result carries this combined value, so
     * result.options can differ from what was passed in. The stored item and the updated flag come
     * from the manager's response.
     */
    private void updateInventoryItem(final InventoryEntryId inventoryEntryId, final Double quantity, final InventoryItemAndUpdateStatus item, final int options, final UpdateInventoryItemCallback callback) {

        int opt = options | 0x1;
        InventoryManager.updateInventoryItemWithInventory(SubWayApplication.Companion.getAppContext(), inventoryEntryId.inventory, inventoryEntryId.locationItem, inventoryEntryId.productMeasure, quantity, opt, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.obj must be an UpdateInventoryCompletionResponse, or the cast throws.
                UpdateInventoryCompletionResponse response = (UpdateInventoryCompletionResponse) msg.obj;
                InventoryUpdateResult result = new InventoryUpdateResult(response.item, response.inventoryUpdated, opt, item);
                callback.callback(result);
                return false;
            }
        });
    }

    /**
     * Stores without classification: no limit, negative or withdrawal check runs on this path.
     */
    private void updateInventoryItem(final Context context, final String inventoryText, final InventoryEntryId inventoryEntryId, int options, final Handler.Callback callback) {
        // Empty text stores null. Text that is not a number is rejected and nothing is stored.
        Double quantity;
        try {
            quantity = TextUtils.isEmpty(inventoryText)?null:Double.parseDouble(inventoryText);
        } catch (NumberFormatException e) {
            return;
        }
        InventoryManager.updateInventoryItemWithInventory(context, inventoryEntryId.inventory, inventoryEntryId.locationItem, inventoryEntryId.productMeasure, quantity, options, callback);
    }

    public void updateInventoryItem(final EditText calcTextField, final String inventoryText, final InventoryEntryId inventoryEntryId, int options, final Handler.Callback callback) {
        // The wrapper rewrites the field from the store, so it shows the formatted stored value
        // even when that differs from the typed text; the caller's callback runs afterwards. When
        // parsing fails neither runs.
        updateInventoryItem(calcTextField.getContext(), inventoryText, inventoryEntryId, options, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                /* refresh the text field with the stored quantity */
                updateTextField(calcTextField, inventoryItem(inventoryEntryId, false));
                if (callback != null) {
                    callback.handleMessage(msg);
                }
                return false;
            }
        });
    }

    /**
     * A missing item empties the field; a NaN quantity is handed to the formatter unchanged.
     */
    public void updateTextField(EditText calcTextField, InventoryItem inventoryItem) {
        if (inventoryItem != null)
        {
            calcTextField.setText(quantityNumberFormatter(inventoryItem.getQuantity()));
        }
        else
        {
            calcTextField.setText("");
        }
    }

    /**
     * create is passed through; every call in this class passes false, so these lookups never add
     * an item.
     */
    public InventoryItem inventoryItem(InventoryEntryId inventoryEntryId, boolean create) {
        return InventoryManager.inventoryItemWithInventory(inventoryEntryId.inventory, inventoryEntryId.locationItem, inventoryEntryId.productMeasure, create);
    }

    /**
     * Example: stored 2.0 with step -1.0 gives 1.0; stored 0.5 with step -1.0 gives -0.5, which
     * becomes a null quantity. Either way the result goes through the full check and alert flow.
     */
    public void incrementInventoryItem(final FragmentActivity activity, final InventoryEntryId inventoryEntryId, double step, final int options, final UpdateInventoryItemCallback callback) {
        InventoryItem item = inventoryItem(inventoryEntryId, false);
        // With no item, the step itself becomes the quantity. A NaN quantity counts as 0.
        double newQuantity = (item != null)?(Double.isNaN(item.getQuantity()) ? 0.0 : item.getQuantity()) + step:step;
        // Stepping below zero clears the quantity instead of storing a negative value.
        if (newQuantity < 0.0) {
            updateInventoryItem(activity, inventoryEntryId, null, options, callback);
        }
        else
        {
            updateInventoryItem(activity, inventoryEntryId, newQuantity, options, callback);
        }
    }

    /**
     * Other measures step by the account's configured quantity, or 0.25 when there is no account
     * or no configured step; every other measure type steps by 1.0.
     */
    public double incrementStep(ProductMeasure productMeasure) {
        if (productMeasure.measureType() == ProductMeasureType.Other) {
            Account account = productMeasure.getProduct().getStore().getAccount();
            Double step = (account != null)? account.getOtherMeasureStepQuantity():null;
            return (step != null)?step:0.25;
        }

        return 1.0;
    }


    /**
     * Example: a warning limit of 10, a case total of 9, an old quantity converting to 2 cases and
     * a new one to 4 cases gives 9 - 2 + 4 = 11, above 10, so true. A null conversion leaves the
     * total unchanged.
     */
    public boolean isCaseLimitExceeded(InventoryItem inventoryItem, ProductMeasure productMeasure, Inventory inventory, Double quantity) {
        /* get case transform in product */
        final ProductMeasure caseProductMeasure = productMeasure.getProduct().measure(ProductMeasureType.Case);
        if (caseProductMeasure == null) return false; // no case product measure found

        // The assigned limit takes precedence over the case measure's own warning limit.
        double warningLimit = (caseProductMeasure.getAssignedWarningLimit() != null)?caseProductMeasure.getAssignedWarningLimit():caseProductMeasure.getWarningLimit();
        if (Double.isNaN(warningLimit) || (warningLimit == 0.0)) return false; // no warning limit set: return OK
        double totalCaseQuantity = InventoryManager.caseTotal(inventory, productMeasure.getProduct()); // summed quantity

        if (inventoryItem != null) { /* remove old quantity, if exists */
            Double q = InventoryManager.convertQuantity(inventoryItem.getQuantity(), inventory, productMeasure, caseProductMeasure);
            if (q != null) totalCaseQuantity -= q;
        }
        /* add new quantity */
        Double q = InventoryManager.convertQuantity(quantity, inventory, productMeasure, caseProductMeasure);
        if (q != null) totalCaseQuantity += q;

        // A total equal to the limit does not count as exceeded.
        if (totalCaseQuantity > warningLimit)
        {
            ZYLog.log("totalCaseQuantity (%f) exceeds productMeasure.warningLimit: %f", totalCaseQuantity, warningLimit);
            return true;
        } else {
            return false;
        }
    }

}
