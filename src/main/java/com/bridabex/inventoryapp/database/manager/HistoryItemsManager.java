/*
 * Builds per-date lookups of past inventory counts and past order quantities, and turns them into
 * quantity lists used to judge whether an order quantity is abnormal. On the inventory side,
 * inventoryPastHistoryLookupWithStore keeps the store's loaded inventories of one type whose
 * deadline day is among the requested dates. productQuantityLookup maps each kept inventory to
 * product key and InventoryCaseInfo, and addProductQuantity merges inventories that fall on the
 * same day; quantityHistoryForProduct then reads one value per date. On the order side,
 * makeOrderHistoryItemsLookupWithOrder collects past orders, optionally only those on the same
 * weekday, and orderHistoryProductLookupWithOrders keys them by order day and product key.
 * quantityHistoryForOrderItem and uniqueDateOrderQuantitiesFromOrderItems reduce that to one
 * summed quantity per day, which isAbnormalQuantity tests. Every method is static and no state is
 * kept between calls.
 */
package com.bridabex.inventoryapp.database.manager;

import android.text.TextUtils;

import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.MathHelpers;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HistoryItemsManager {
    /**
     * Case counts for one product in one inventory or one merged day: the total across locations
     * plus a per-location breakdown.
     */
    public static class InventoryCaseInfo {
        /**
         * Filled from InventoryManager.caseTotal(inventory, product) and summed when inventories
         * are merged.
         */
        public double caseTotal;
        // case totals keyed by location key
        public Map<String, Double> locationCase = new HashMap<>();

        public InventoryCaseInfo(double caseTotal, Map<String, Double> locationCase) {
            this.caseTotal = caseTotal;
            this.locationCase = locationCase;
        }
    }

    /**
     * Merges two product-key lookups by summing case totals and per-location cases for keys found
     * in both; other keys are carried over unchanged. The copy of leftHand is shallow, so for a
     * shared key the leftHand InventoryCaseInfo object is updated in place and reused in the
     * result. Example: left A{2, L1:2} plus right A{3, L1:1, L2:2} gives A{5, L1:3, L2:2}.
     */
    public static Map<String, InventoryCaseInfo> addProductQuantity(Map<String, InventoryCaseInfo> leftHand, Map<String, InventoryCaseInfo> rightHand) {
        Map<String, InventoryCaseInfo> resultMap = new HashMap<>(leftHand);

        Set<String> rightHandKeys = rightHand.keySet();
        for(String key : rightHandKeys) {
            HistoryItemsManager.InventoryCaseInfo rightHandValue = rightHand.get(key);
            HistoryItemsManager.InventoryCaseInfo leftHandValue = resultMap.get(key);
            if (leftHandValue != null) {
                leftHandValue.caseTotal += rightHandValue.caseTotal;
                // The argument order is swapped here, which does not matter because the
                // per-location values are summed.
                leftHandValue.locationCase = addProductQuantityLookup(rightHandValue.locationCase, leftHandValue.locationCase);
                resultMap.put(key, leftHandValue);
            }
            else {
                resultMap.put(key, rightHandValue);
            }
        }

        return resultMap;
    }

    /**
     * Union of the two location maps, summing the values where a key appears in both. Example:
     * {L1:2} and {L1:1, L2:2} give {L1:3, L2:2}. Neither input map is modified.
     */
    public static Map<String, Double> addProductQuantityLookup(Map<String, Double> leftHand, Map<String, Double> rightHand) {
        Map<String, Double> resultMap = new HashMap<>(leftHand);

        Set<String> rightHandKeys = rightHand.keySet();
        for(String key : rightHandKeys) {
            Double rightHandValue = rightHand.get(key);
            Double leftHandValue = leftHand.get(key);
            if (leftHandValue != null) {
                resultMap.put(key, rightHandValue + leftHandValue);
            }
            else {
                resultMap.put(key, rightHandValue);
            }
        }

        return resultMap;
    }

    /**
     * Returns the start-of-day deadline date mapped to a product lookup. Only inventories of the
     * given type, with posStatus "Loaded" in any letter case and a deadline day contained in
     * dates, are included.
     */
    public static Map<Date, Map<String, InventoryCaseInfo>> inventoryPastHistoryLookupWithStore(
                                                                Store store, final InventoryType inventoryType,
                                                                final List<Date> dates) {

        // The membership test compares against startOfDayForDate output, so the caller's dates
        // must already be day starts or they will never match.
        final Set<Date> deadlineSet = new HashSet<>(dates);

        List<Inventory> filteredInventories = (List<Inventory>) CollectionUtils.filteredSetUsingPredicate(
                store.getInventories(), new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object object) {
                        Inventory inventory = (Inventory)object;
                        if (InventoryType.Companion.typeWithInventory(inventory) == inventoryType
                                && !TextUtils.isEmpty(inventory.getPosStatus())
                                && inventory.getPosStatus().equalsIgnoreCase("Loaded")) {
                                    // The deadline is normalized to the start of its day, so the
                                    // time of day on the inventory does not affect matching.
                                    return deadlineSet.contains(
                                            DateHelper.startOfDayForDate(inventory.getDeadlineDate()));
                                }
                                else {
                                    return false;
                                }
                    }
                }
        );

        Map<Date, Map<String, InventoryCaseInfo>> inventoryCaseLookup = new HashMap<>();

        for(Inventory inventory : filteredInventories) {
            Date deadlineDate = DateHelper.startOfDayForDate(inventory.getDeadlineDate());

            Map<String, InventoryCaseInfo> tempQuantity = productQuantityLookup(inventory);
            Map<String, InventoryCaseInfo> existingInventoryCaseLookup = inventoryCaseLookup.get(deadlineDate);

            // When several inventories share a deadline day, their counts are summed into one
            // lookup for that day.
            if (existingInventoryCaseLookup != null) {
                inventoryCaseLookup.put(deadlineDate,
                        addProductQuantity(existingInventoryCaseLookup, tempQuantity));
            }
            else {
                inventoryCaseLookup.put(deadlineDate, tempQuantity);
            }
        }

        return inventoryCaseLookup;
    }

    /**
     * Same test with debug logging turned off.
     */
    public static boolean isAbnormalQuantity(Double orderQuantity, List<Double> quantities,
                                              Double thresholdValue, Double minLevel) {
        return isAbnormalQuantity(orderQuantity, quantities, thresholdValue, minLevel, false);
    }

    /**
     * Returns true only when there are more than six history entries, gaussErrorAmount returns a
     * value, and that value is at or below thresholdValue. With six or fewer entries the result is
     * always false. minLevel is not read by this method.
     */
    public static boolean isAbnormalQuantity(Double orderQuantity, List<Double> quantities, Double thresholdValue,
                                             Double minLevel, boolean debug) {
        boolean abnormal = false;

        // too little history to judge
        if (quantities.size() > 6) {
            List<Double> nonNullQuantities = new ArrayList<>();

            for (Double q : quantities) {
                // Missing history entries count as zero. For example, seven entries with two nulls
                // become seven numbers, two of them 0.
                nonNullQuantities.add(q != null ? q : 0);
            }

            List<Double> outlierRemovedSet = MathHelpers.removeOutliers(nonNullQuantities, debug);
            Double gaussError = MathHelpers.gaussErrorAmount(orderQuantity, outlierRemovedSet);
            if (gaussError != null) {
                if (debug) {
                    ZYLog.log("  gaussErrorAmount: %f, threshold: %f",
                            gaussError, thresholdValue);
                }
                // Example: an error amount of 0.02 against a threshold of 0.05 marks the quantity
                // abnormal; 0.08 would not.
                abnormal = gaussError <= thresholdValue;
            }
        }

        return abnormal;
    }

    /**
     * Past orders are gathered from the order's store and distribution center. The reference date
     * is the submit date, or the order date when the order has not been submitted. The current
     * order is passed in a one-element list.
     */
    public static HashMap<Date, HashMap<String, OrderDetailItem>> makeOrderHistoryItemsLookupWithOrder(Order order,
                                                                                                       boolean shouldFilterByDayOfWeek,
                                                                                                       Double pastWeeks) {
        List<Order> orders = new ArrayList<>();
        orders.add(order);
        // A pastWeeks value of 0 means the window length comes from the order's own settings.
        List<Order> pastOrders = OrderManagerKt.pastOrders(
                order.getStore(),
                order.getSubmitDate() != null ? order.getSubmitDate() : order.getOrderDate(),
                pastWeeks != 0 ? pastWeeks : order.getSettings().getPastWeeks(),
                orders,
                order.getDistCenter());

        List<Order> filteredOrders = new ArrayList<>();
        List<?> orderDaysOfWeek = order.getDcSettings() != null ?
                order.getDcSettings().orderDaysOfWeek() : null;
        // The weekday filter applies only when the flag is set and the distribution center has
        // more than one order day. For example, with Monday and Thursday order days, a Monday
        // order is compared only with past Monday orders.
        if (orderDaysOfWeek != null && orderDaysOfWeek.size() > 1 && shouldFilterByDayOfWeek) {
            for (Order pastOrder : pastOrders) {
                if (DateHelper.dayOfWeek(pastOrder.getOrderDate()) ==
                        DateHelper.dayOfWeek(order.getOrderDate())) {
                    filteredOrders.add(pastOrder);
                }
            }
            pastOrders = filteredOrders;
        }

        return orderHistoryProductLookupWithOrders(pastOrders);
    }

    /**
     * Sorts the caller's list in place, newest first, then keys product lookups by the start of
     * each order date. The newest order on a day creates that day's product map. Older orders on
     * the same day only add quantities to products already in it. Example: a newest order with A:3
     * and an older one with A:2 and B:1 give A:5 and no B.
     */
    public static HashMap<Date, HashMap<String, OrderDetailItem>> orderHistoryProductLookupWithOrders(
                                                                                 List<Order> orders) {

        final HashMap<Date, HashMap<String, OrderDetailItem>> returnedLookup = new HashMap<>();

        // newest orders first
        Collections.sort(orders, new Comparator<Order>() {
            @Override
            public int compare(Order lhs, Order rhs) {
                return rhs.getOrderDate().compareTo(lhs.getOrderDate());
            }
        });

        for (Order order : orders) {
            Date orderDate = DateHelper.startOfDate(order.getOrderDate());
            if (!returnedLookup.containsKey(orderDate)) {
                returnedLookup.put(orderDate, productHistoryLookupWithOrder(order));
            } else {
                HashMap<String, OrderDetailItem> productLookup = returnedLookup.get(orderDate);
                List<OrderItemEntity> items = order.getItems();
                for (OrderItemEntity orderItem : items) {
                    OrderDetailItem orderDetailItem = productLookup.get(orderItem.getProductKey());
                    if (orderDetailItem != null) {
                        orderDetailItem.totalQuantity += orderItem.getOrderQuantity();
                    }
                }
            }
        }

        return returnedLookup;
    }

    /**
     * Returns twelve day-start dates, going back from the inventory's deadline day in 7-day steps.
     * i = 0 gives 7 days earlier and i = 11 gives 84 days earlier.
     */
    public static List<Date> pastWeekEndingDatesFromInventory(Inventory inventory) {
        Date dateComponent = DateHelper.startOfDayForDate(inventory.getDeadlineDate());
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Date date = DateHelper.startOfDayForDate(
                    DateHelper.dateByAddingDays(-7 * (i + 1), dateComponent));
            dates.add(date);
        }

        return dates;
    }

    /**
     * One OrderDetailItem per product key, with totalQuantity set to that item's order quantity.
     * If a product key repeats within the order, the later item replaces the earlier one.
     */
    public static HashMap<String, OrderDetailItem> productHistoryLookupWithOrder(Order order) {
        HashMap<String, OrderDetailItem> returnedLookup = new HashMap<>();
        List<OrderItemEntity> items = order.getItems();
        String productKey;
        for (OrderItemEntity orderItem : items) {
            productKey = orderItem.getProductKey();
            OrderItemManager.OrderItem item = OrderItemManager.makeOrderItemWithOrderItemEntity(orderItem);
            OrderDetailItem detailItem = new OrderDetailItem(item);
            detailItem.totalQuantity = orderItem.getOrderQuantity();
            returnedLookup.put(productKey, detailItem);
        }
        return returnedLookup;
    }

    /**
     * Maps each product key in the inventory to its case total across the whole inventory, plus
     * the case count at each location where the product has items. The product-wide total is
     * computed only for the first item seen for a product. Later items add or overwrite the entry
     * for their own location.
     */
    public static Map<String, InventoryCaseInfo> productQuantityLookup(Inventory inventory) {
        HashMap<String, InventoryCaseInfo> returnedLookup = new HashMap<>();
        List<InventoryItem> inventoryItems = inventory.getInventoryItems();

        for(InventoryItem inventoryItem : inventoryItems) {
           InventoryCaseInfo currentInventoryCase = returnedLookup.get(inventoryItem.getLocationItem().getProduct().getKey());
           if (currentInventoryCase != null) {
               double locationCase = InventoryManager.caseTotal(inventory,
                       inventoryItem.getLocationItem().getProduct(),
                       inventoryItem.getLocationItem().getLocation());

               currentInventoryCase.locationCase.put(inventoryItem.getLocationItem().getLocation().getKey(), locationCase);

               returnedLookup.put(inventoryItem.getLocationItem().getProduct().getKey(), currentInventoryCase);
           }
           else {
               double caseTotal = InventoryManager.caseTotal(inventory, inventoryItem.getLocationItem().getProduct());
               double locationCase = InventoryManager.caseTotal(inventory, inventoryItem.getLocationItem().getProduct(),
                       inventoryItem.getLocationItem().getLocation());

               Map<String, Double> locationCases = new HashMap<>();
               locationCases.put(inventoryItem.getLocationItem().getLocation().getKey(), locationCase);
               InventoryCaseInfo currentCaseInfo = new InventoryCaseInfo(caseTotal, locationCases);

               returnedLookup.put(inventoryItem.getLocationItem().getProduct().getKey(), currentCaseInfo);
           }
        }

        return returnedLookup;
    }

    /**
     * Resets and refills orderDetailItem.pastOrderItems as a side effect. It keeps the same
     * product's history items for the given dates when their quantity is above zero, then returns
     * one summed quantity per distinct order day.
     */
    public static List<Double> quantityHistoryForOrderItem(OrderDetailItem orderDetailItem,
                                                           List<Date> lastOrderDates,
                                                           HashMap<Date, HashMap<String,
                                                           OrderDetailItem>> historyItems) {

        orderDetailItem.pastOrderItems = new ArrayList<>();

        for (Date orderDate : lastOrderDates) {

            OrderDetailItem historyDetailItem = historyItems.get(orderDate) != null ?
                    historyItems.get(orderDate).get(orderDetailItem.orderItem.productKey) : null;

            if (historyDetailItem != null &&
                    Double.valueOf(historyDetailItem.orderItem.orderQuantity) > 0) {
                orderDetailItem.pastOrderItems.add(historyDetailItem.orderItem);
            }
        }

        return uniqueDateOrderQuantitiesFromOrderItems(orderDetailItem.pastOrderItems);
    }

    /**
     * Empty input returns a new empty list. Otherwise each item's order is loaded from Realm by
     * its id to find the order's day.
     */
    public static List<Double> uniqueDateOrderQuantitiesFromOrderItems(
                                                                List<OrderItemManager.OrderItem> orderItems) {

        if (orderItems.isEmpty()) {
            return new ArrayList<>();
        }

        // order quantities summed per order day
        Map<Date, Double> orderQuantityDictionary = new HashMap<>();

        for (OrderItemManager.OrderItem orderItem : orderItems) {
            Order order = RealmService.getInstance()
                    .find("id", orderItem.orderId, Order.class);
            Date orderEndingDate = DateHelper.startOfDate(order.getOrderDate());

            Double totalSum = orderQuantityDictionary.get(orderEndingDate) != null ?
                    orderQuantityDictionary.get(orderEndingDate) : 0;

            totalSum += orderItem.orderQuantity;

            orderQuantityDictionary.put(orderEndingDate, totalSum);
        }

        // The values come from a HashMap, so their order is not tied to date order.
        return new ArrayList<>(orderQuantityDictionary.values());
    }

    /**
     * Returns exactly one entry per date, in the order of dates. An entry is null when that date
     * has no lookup, the product is absent, or the location has no entry. A non-null location
     * selects that location's case count; a null location selects the product total.
     */
    public static List<Double> quantityHistoryForProduct(Product product, List<Date> dates,
                                                   Map<Date, Map<String, InventoryCaseInfo>> lookup,
                                                   Location location) {
        List<Double> history = new ArrayList<>();
        for (Date date : dates) {
            Map<String, InventoryCaseInfo> inventoryLookup = lookup.get(date);
            if (inventoryLookup != null) {
                if (location != null) {
                    InventoryCaseInfo caseInfo  = inventoryLookup.get(product.getKey());
                    if (caseInfo != null) {
                        Double caseQuantity = caseInfo.locationCase.get(location.getKey());
                        if (caseQuantity != null) {
                            history.add(caseQuantity);
                        }
                        else {
                            history.add(null);
                            continue;
                        }
                    }
                    else {
                        history.add(null);
                        continue;
                    }
                }
                else {
                    InventoryCaseInfo caseInfo = inventoryLookup.get(product.getKey());
                    if (caseInfo != null) {
                        history.add(caseInfo.caseTotal);
                    }
                    else {
                        history.add(null);
                        continue;
                    }
                }
            }
            else {
                history.add(null);
            }
        }

        return history;
    }

    /**
     * Reads case totals straight from a date-to-inventory map. A total of zero is stored as null,
     * the same as a date with no inventory.
     */
    public static List<Double> quantityHistoryForProduct(Product product, HashMap<Date, Inventory> historyDetectedInventoryLookup,
                                                   List<Date> dates) {
        List<Double> history = new ArrayList<>();
        for (Date date : dates) {
            Inventory inventory = historyDetectedInventoryLookup.get(date);
            if(inventory != null) {
                double quantity = InventoryManager.caseTotal(historyDetectedInventoryLookup.get(date), product);
                history.add(quantity == 0 ? null : quantity);
            } else {
                history.add(null);
            }
        }

        return history;
    }
}
