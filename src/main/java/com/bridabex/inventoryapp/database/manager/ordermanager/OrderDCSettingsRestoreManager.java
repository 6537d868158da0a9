/*
 * Rebuilds a distribution center's order settings by choosing between the store's DC record and a
 * saved settings JSON. makeOrderDCSettingsRestoreWithDistCenter compares the DC's last-modified
 * time with the settings' "updated" time. It then restores from the DC alone, from the settings
 * alone, or by merging the two. A merge turns both sources into OrderDeliveryDay lists, sorts each
 * by order day, and copies budgets from the settings list onto the DC's order/delivery pairs by
 * position, padding or trimming the budgets to fit. Saved JSON is read either from an
 * "orderDaysOfWeek" array or from older order and delivery day strings.
 */
package com.bridabex.inventoryapp.database.manager.ordermanager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.realm.pojos.DistCenterOrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.utilities.DateHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderDCSettingsRestoreManager {
    /**
     * Shared instance; all fields are static, so one object serves every caller.
     */
    public static final OrderDCSettingsRestoreManager INSTANCE = new OrderDCSettingsRestoreManager();

    /**
     * Sorts ascending by order day only. Collections.sort is stable, so entries with equal order
     * days keep their input order. Sorting both lists with it before merging makes positions line
     * up by rank.
     */
    private static final Comparator<OrderDeliveryDay> ORDER_DAY_COMPARATOR =
            (first, second) -> Integer.compare(first.getOrderDay(), second.getOrderDay());

    /**
     * Same merge as the private JSONObject overload, but budgets are read from stored
     * OrderDCSettings entries instead of JSON. DC days start with null budgets, so every budget in
     * the result comes from the settings or from padding.
     */
    public final List<OrderDeliveryDay> buildAndMergeOrderDeliveryDays(
            StoreDCEntity storeDistCenter,
            OrderDCSettings orderDCSettings) {

        List<OrderDeliveryDay> oldDays = makeOrderDeliveryDaysFrom(storeDistCenter);
        Collections.sort(oldDays, ORDER_DAY_COMPARATOR);

        List<OrderDeliveryDay> newDays = makeOrderDeliveryDaysFrom(orderDCSettings);
        Collections.sort(newDays, ORDER_DAY_COMPARATOR);

        // Order/delivery pairs come from the store's DC, budgets from the saved settings.
        return mergeOrderDeliveryDays(oldDays, newDays);
    }

    /**
     * storeDistCenter must not be null, because its modification date is read first;
     * dcSettingsDict may be null. A DC modified at the same instant the settings were saved gives
     * a restore marked Settings. Any difference, or an unreadable time on either side, gives a
     * merged restore marked DC.
     */
    public final OrderDCSettingsRestore makeOrderDCSettingsRestoreWithDistCenter(
            StoreDCEntity storeDistCenter,
            JSONObject dcSettingsDict) {

        String updated;
        if (dcSettingsDict != null)
            updated = dcSettingsDict.optString("updated", null);
        else
            updated = null;

        String lastModifiedDate = storeDistCenter.getLastModifiedDate();
        if (lastModifiedDate == null) {
            // An absent DC date becomes empty so areSameTimestamps can reject it with a length
            // check.
            lastModifiedDate = "";
        }
        boolean areSameTimestamps = areSameTimestamps(lastModifiedDate, updated);

        OrderDCSettingsRestore finalSettings;
        if (dcSettingsDict == null)
            // No saved settings: everything comes from the DC.
            finalSettings = makeOrderDCSettingsRestore(storeDistCenter);
        else if (areSameTimestamps)
            // DC unchanged since the settings were saved: settings are used as they are.
            finalSettings = makeOrderDCSettingsRestoreWithSettingsOnly(dcSettingsDict);
        else
            // DC changed: its days are kept and the saved budgets merged in.
            finalSettings = makeOrderDCSettingsRestoreByMergingSettings(storeDistCenter, dcSettingsDict);

        return finalSettings;
    }

    /**
     * Returns true only when both strings are present and non-empty, both parse, and the parsed
     * Dates are equal, which for Date means the same millisecond. Any missing or unparsable value
     * counts as different, which steers the caller to a merge.
     */
    private boolean areSameTimestamps(
            String lastModifiedDate,
            String updated) {
        boolean timestampsAvailable = lastModifiedDate.length() > 0 && updated != null;
        if (!timestampsAvailable) return false;

        Date lastModifiedDateValue = DateHelper.dateFromISO8601String(lastModifiedDate);
        Date updatedValue = DateHelper.dateFromISO8601String(updated);
        boolean valuesAvailable = lastModifiedDateValue != null && updatedValue != null;
        if (!valuesAvailable) return false;

        boolean comparisonValue = lastModifiedDateValue.equals(updatedValue);
        return comparisonValue;
    }

    /*
        Takes the order/delivery pairs from the first list and the budgets from the second one,
        matched by position. Missing budgets are filled with the last known one, extra budgets
        are dropped.
    */
    private List<OrderDeliveryDay> mergeOrderDeliveryDays(
            List<OrderDeliveryDay> oldDays,
            List<OrderDeliveryDay> newDays) {
        List<OrderDeliveryDay> mergeResult;
        // Example: DC days on order days 1, 3, 5 with saved budgets 10, 20 give budgets 10, 20,
        // 20. DC days 1, 3 with saved budgets 10, 20, 30 give 10, 20. Equal sizes copy budgets one
        // for one.
        if (oldDays.size() == newDays.size()) {
            mergeResult = mergeOrderDeliveryDaysByMappingValues(oldDays, newDays);
        } else if (oldDays.size() > newDays.size()) {
            mergeResult = mergeOrderDeliveryDaysByExtendingValues(oldDays, newDays);
        } else {
            mergeResult = mergeOrderDeliveryDaysByCroppingValues(oldDays, newDays);
        }

        return mergeResult;
    }

    private List<OrderDeliveryDay> mergeOrderDeliveryDaysByMappingValues(
            List<OrderDeliveryDay> oldDays,
            List<OrderDeliveryDay> newDays) {
        // Each branch rechecks the size relation its dispatcher already chose, so a direct call
        // with the wrong lists fails at once.
        if (oldDays.size() != newDays.size()) {
            throw new RuntimeException("both lists should have the same size.");
        }

        List<Double> newBudgets = new ArrayList<>(newDays.size());
        for (OrderDeliveryDay day : newDays) {
            newBudgets.add(day.getBudget());
        }
        List<Double> finalBudgets = newBudgets;

        List<OrderDeliveryDay> applyResult = applyBudgetValues(oldDays, finalBudgets);
        return applyResult;
    }

    private List<OrderDeliveryDay> mergeOrderDeliveryDaysByExtendingValues(
            List<OrderDeliveryDay> oldDays,
            List<OrderDeliveryDay> newDays) {
        if (oldDays.size() <= newDays.size()) {
            throw new RuntimeException("expected new list have greater size than old one.");
        }

        List<Double> newBudgets = new ArrayList<>(newDays.size());
        for (OrderDeliveryDay day : newDays) {
            newBudgets.add(day.getBudget());
        }

        // With no saved days the padding value is null, so every DC day ends up without a budget.
        Double lastBudget = newDays.isEmpty() ? null : newDays.get(newDays.size() - 1).getBudget();
        int missingCount = oldDays.size() - newDays.size();
        for (int i = 0; i < missingCount; i++) {
            newBudgets.add(lastBudget);
        }
        List<Double> finalBudgets = newBudgets;

        List<OrderDeliveryDay> applyResult = applyBudgetValues(oldDays, finalBudgets);
        return applyResult;
    }

    private List<OrderDeliveryDay> mergeOrderDeliveryDaysByCroppingValues(
            List<OrderDeliveryDay> oldDays,
            List<OrderDeliveryDay> newDays) {
        if (oldDays.size() >= newDays.size()) {
            throw new RuntimeException("expected new list have less size than old one");
        }

        List<Double> newBudgets = new ArrayList<>();
        // Loops over the shorter DC list, so budgets of settings days beyond its size are never
        // read.
        for (int i = 0; i < oldDays.size(); i++) {
            newBudgets.add(newDays.get(i).getBudget());
        }
        List<Double> finalBudgets = newBudgets;

        List<OrderDeliveryDay> applyResult = applyBudgetValues(oldDays, finalBudgets);
        return applyResult;
    }

    /**
     * Builds new OrderDeliveryDay objects rather than changing the inputs. Order and delivery days
     * come from days, budget i comes from budgets, and a null budget stays null.
     */
    private List<OrderDeliveryDay> applyBudgetValues(
            List<OrderDeliveryDay> days,
            List<Double> budgets) {
        if (days.size() != budgets.size()) {
            throw new RuntimeException("expected both lists have the same size");
        }

        List<OrderDeliveryDay> results = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            OrderDeliveryDay day = days.get(i);
            Double budget = budgets.get(i);
            OrderDeliveryDay newDay = new OrderDeliveryDay(day.getOrderDay(), day.getDeliveryDay(), budget);
            results.add(newDay);
        }

        return results;
    }

    private List<OrderDeliveryDay> makeOrderDeliveryDaysFrom(OrderDCSettings dcSettings) {
        List<OrderDeliveryDay> result = new ArrayList<>();
        for (OrderDayOfWeek orderDayOfWeek : dcSettings.orderDaysOfWeek()) {
            int orderDay = orderDayOfWeek.getOrderDay();
            int deliveryDay = orderDayOfWeek.getDeliveryDay();
            Double budget = orderDayOfWeek.getBudget();
            OrderDeliveryDay orderDeliveryDay = new OrderDeliveryDay(orderDay, deliveryDay, budget);
            result.add(orderDeliveryDay);
        }

        return result;
    }

    private List<OrderDeliveryDay> makeOrderDeliveryDaysFrom(StoreDCEntity storeDistCenter) {
        List<OrderDeliveryDay> finalDays = new ArrayList<>();
        // DC entries carry no budget, so every day starts with null.
        for (DistCenterOrderDayOfWeek orderDay : storeDistCenter.getOrderDeliveryDaysOfWeek()) {
            OrderDeliveryDay data = new OrderDeliveryDay(orderDay.getOrderDay(), orderDay.getDeliveryDay(), null);
            finalDays.add(data);
        }

        return finalDays;
    }

    /**
     * Used when no settings were saved: the key, the PO-number flag and the days all come from the
     * DC, with no budgets.
     */
    private OrderDCSettingsRestore makeOrderDCSettingsRestore(
            StoreDCEntity storeDistCenter) {
        String distCenterKey = storeDistCenter.getKey();
        boolean allowEnteringPONumber = storeDistCenter.getAllowEnteringPONumber();
        List<OrderDeliveryDay> orderDeliveryDays = new ArrayList<>();
        for (DistCenterOrderDayOfWeek days : storeDistCenter.getOrderDeliveryDaysOfWeek()) {
            int orderDay = days.getOrderDay();
            int deliveryDay = days.getDeliveryDay();

            orderDeliveryDays.add(new OrderDeliveryDay(orderDay, deliveryDay, null));
        }

        return new OrderDCSettingsRestore(
                distCenterKey,
                allowEnteringPONumber,
                orderDeliveryDays,
                RestoreSource.DC);
    }

    /**
     * Public, and expects a non-null dict. Missing keys fall back to org.json defaults: an empty
     * key string and false for the PO-number flag. Days are not sorted here, so legacy input keeps
     * HashMap iteration order.
     */
    public final OrderDCSettingsRestore makeOrderDCSettingsRestoreWithSettingsOnly(
            JSONObject dcSettingsDict) {
        String distCenterKey = dcSettingsDict.optString("distCenterKey");
        boolean allowEnteringPONumber = dcSettingsDict.optBoolean("allowEnteringPONumber");
        List<OrderDeliveryDay> orderDeliveryDays = makeOrderDeliveryDaysFrom(dcSettingsDict);

        return new OrderDCSettingsRestore(
                distCenterKey,
                allowEnteringPONumber,
                orderDeliveryDays,
                RestoreSource.Settings);
    }

    /**
     * The key and days come from the DC, while the PO-number flag comes from the settings. The
     * result is marked DC because the DC supplied the days.
     */
    private OrderDCSettingsRestore makeOrderDCSettingsRestoreByMergingSettings(
            StoreDCEntity storeDistCenter,
            JSONObject dcSettingsDict) {
        boolean allowEnteringPONumber = dcSettingsDict.optBoolean("allowEnteringPONumber");
        List<OrderDeliveryDay> orderDeliveryDays = buildAndMergeOrderDeliveryDays(storeDistCenter, dcSettingsDict);

        return new OrderDCSettingsRestore(
                storeDistCenter.getKey(),
                allowEnteringPONumber,
                orderDeliveryDays,
                RestoreSource.DC);
    }

    private List<OrderDeliveryDay> buildAndMergeOrderDeliveryDays(
            StoreDCEntity storeDistCenter,
            JSONObject dcSettingsDict) {
        List<OrderDeliveryDay> oldDays = makeOrderDeliveryDaysFrom(storeDistCenter);
        Collections.sort(oldDays, ORDER_DAY_COMPARATOR);

        List<OrderDeliveryDay> newDays = makeOrderDeliveryDaysFrom(dcSettingsDict);
        Collections.sort(newDays, ORDER_DAY_COMPARATOR);

        List<OrderDeliveryDay> mergeResult = mergeOrderDeliveryDays(oldDays, newDays);

        return mergeResult;
    }

    private List<OrderDeliveryDay> makeOrderDeliveryDaysFrom(JSONObject dcSettingsDict) {

        JSONArray legacyOrderDaysOfWeek = dcSettingsDict.optJSONArray("orderDaysOfWeek");

        List<OrderDeliveryDay> orderDeliveryDays;

        // Without an "orderDaysOfWeek" array the old "orderDays"/"deliveryDays" strings are used.
        boolean legacyMode =
                legacyOrderDaysOfWeek == null || legacyOrderDaysOfWeek.length() <= 0;

        // An empty array also counts as legacy, so an empty orderDaysOfWeek falls through to the
        // string fields.
        if (legacyMode)
            orderDeliveryDays = mapOrderDeliveryDaysLegacyMode(dcSettingsDict);
        else
            orderDeliveryDays = mapOrderDeliveryDays(legacyOrderDaysOfWeek);

        return orderDeliveryDays;
    }

    private List<OrderDeliveryDay> mapOrderDeliveryDaysLegacyMode(
            JSONObject dcSettingsDict) {
        String orderDays = dcSettingsDict.optString("orderDays");
        String deliveryDays = dcSettingsDict.optString("deliveryDays");

        List<OrderDeliveryDay> result = new ArrayList<>();
        // If either string is missing or empty, no days are produced; in a merge the DC days then
        // get null budgets.
        if (TextUtils.isEmpty(orderDays) || TextUtils.isEmpty(deliveryDays)) return result;

        // The pairing of order to delivery days is left to OrderManager. Legacy strings carry no
        // budgets, so each day gets null.
        HashMap<Integer, Integer> deliverySuggestions = OrderManager.suggestOrderDeliveryPairsWithOrderDays(
                OrderManager.makeDOWIndexSetFromString(orderDays),
                OrderManager.makeDOWIndexSetFromString(deliveryDays));
        for (Integer orderDay : deliverySuggestions.keySet()) {
            Integer deliveryDay = deliverySuggestions.get(orderDay);
            // Order days for which the map holds no delivery day are dropped.
            if (deliveryDay == null) continue;
            OrderDeliveryDay orderDeliveryDay = new OrderDeliveryDay(orderDay, deliveryDay, null);

            result.add(orderDeliveryDay);
        }

        return result;
    }

    private List<OrderDeliveryDay> mapOrderDeliveryDays(
            JSONArray daysArray) {

        // -1 marks a missing key, so a stored value of -1 is rejected too.
        int invalidOrderDay = -1;
        int invalidDeliveryDay = -1;

        List<OrderDeliveryDay> result = new ArrayList<>();
        for (int i = 0; i < daysArray.length(); i++) {
            JSONObject settingsJson = daysArray.optJSONObject(i);
            // Array items that are not objects are skipped.
            if (settingsJson == null) continue;

            Double budget;
            if (settingsJson.has("budget"))
                budget = settingsJson.optDouble("budget");
            else
                budget = null;

            int orderDay;
            if (settingsJson.has("orderDay"))
                orderDay = settingsJson.optInt("orderDay");
            else
                orderDay = invalidOrderDay;

            int deliveryDay;
            if (settingsJson.has("deliveryDay"))
                deliveryDay = settingsJson.optInt("deliveryDay");
            else
                deliveryDay = invalidDeliveryDay;

            // optDouble yields NaN for values that are not numbers.
            Double validBudget = (budget != null && Double.isNaN(budget)) ? null : budget;

            boolean validOrderKey = orderDay != invalidOrderDay;
            boolean validDeliveryKey = deliveryDay != invalidDeliveryDay;
            // Entries lacking either day are dropped. A missing or non-numeric budget keeps the
            // entry, with a null budget.
            if (!(validOrderKey && validDeliveryKey)) continue;

            OrderDeliveryDay orderDeliveryDay = new OrderDeliveryDay(orderDay, deliveryDay, validBudget);

            result.add(orderDeliveryDay);
        }

        return result;
    }
}
