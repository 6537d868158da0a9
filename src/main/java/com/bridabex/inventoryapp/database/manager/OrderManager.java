/*
 * Holds the static logic behind ordering. It reads orders and their settings from Realm, works out
 * order and delivery days, computes each item's suggested quantity, creates and copies orders, and
 * exchanges order data with the server. Most writes go through RealmService.update, while methods
 * documented as running inside the caller's transaction create or change objects directly. A new
 * order is built in a fixed sequence: settings and DC settings are copied onto it, then customer
 * info, delivery dates and items, followed by history and suggestions through updateOrderItems.
 * Server answers are parsed into ServerOrderInfo and applied by updateOrder, either in place or
 * through a replacement order built from the full JSON.
 */
package com.bridabex.inventoryapp.database.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.ordermanager.OrderDCSettingsRestore;
import com.bridabex.inventoryapp.database.manager.ordermanager.OrderDCSettingsRestoreManager;
import com.bridabex.inventoryapp.database.manager.ordermanager.OrderDeliveryDay;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDistCenterItem;
import com.bridabex.inventoryapp.extensions.ContextExtensionsKt;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderEventStatus;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderEventType;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus;
import com.bridabex.inventoryapp.managedobjectutilities.order.ServerOrderConfirmationStatus;
import com.bridabex.inventoryapp.managedobjectutilities.order.ServerOrderInfo;
import com.bridabex.inventoryapp.managedobjectutilities.order.ServerOrderItemInfo;
import com.bridabex.inventoryapp.managedobjectutilities.order.ServerOrderSubmitStatus;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.ordering.common.BaseOrderItem;
import com.bridabex.inventoryapp.ordering.weather.ZYWeather.WeatherResult;
import com.bridabex.inventoryapp.orderviews.OrderManifest;
import com.bridabex.inventoryapp.orderviews.OrderPeriodSummary;
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsDefaultView;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.DistCenter;
import com.bridabex.inventoryapp.realm.pojos.DistCenterItem;
import com.bridabex.inventoryapp.realm.pojos.FutureDeliveryOrder;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderDCSettings;
import com.bridabex.inventoryapp.realm.pojos.OrderDayOfWeek;
import com.bridabex.inventoryapp.realm.pojos.OrderEvent;
import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;
import com.bridabex.inventoryapp.realm.pojos.OrderSettings;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.StoreDCEntity;
import com.bridabex.inventoryapp.realm.pojos.StoreDistCenter;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.Error;
import com.bridabex.inventoryapp.utilities.JSONHelper;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UIAlertView;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import app.inventory.internal.database.manager.OrderCallbackHandler;
import app.inventory.util.InventoryUtils;
import io.realm.RealmList;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Order lookup, creation and copying, suggestion calculation, order and DC settings, case totals
 * and the server side of orders (status updates, posting, approvals).
 * Days of the week are indexes 0 (Sunday) to 6 (Saturday) throughout.
 */
public class OrderManager {

    /**
     * Used as the history window only when an order has no settings. assignDefaultsToOrderSettings
     * stores 4 weeks instead.
     */
    public static final int OrderPastWeeksToRetrieve = 8;
    public static final double OrderSettingsItemAbnormalQuantityThresholdDefault = 0.5;
    public static final int minimumOnHandInventoryForSuggestion = 2;
    public static final OnHandRounding OrderSettingsOnHandRoundingDefault = OnHandRounding.None;
    public static final OrderSettingsDefaultView OrderingDefaultView = OrderSettingsDefaultView.Suggestive;

    // region Types

    /**
     * Stored on each order item by ordinal (rawValue).
     */
    public enum OrderSuggestionType {
        /**
         * Because values are stored by ordinal, reordering or inserting constants changes how
         * saved items read back. csvFileWithOrder turns a stored value back into a name through
         * values()[ordinal].
         */
        None, Excluded, DeliveryOnly, WeekEndingInventory;

        public int rawValue() {
            return ordinal();
        }
    }

    /**
     * How an inventory type counts for ordering: Base sets the on-hand figure, Add and Subtract
     * move it, Skip is ignored.
     */
    public enum OrderInventoryUse {
        Base, Add, Subtract, Skip
    }

    /**
     * Stored in OrderSettings.onHandRounding by ordinal.
     */
    public enum OnHandRounding {
        /**
         * None has no rounding mode, which makes OrderRoundingHelper.round return the value
         * unchanged.
         */
        None(null), Nearest(RoundingMode.HALF_UP), Up(RoundingMode.CEILING), Down(RoundingMode.FLOOR);

        public final RoundingMode roundingMode;

        OnHandRounding(RoundingMode roundingMode) {
            this.roundingMode = roundingMode;
        }

        public static OnHandRounding fromOrdinal(int ordinal) {
            // An ordinal outside 0 to 3, for example 9 from a newer or damaged setting, falls back
            // to None instead of throwing.
            return ordinal >= 0 && ordinal < values().length ? values()[ordinal] : OrderSettingsOnHandRoundingDefault;
        }
    }

    public enum OrderSettingsIssue {
        none, noOrderDeliveryDays, sameOrderDeliveryDays
    }

    public static class OrderRoundingHelper {
        public static final BigDecimal quarterRoundingAmount = new BigDecimal("0.25");

        /**
         * Rounds value to a multiple of amount. A null mode leaves the value as it is.
         */
        public static BigDecimal round(BigDecimal value, BigDecimal amount, RoundingMode mode) {
            if (mode == null || value == null) {
                return value;
            }
            // Divides into whole units of amount with the given mode, then scales back. With
            // amount 0.25, the value 1.3 becomes 5.2 units: HALF_UP gives 5, or 1.25; CEILING
            // gives 6, or 1.50; FLOOR gives 5, or 1.25.
            return value.divide(amount, 0, mode).multiply(amount);
        }
    }

    /**
     * Order-wide inputs of the suggestion calculation, read once per order.
     */
    public static class OrderSuggestionContext {
        public final Date suggestionsEffectiveDate;
        public final HashSet<Integer> daysClosedDOWIndexSet;
        public final OnHandRounding onHandRounding;
        public final RoundingMode onHandRoundingBehavior;
        public final BigDecimal suggestedQuantityRoundingThreshold;
        public final BigDecimal daysOpenUntilNextDelivery;
        public final BigDecimal daysOpenUntilSecondDelivery;
        public final BigDecimal daysOpenBetweenDeliveryDates;
        public final BigDecimal extraADUDecimal;
        public final BigDecimal increasePercent;
        public final boolean useNewSuggestionCalculation;
        public final HashMap<String, Double> categoryPercentLookupByKey;
        public final HashMap<String, Double> locationPercentLookupByKey;

        /**
         * With no settings on the order, each setting falls back to a neutral value: no closed
         * days, the default rounding, a threshold of zero, no extra days, no increase, and empty
         * percent lookups.
         */
        public OrderSuggestionContext(Order order) {
            OrderSettings settings = order.getSettings();
            this.suggestionsEffectiveDate = order.getSuggestionsEffectiveDate();
            this.daysClosedDOWIndexSet = makeDOWIndexSetFromString(settings != null ? settings.getDaysClosed() : null);
            this.onHandRounding = OnHandRounding.fromOrdinal(settings != null ? settings.getOnHandRounding() : OrderSettingsOnHandRoundingDefault.ordinal());
            this.onHandRoundingBehavior = onHandRounding.roundingMode;
            this.suggestedQuantityRoundingThreshold = convertDoubleToBigDecimal(settings != null ? settings.getSuggestionRoundingThreshold() : 0.0);
            this.daysOpenUntilNextDelivery = convertDoubleToBigDecimal(order.getDaysOpenUntilNextDelivery());
            this.daysOpenUntilSecondDelivery = convertDoubleToBigDecimal(order.getDaysOpenUntilSecondDelivery());
            BigDecimal between = daysOpenUntilSecondDelivery.subtract(daysOpenUntilNextDelivery);
            // Clamped at zero because the second delivery may be unknown and read as 0. For
            // example, next = 2 and second = 5 give 3, while next = 4 and second = 0 give 0.
            this.daysOpenBetweenDeliveryDates = between.signum() < 0 ? BigDecimal.ZERO : between;
            this.extraADUDecimal = convertDoubleToBigDecimal(settings != null ? settings.getExtraDaysADU() : 0.0);
            this.increasePercent = convertDoubleToBigDecimal(settings != null ? settings.getIncreasePercent() : 0.0);
            // The newer calculation works from the next delivery plus the days between deliveries;
            // it needs a known second delivery date.
            this.useNewSuggestionCalculation = order.getSecondDeliveryDate() != null;
            this.categoryPercentLookupByKey = makeIncreasePercentByKeyDictionaryFromString(settings != null ? settings.getIncreasePercentByCategoryKey() : null);
            this.locationPercentLookupByKey = makeIncreasePercentByKeyDictionaryFromString(settings != null ? settings.getIncreasePercentByLocationKey() : null);
        }
    }

    /**
     * An order whose delivery falls between now and the next delivery of a new order. Parcelled
     * by order id, since Realm objects cannot be parcelled.
     */
    public static class FutureDeliveryOrderInfo implements Parcelable {
        public final Order order;
        public boolean include;
        public final boolean deliveryScheduledToday;

        public FutureDeliveryOrderInfo(Order order, boolean include, boolean deliveryScheduledToday) {
            this.order = order;
            this.include = include;
            this.deliveryScheduledToday = deliveryScheduledToday;
        }

        protected FutureDeliveryOrderInfo(Parcel in) {
            // The fields must be read in the order writeToParcel writes them: int, then byte, then
            // byte. The order is null when no order with that id exists anymore.
            this.order = getOrderById(in.readInt());
            this.include = in.readByte() != 0;
            this.deliveryScheduledToday = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the order id crosses the parcel, and the constructor above looks the order up
            // again from it.
            dest.writeInt(order.getId());
            dest.writeByte((byte) (include ? 1 : 0));
            dest.writeByte((byte) (deliveryScheduledToday ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FutureDeliveryOrderInfo> CREATOR = new Creator<FutureDeliveryOrderInfo>() {
            @Override
            public FutureDeliveryOrderInfo createFromParcel(Parcel in) {
                return new FutureDeliveryOrderInfo(in);
            }

            @Override
            public FutureDeliveryOrderInfo[] newArray(int size) {
                return new FutureDeliveryOrderInfo[size];
            }
        };
    }

    public static class OrderStatusDisplayInfo {
        public ServerOrderSubmitStatus submitStatus;
        public ServerOrderConfirmationStatus confirmationStatus;
        public String orderIdString;
        public String customerId;
        public String customerName;
        public String submitStatusString;
        public String submitDateString;
        public String confirmationStatusString;
        public String confirmationDateString;
        public String promisedDeliveryDateString;
    }

    /**
     * Case quantity of one product; replaced products are folded into their root product.
     */
    public static class ProductCaseSummary {
        public final Product product;
        public Double quantity;
        public Double weight;
        public final Map<String, ProductCaseSummary> replacedProducts;

        public ProductCaseSummary(Product product, Double quantity, Double weight, Map<String, ProductCaseSummary> replacedProducts) {
            this.product = product;
            this.quantity = quantity;
            this.weight = weight;
            // A null map becomes an empty one, so updateWithProductCaseSummary can always call
            // putAll on it.
            this.replacedProducts = replacedProducts != null ? replacedProducts : new HashMap<>();
        }

        /**
         * Null is treated as "no value" on both sides. A null other quantity leaves this one as it
         * is, and null plus 2.0 gives 2.0. When replaced-product entries share a key, the other's
         * entry wins.
         */
        public void updateWithProductCaseSummary(ProductCaseSummary other) {
            if (other.quantity != null) {
                quantity = (quantity != null ? quantity : 0.0) + other.quantity;
            }
            if (other.weight != null) {
                weight = (weight != null ? weight : 0.0) + other.weight;
            }
            replacedProducts.putAll(other.replacedProducts);
        }
    }

    /**
     * Case summaries by product key.
     */
    public static class ProductCaseQuantityLookup extends HashMap<String, ProductCaseSummary> {
    }

    /**
     * An order item together with its split (per measure) entries.
     */
    public static class OrderItemSplitSet {
        public final OrderItemEntity orderItem;
        public final List<OrderItemSplitInfo> splitInfoItems;

        public OrderItemSplitSet(OrderItemEntity orderItem) {
            this.orderItem = orderItem;
            // The entries are copied into a separate list, so adding or removing entries here
            // leaves the order item's own list unchanged.
            this.splitInfoItems = new ArrayList<>(orderItem.getOrderSplitInfoItems());
        }
    }

    /**
     * One split entry of an order line as the server reports it.
     */
    public static class ServerOrderItemSplitInfo {
        public final String type;
        public final String name;
        public final Double orderedQuantity;
        public final Double deliveredQuantity;
        public final String productStatus;

        public ServerOrderItemSplitInfo(String type, String name, Double orderedQuantity, Double deliveredQuantity, String productStatus) {
            this.type = type;
            this.name = name;
            this.orderedQuantity = orderedQuantity;
            this.deliveredQuantity = deliveredQuantity;
            this.productStatus = productStatus;
        }
    }

    /**
     * One stored order as the order list shows it.
     */
    public static class StoreOrderInfo {
        public final int orderId;
        public final String dcKey;
        public final Date orderDate;
        public final int storeId;
        public final Date submitDate;

        public StoreOrderInfo(Order order) {
            this.orderId = order.getId();
            // An empty key and store id 0 stand in when the order has no distribution center or no
            // store.
            this.dcKey = order.getDistCenter() != null ? order.getDistCenter().getKey() : "";
            this.orderDate = order.getOrderDate();
            this.storeId = order.getStore() != null ? order.getStore().getId() : 0;
            this.submitDate = order.getSubmitDate();
        }
    }

    public static abstract class OrderStatusWithStoreCallback {
        public abstract void callback(List<ServerOrderInfo> serverOrders, Error error);
    }

    public static abstract class LoadMissingOrdersWithStoreNumberCallback {
        public abstract void callback(int result, Error error);
    }

    // endregion

    // region Lookup

    public static Order getOrderById(int id) {
        return RealmService.getInstance().find("id", id, Order.class);
    }

    public static Order getOrder(String key) {
        return RealmService.getInstance().find("key", key, Order.class);
    }

    public static void deleteOrder(Order order) {
        if (order == null) {
            return;
        }
        // The future-delivery links are removed before the order is deleted, so none are left
        // pointing at a deleted order.
        FutureDeliveryOrderManager.deleteFutureDeliveryOrdersWithOrder(order);
        RealmService.getInstance().delete(order);
    }

    public static List<StoreOrderInfo> ordersForStoreSortedByOrderDateDesc(Store store) {
        List<StoreOrderInfo> result = new ArrayList<>();
        // The newest order date comes first. Each order is copied into a StoreOrderInfo, so the
        // list does not hold the Realm objects.
        for (Order order : RealmService.getInstance().findAll("store.id", store.getId(), Order.class).sort("orderDate", io.realm.Sort.DESCENDING)) {
            result.add(new StoreOrderInfo(order));
        }
        return result;
    }

    public static OrderSettings orderSettingsForStore(Store store) {
        return store != null ? store.getOrderSettings() : null;
    }

    public static boolean isOrderSettingsDefinedForStore(Store store) {
        return orderSettingsForStore(store) != null;
    }

    public static OrderDCSettings findOrderDCSettings(OrderSettings settings, String distCenterKey) {
        if (settings == null || distCenterKey == null) {
            return null;
        }
        for (OrderDCSettings dcSettings : settings.getDcSettings()) {
            // Keys are compared without regard to case, and the first matching DC settings in the
            // store's list wins.
            if (distCenterKey.equalsIgnoreCase(dcSettings.getDistCenterKey())) {
                return dcSettings;
            }
        }
        // An order's settings hold no DC settings: the order's own are linked to the order.
        Order order = settings.getOrder();
        // Used when the settings belong to an order, not a store. Those carry no DC list, so the
        // order's linked DC settings are returned if their key matches.
        return order != null && order.getDcSettings() != null && distCenterKey.equalsIgnoreCase(order.getDcSettings().getDistCenterKey()) ? order.getDcSettings() : null;
    }

    /**
     * The order's own DC settings, or else the store's settings for the order's DC.
     */
    public static OrderDCSettings orderDCSettingsItemWithOrderId(int orderId) {
        Order order = getOrderById(orderId);
        if (order == null) {
            return null;
        }
        // An order's own copy takes precedence over the store's current settings, so later changes
        // to the store do not alter an existing order.
        if (order.getDcSettings() != null) {
            return order.getDcSettings();
        }
        // Requires the order to have a distribution center, because its key is read with no null
        // check.
        return findOrderDCSettings(orderSettingsForStore(order.getStore()), order.getDistCenter().getKey());
    }

    public static void prepareStoreDCEntity(StoreDCEntity storeDCEntity) {
        StoreDCManager.prepareStoreDistCenter(storeDCEntity);
    }

    // endregion

    // region Numbers and formatting

    public static BigDecimal convertDoubleToBigDecimal(double value) {
        return BigDecimal.valueOf(value);
    }

    public static BigDecimal convertIntegerToBigDecimal(int value) {
        return BigDecimal.valueOf(value);
    }

    public static DecimalFormat makeLocaleQuantityFormatterWithDecimalPlaces(int decimalPlaces) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
        format.setMinimumFractionDigits(0);
        // With 2 decimal places, 3.0 formats as "3", 2.5 as "2.5" and 1.236 as "1.24", using the
        // default locale's separators.
        format.setMaximumFractionDigits(decimalPlaces);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format;
    }

    public static double totalCasesWithOrder(Order order) {
        double total = 0.0;
        for (OrderItemEntity item : order.getItems()) {
            // Sums the order quantities of all items. An order with no items gives 0.0.
            total += item.getOrderQuantity();
        }
        return total;
    }

    public static double totalDeliveredCasesWithOrder(Order order) {
        double total = 0.0;
        for (OrderItemEntity item : order.getItems()) {
            total += item.getDeliveredQuantity();
        }
        return total;
    }

    public static void updateExtendedPriceWithOrderItem(OrderItemEntity orderItem) {
        // Runs in its own transaction, and the order total is not updated here.
        RealmService.getInstance().update(realm -> orderItem.setExtendedPrice(orderItem.getOrderQuantity() * orderItem.getNetPrice()));
    }

    /**
     * Sums the extended prices. With recalculateItems each item's extended price is refreshed
     * first.
     */
    public static void updateTotalPriceForOrder(Order order, boolean recalculateItems) {
        RealmService.getInstance().update(realm -> {
            double total = 0.0;
            for (OrderItemEntity item : order.getItems()) {
                // An item with no extended price yet is always priced, even when recalculateItems
                // is false.
                if (recalculateItems || item.getExtendedPrice() == null) {
                    item.setExtendedPrice(item.getOrderQuantity() * item.getNetPrice());
                }
                total += item.getExtendedPrice();
            }
            order.setTotalPrice(total);
            // The discount per case is multiplied by the summed order quantities. For example, 0.5
            // per case on 12 cases gives a discount of 6.0.
            order.setTotalDiscountAmount(order.getDiscountAmountPerCase() * totalCasesWithOrder(order));
        });
    }

    // endregion

    // region Days of the week

    public static int weekdayIndexFromDate(Date date) {
        // Subtracting one turns a weekday numbered from 1 into the 0 (Sunday) to 6 index used
        // throughout this class.
        return DateHelper.weekdayFromDate(date) - 1;
    }

    /**
     * "0,2,5" gives {0, 2, 5}. Null, empty and unparsable parts give nothing.
     */
    public static HashSet<Integer> makeDOWIndexSetFromString(String string) {
        HashSet<Integer> result = new HashSet<>();
        if (string == null) {
            return result;
        }
        // Out-of-range and unparsable parts are dropped one by one. " 1, 9,x" gives {1}, and an
        // empty string gives an empty set because its only part cannot be parsed.
        for (String part : string.split(",")) {
            try {
                int index = Integer.parseInt(part.trim());
                if (index >= 0 && index < 7) {
                    result.add(index);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return result;
    }

    public static HashSet<Integer> makeDOWIndexSetFromString_(String string) {
        return makeDOWIndexSetFromString(string);
    }

    public static String makeStringFromDOWIndexSet_(Set<Integer> indexSet) {
        StringBuilder builder = new StringBuilder();
        // The TreeSet sorts the indexes, so {5, 0, 2} is written as "0,2,5" whatever order the set
        // iterates in.
        for (Integer index : new TreeSet<>(indexSet)) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(index);
        }
        return builder.toString();
    }

    /**
     * Stored as a JSON object of key to percent.
     */
    public static HashMap<String, Double> makeIncreasePercentByKeyDictionaryFromString(String string) {
        HashMap<String, Double> result = new HashMap<>();
        JSONObject json = string != null ? JSONHelper.objectFromJSONString(string) : null;
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optDouble gives NaN for a value that is not a number, so {"a":0.1,"b":"x"}
                // yields only a = 0.1. Null or invalid JSON gives an empty map.
                double value = json.optDouble(key);
                if (!Double.isNaN(value)) {
                    result.put(key, value);
                }
            }
        }
        return result;
    }

    public static String makeStringFromIncreasePercentByKeyDictionary(Map<String, Double> dictionary) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Double> entry : dictionary.entrySet()) {
            try {
                // Null values are left out. org.json's put throws for NaN or infinite doubles, and
                // that key is then skipped after the stack trace is logged.
                if (entry.getValue() != null) {
                    json.put(entry.getKey(), entry.getValue().doubleValue());
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * Order day index to its order/delivery day row.
     */
    public static HashMap<Integer, OrderDayOfWeek> orderDeliveryDOWLookupFromOrderDOWSet(List<OrderDayOfWeek> orderDaysOfWeek) {
        HashMap<Integer, OrderDayOfWeek> lookup = new HashMap<>();
        for (OrderDayOfWeek day : orderDaysOfWeek) {
            // Rows without an order day are skipped. When two rows share an order day, the later
            // row replaces the earlier one.
            if (day.getOrderDay() != null) {
                lookup.put(day.getOrderDay(), day);
            }
        }
        return lookup;
    }

    public static HashMap<Integer, OrderDayOfWeek> orderDeliveryDOWLookupFromOrderDCSettings(OrderDCSettings settings) {
        return settings != null ? orderDeliveryDOWLookupFromOrderDOWSet(settings.orderDaysOfWeek()) : new HashMap<>(); // a DC not set up yet has no days
    }

    /**
     * Pairs each order day with the first delivery day after it (wrapping around the week); a
     * delivery on the order day itself is used only when no other delivery day exists.
     */
    public static HashMap<Integer, Integer> suggestOrderDeliveryPairsWithOrderDays(HashSet<Integer> orderDays, HashSet<Integer> deliveryDays) {
        HashMap<Integer, Integer> pairs = new HashMap<>();
        // With no delivery days, no order day gets a pair and the map is empty.
        if (deliveryDays.isEmpty()) {
            return pairs;
        }
        for (Integer orderDay : orderDays) {
            // Offsets 1 to 6 look at later weekdays, and offset 7 comes back to the order day
            // itself. Order day 5 with delivery days {1, 5} pairs 5 with 1. With only {5}, it
            // pairs 5 with 5.
            for (int offset = 1; offset <= 7; offset++) {
                int day = (orderDay + offset) % 7;
                if (deliveryDays.contains(day)) {
                    pairs.put(orderDay, day);
                    break;
                }
            }
        }
        return pairs;
    }

    public static List<Integer> configuredOrderDays(Store store, DistCenter distCenter) {
        List<Integer> days = new ArrayList<>();
        OrderDCSettings settings = distCenter != null ? findOrderDCSettings(orderSettingsForStore(store), distCenter.getKey()) : null;
        if (settings != null) {
            // The keys are sorted through a TreeSet, so the days come back in ascending order. A
            // DC without settings gives an empty list.
            days.addAll(new TreeSet<>(orderDeliveryDOWLookupFromOrderDCSettings(settings).keySet()));
        }
        return days;
    }

    /**
     * Order days configured for any of the store's distribution centers.
     */
    public static List<Integer> configuredOrderDays(Store store) {
        TreeSet<Integer> days = new TreeSet<>();
        OrderSettings settings = orderSettingsForStore(store);
        if (settings != null) {
            for (OrderDCSettings dcSettings : settings.getDcSettings()) {
                // The order days of all DCs are merged. The TreeSet keeps each day once and sorts
                // them.
                days.addAll(orderDeliveryDOWLookupFromOrderDCSettings(dcSettings).keySet());
            }
        }
        return new ArrayList<>(days);
    }

    /**
     * Days open from the start of one date up to the start of the other, closed weekdays left out.
     * Negative when to lies before from.
     */
    public static int daysOpen(Date from, Date to, Set<Integer> daysClosed) {
        // Returns -1 for a null date and for an end before the start. Callers such as
        // updateDeliveryDatesWithOrder clamp that value to 0.
        if (from == null || to == null) {
            return -1;
        }
        Date start = DateHelper.startOfDate(from);
        Date end = DateHelper.startOfDate(to);
        if (end.before(start)) {
            return -1;
        }
        int days = 0;
        // The end day is excluded. From Monday to Thursday with Tuesday (2) closed, Monday and
        // Wednesday count, giving 2. The same day on both ends gives 0.
        for (Date day = start; day.before(end); day = DateHelper.dateByAddingDays(1, day)) {
            if (daysClosed == null || !daysClosed.contains(weekdayIndexFromDate(day))) {
                days++;
            }
        }
        return days;
    }

    /**
     * The delivery date of the order day that falls on date's weekday, or null when that weekday is
     * no order day.
     */
    private static Date deliveryDateForOrderDate(Date orderDate, Map<Integer, OrderDayOfWeek> lookup, boolean sameDayDelivery) {
        OrderDayOfWeek day = lookup.get(weekdayIndexFromDate(orderDate));
        if (day == null || day.getDeliveryDay() == null) {
            return null;
        }
        // Adding 7 keeps the offset in 0 to 6. For example, order day 5 (Friday) delivering on day
        // 1 (Monday) gives (1 - 5 + 7) % 7 = 3 days later.
        int offset = (day.getDeliveryDay() - day.getOrderDay() + 7) % 7;
        if (offset == 0 && !sameDayDelivery) {
            offset = 7;
        }
        return DateHelper.dateByAddingDays(offset, DateHelper.startOfDate(orderDate));
    }

    /**
     * From date on, finds the next two deliveries. Returns {next delivery date, second delivery
     * date, days open until the next delivery, days open until the second delivery}; the dates are
     * null when no order day is configured. An assigned delivery date replaces the next one.
     */
    public static Object[] orderDeliveryInfoForDate(Date date, Date assignedDeliveryDate, Set<Integer> daysClosed,
                                                    Map<Integer, OrderDayOfWeek> lookup, boolean sameDayDelivery) {
        List<Date> deliveries = new ArrayList<>();
        // The scan starts at the start of date's day, so an order day falling on that date counts,
        // and collecting stops at three distinct delivery dates.
        Date day = DateHelper.startOfDate(date);
        // Two weeks cover the two next deliveries of any weekly schedule.
        for (int i = 0; i < 14 && deliveries.size() < 3; i++) {
            Date delivery = deliveryDateForOrderDate(day, lookup, sameDayDelivery);
            if (delivery != null && !deliveries.contains(delivery)) {
                deliveries.add(delivery);
            }
            day = DateHelper.dateByAddingDays(1, day);
        }
        Collections.sort(deliveries);
        // An assigned delivery date replaces the earliest computed delivery, whether it falls
        // before or after it.
        Date next = assignedDeliveryDate != null ? assignedDeliveryDate : (deliveries.isEmpty() ? null : deliveries.get(0));
        Date second = null;
        for (Date delivery : deliveries) {
            // A delivery on the same day as next is skipped, so second is always on a later day
            // than next.
            if (next != null && delivery.after(DateHelper.startOfDate(next))) {
                second = delivery;
                break;
            }
        }
        // Each count runs from date itself. A null next or second date gives -1 from daysOpen.
        return new Object[]{next, second, daysOpen(date, next, daysClosed), daysOpen(date, second, daysClosed)};
    }

    /**
     * All distinct delivery dates an order placed on orderDate can be given: the order's own
     * delivery and the next one.
     */
    public static List<Date> allDeliveryDatesInfo(Date orderDate, Set<Integer> daysClosed, Map<Integer, OrderDayOfWeek> lookup) {
        // Same-day delivery is not allowed here, so an order day delivering on its own weekday
        // points a week ahead.
        Object[] info = orderDeliveryInfoForDate(orderDate, null, daysClosed, lookup, false);
        List<Date> dates = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            if (info[i] != null) {
                dates.add((Date) info[i]);
            }
        }
        return dates;
    }

    /**
     * The latest order date on or before the delivery date whose order day delivers on that date.
     */
    public static Date orderDate(Date deliveryDate, Map<Integer, OrderDayOfWeek> lookup) {
        int deliveryDay = weekdayIndexFromDate(deliveryDate);
        // Walking back from 0 days tries the delivery day itself first, so the latest qualifying
        // order date wins.
        for (int back = 0; back < 7; back++) {
            Date candidate = DateHelper.dateByAddingDays(-back, DateHelper.startOfDate(deliveryDate));
            OrderDayOfWeek day = lookup.get(weekdayIndexFromDate(candidate));
            if (day != null && day.getDeliveryDay() != null && day.getDeliveryDay() == deliveryDay) {
                return candidate;
            }
        }
        // When no order day delivers on that weekday, the delivery date itself is returned,
        // including its time of day.
        return deliveryDate;
    }

    public static OrderSettingsIssue orderSettingsIssueWithOrderDCSettings(OrderDCSettings settings, boolean allowSameDayDelivery) {
        List<OrderDayOfWeek> days = settings.orderDaysOfWeek();
        boolean hasDays = false;
        for (OrderDayOfWeek day : days) {
            // Rows missing either day are ignored and do not count as configured days.
            if (day.getOrderDay() == null || day.getDeliveryDay() == null) {
                continue;
            }
            hasDays = true;
            if (!allowSameDayDelivery && day.getOrderDay().equals(day.getDeliveryDay())) {
                return OrderSettingsIssue.sameOrderDeliveryDays;
            }
        }
        return hasDays ? OrderSettingsIssue.none : OrderSettingsIssue.noOrderDeliveryDays;
    }

    /**
     * True when the order's delivery date is not the one its order day delivers on.
     */
    public static boolean isDeliveryDayAbnormal(Order order) {
        OrderDCSettings settings = order.getDcSettings();
        Date deliveryDate = order.getDeliveryDate();
        if (settings == null || deliveryDate == null) {
            return false;
        }
        Date orderDate = order.getAssignedOrderDate() != null ? order.getAssignedOrderDate() : order.getOrderDate();
        // Same-day delivery is allowed here, so a Monday-to-Monday row expects delivery on the
        // order date itself.
        Date expected = deliveryDateForOrderDate(orderDate, orderDeliveryDOWLookupFromOrderDCSettings(settings), true);
        // An order date that falls on no order day also counts as abnormal.
        return expected == null || !DateHelper.areSameDay(expected, deliveryDate);
    }

    /**
     * Only unsubmitted orders whose delivery day is abnormal and not yet chosen by the user.
     */
    public static boolean shouldDisplayDeliveryDateAlertWithOrder(Order order) {
        return !order.isSubmittedOrder() && order.getAssignedDeliveryDate() == null && isDeliveryDayAbnormal(order);
    }

    // endregion

    // region Products for ordering

    public static ArrayList<Product> productsEnabledForOrdering(Store store) {
        ArrayList<Product> result = new ArrayList<>();
        for (Product product : store.getProducts()) {
            if (product.isEnabled(ProductArea.ordering)) {
                result.add(product);
            }
        }
        return result;
    }

    public static List<Product> productsDisabledForOrdering(Store store) {
        List<Product> result = new ArrayList<>();
        for (Product product : store.getProducts()) {
            if (!product.isEnabled(ProductArea.ordering)) {
                result.add(product);
            }
        }
        return result;
    }

    private static List<ProductDistCenterItem> productDistCenterItems(Store store, DistCenter distCenter, boolean enabled) {
        List<ProductDistCenterItem> result = new ArrayList<>();
        for (Product product : store.getProducts()) {
            // Comparing the flag with enabled lets one loop serve both the enabled list and the
            // disabled list.
            if (product.isEnabled(ProductArea.ordering) != enabled) {
                continue;
            }
            // Products that have no item for this distribution center are left out of the list.
            ProductDistCenterItem item = ProductManager.productDistCenterItem(product, distCenter);
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public static List<ProductDistCenterItem> productDistCenterItemsEnabledForOrdering(Store store, DistCenter distCenter) {
        return productDistCenterItems(store, distCenter, true);
    }

    public static List<ProductDistCenterItem> productDistCenterItemsDisabledForOrdering(Store store, DistCenter distCenter) {
        return productDistCenterItems(store, distCenter, false);
    }

    // endregion

    // region Sorting

    public static int sortOrderItemsByProductName(BaseOrderItem first, BaseOrderItem second) {
        String firstName = first.getProductName() != null ? first.getProductName() : "";
        String secondName = second.getProductName() != null ? second.getProductName() : "";
        return firstName.compareToIgnoreCase(secondName);
    }

    public static int sortOrderItemsByProductOrderPosition(BaseOrderItem first, BaseOrderItem second) {
        double firstPosition = first.getProduct() != null ? first.getProduct().getOrderPosition() : 0.0;
        double secondPosition = second.getProduct() != null ? second.getProduct().getOrderPosition() : 0.0;
        // Items without a product sort at position 0. Equal positions fall back to a
        // case-insensitive product name order, with a null name treated as empty.
        int result = Double.compare(firstPosition, secondPosition);
        return result != 0 ? result : sortOrderItemsByProductName(first, second);
    }

    public static int sortOrderItemsByLocationItemPosition(BaseOrderItem first, BaseOrderItem second) {
        LocationItem firstItem = first.getLocationItem();
        LocationItem secondItem = second.getLocationItem();
        double firstPosition = firstItem != null ? firstItem.getPosition() : 0.0;
        double secondPosition = secondItem != null ? secondItem.getPosition() : 0.0;
        int result = Double.compare(firstPosition, secondPosition);
        return result != 0 ? result : sortOrderItemsByProductName(first, second);
    }

    /**
     * Oldest first.
     */
    public static List<OrderHistoryItem> sortedOrderHistoryItems(List<OrderHistoryItem> items) {
        List<OrderHistoryItem> sorted = new ArrayList<>(items);
        // Sorts a copy, so the caller's list keeps its order.
        Collections.sort(sorted, (first, second) -> first.getEffectiveDate().compareTo(second.getEffectiveDate()));
        return sorted;
    }

    // endregion

    // region Suggestions

    public static boolean isConsideredForSuggestiveProcessing(Order order) {
        return LicensingManager.isSuggestiveOrderEnabled() && order.isSuggestiveOrder();
    }

    /**
     * The spot-check (actual) on-hand quantity, or null when none was counted.
     */
    public static BigDecimal actualOnHandQuantityWithOrderItem(OrderItemEntity orderItem) {
        return orderItem.getOnHandQuantity() != null ? convertDoubleToBigDecimal(orderItem.getOnHandQuantity()) : null;
    }

    public static OrderItemSplitInfo splitInfoFromOrderItem(OrderItemEntity orderItem, ProductMeasureType measureType) {
        for (OrderItemSplitInfo splitInfo : orderItem.getOrderSplitInfoItems()) {
            if (measureType.value.equalsIgnoreCase(splitInfo.getType())) {
                return splitInfo;
            }
        }
        return null;
    }

    private static Double increasePercentForKey(Map<String, Double> lookup, String key) {
        // A null key or an unknown key gives null, which the suggestion code treats as 0%.
        return key != null ? lookup.get(key) : null;
    }

    /**
     * Works out the suggested quantity of one item (see OrderDetailSuggestionFragment for how each
     * figure is shown):
     * daily use from the period summaries, estimated on hand from the last inventory, then the
     * quantity needed until the next (or second) delivery plus the safety-stock days, less what is
     * on hand, raised by the order, category, location and product percentages and rounded up to a
     * whole case above the rounding threshold.
     */
    public static void updateSuggestedQuantities(OrderItemEntity orderItem, OrderSuggestionContext context) {
        // pickSuggestionType decides from the order context whether this item gets a suggestion at
        // all, and by which method.
        OrderSuggestionType type = orderItem.pickSuggestionType(context);
        if (type == OrderSuggestionType.None || type == OrderSuggestionType.Excluded) {
            // None and Excluded reset the stored suggestion figures and return before any period
            // data is read.
            orderItem.resetSuggestedQuantities(type, null, false);
            return;
        }

        // The period summaries feed everything below: consumption per period, the last count, and
        // deliveries and waste after it.
        List<OrderPeriodSummary> summaries = new OrderPeriodSummary().createPeriodSummaryList(orderItem, type, context);
        BigDecimal consumptionTotal = BigDecimal.ZERO;
        BigDecimal daysTotal = BigDecimal.ZERO;
        BigDecimal weightTotal = BigDecimal.ZERO;
        boolean hasWeight = false;
        for (OrderPeriodSummary summary : summaries) {
            // Periods with no consumption, abnormal consumption, or no days are left out of the
            // average. When all of them are left out, daily use is 0.
            if (summary.periodConsumption == null || summary.hasAbnormalPeriodConsumption || summary.daysInPeriod.signum() <= 0) {
                continue;
            }
            consumptionTotal = consumptionTotal.add(summary.periodConsumption);
            daysTotal = daysTotal.add(summary.daysInPeriod);
            if (summary.periodWeightConsumption != null) {
                weightTotal = weightTotal.add(summary.periodWeightConsumption);
                hasWeight = true;
            }
        }
        // The daily use is total consumption divided by total days, to 4 places. For example, 14
        // cases over 7 days gives 2.0000. A negative result is clamped to 0.
        BigDecimal dailyConsumption = daysTotal.signum() > 0 ? consumptionTotal.divide(daysTotal, 4, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        if (dailyConsumption.signum() < 0) {
            dailyConsumption = BigDecimal.ZERO;
        }

        // Last inventory (the last summary with a count) and what moved since.
        OrderPeriodSummary last = null;
        // The last summary with a counted quantity is taken as the last inventory, so this relies
        // on the summaries coming in date order.
        for (OrderPeriodSummary summary : summaries) {
            if (summary.inventory.quantity != null) {
                last = summary;
            }
        }
        // With no counted inventory, the last inventory is 0 and nothing is added since it,
        // because lastDeadline stays null.
        BigDecimal lastInventory = last != null && last.inventory.quantity != null ? convertDoubleToBigDecimal(last.inventory.quantity) : BigDecimal.ZERO;
        BigDecimal deliveredSince = BigDecimal.ZERO;
        BigDecimal wasteSince = BigDecimal.ZERO;
        Date lastDeadline = last != null ? last.deadlineDate : null;
        for (OrderPeriodSummary summary : summaries) {
            // Only periods ending after the last count are added, because the count already
            // includes what came in or went out before it.
            if (lastDeadline != null && summary.deadlineDate != null && summary.deadlineDate.after(lastDeadline)) {
                deliveredSince = deliveredSince.add(summary.delivery.quantity != null ? convertDoubleToBigDecimal(summary.delivery.quantity) : BigDecimal.ZERO);
                wasteSince = wasteSince.add(summary.wasteTransfer.quantity != null ? convertDoubleToBigDecimal(summary.wasteTransfer.quantity) : BigDecimal.ZERO);
            }
        }
        Date effectiveDate = context.suggestionsEffectiveDate != null ? context.suggestionsEffectiveDate : new Date();
        // Closed weekdays are not counted, and the result is clamped at 0 in case the last count
        // lies after the effective date.
        int daysSince = lastDeadline != null ? Math.max(daysOpen(lastDeadline, effectiveDate, context.daysClosedDOWIndexSet), 0) : 0;
        BigDecimal daysSinceDecimal = convertIntegerToBigDecimal(daysSince);

        // Example: last count 10, delivered 6, waste 1, daily use 2 over 3 open days gives 10 + 6
        // - 1 - 6 = 9. A negative estimate is raised to 0.
        BigDecimal estimatedOnHand = lastInventory.add(deliveredSince).subtract(wasteSince).subtract(dailyConsumption.multiply(daysSinceDecimal));
        if (estimatedOnHand.signum() < 0) {
            estimatedOnHand = BigDecimal.ZERO;
        }
        // The estimate is rounded to a quarter case with the store's on-hand rounding, and left as
        // it is when that rounding is None.
        estimatedOnHand = OrderRoundingHelper.round(estimatedOnHand, OrderRoundingHelper.quarterRoundingAmount, context.onHandRoundingBehavior);
        BigDecimal actualOnHand = actualOnHandQuantityWithOrderItem(orderItem);
        // A counted (spot-check) quantity replaces the estimate in the calculation, but the
        // estimate is still what gets stored.
        BigDecimal onHand = actualOnHand != null ? actualOnHand : estimatedOnHand;

        BigDecimal untilNext = dailyConsumption.multiply(context.daysOpenUntilNextDelivery);
        BigDecimal untilSecond = dailyConsumption.multiply(context.daysOpenUntilSecondDelivery);
        BigDecimal extraADU = dailyConsumption.multiply(context.extraADUDecimal);
        Double parLevel = orderItem.parLevel();
        BigDecimal minimum;
        if (context.useNewSuggestionCalculation) {
            // The stock expected at the next delivery is the on-hand quantity less the use until
            // then, never below 0. With 9 on hand and 2 per day over 2 days, 5 is left.
            BigDecimal onHandAtDelivery = onHand.subtract(untilNext).max(BigDecimal.ZERO);
            onHandAtDelivery = OrderRoundingHelper.round(onHandAtDelivery, OrderRoundingHelper.quarterRoundingAmount, context.onHandRoundingBehavior);
            // A par level other than 0 replaces the use between deliveries. With 3 days between
            // deliveries and 2 per day, need is 6, so the minimum is 6 + 2 extra - 5 = 3.
            BigDecimal need = parLevel != null && parLevel != 0.0 ? convertDoubleToBigDecimal(parLevel)
                    : context.daysOpenBetweenDeliveryDates.multiply(dailyConsumption);
            minimum = need.add(extraADU).subtract(onHandAtDelivery);
        } else {
            // In the older calculation, a par level is added to the use until the next delivery;
            // otherwise the use until the second delivery is the need. With 5 days, need is 10, so
            // the minimum is 10 + 2 extra - 9 = 3.
            BigDecimal need = parLevel != null && parLevel != 0.0 ? untilNext.add(convertDoubleToBigDecimal(parLevel)) : untilSecond;
            minimum = need.add(extraADU).subtract(onHand);
        }
        // A negative minimum means enough is on hand, and it is raised to 0 so the percentages
        // below add nothing.
        if (minimum.signum() < 0) {
            minimum = BigDecimal.ZERO;
        }

        Double categoryPercent = increasePercentForKey(context.categoryPercentLookupByKey, orderItem.getProductCategoryKey());
        Double locationPercent = increasePercentForKey(context.locationPercentLookupByKey, orderItem.getProductLocationKey());
        Double productPercent = orderItem.getProduct() != null ? orderItem.getProduct().getOrderIncreasePercent() : null;
        // Each percentage is applied to the minimum as stored and added separately, not
        // compounded. A minimum of 3 with an order percent of 0.1 adds 0.3.
        BigDecimal increaseQuantity = minimum.multiply(context.increasePercent);
        BigDecimal categoryQuantity = minimum.multiply(convertDoubleToBigDecimal(categoryPercent != null ? categoryPercent : 0.0));
        BigDecimal locationQuantity = minimum.multiply(convertDoubleToBigDecimal(locationPercent != null ? locationPercent : 0.0));
        BigDecimal productQuantity = minimum.multiply(convertDoubleToBigDecimal(productPercent != null ? productPercent : 0.0));
        BigDecimal raw = minimum.add(increaseQuantity).add(categoryQuantity).add(locationQuantity).add(productQuantity);

        // Whole cases: the fraction is rounded up only above the threshold.
        BigDecimal whole = raw.setScale(0, RoundingMode.FLOOR);
        // The fraction is compared with the threshold. Raw 3.3 with threshold 0.25 gives 4, with
        // threshold 0.5 gives 3, and 3.0 always gives 3.
        BigDecimal fraction = raw.subtract(whole);
        BigDecimal threshold = context.suggestedQuantityRoundingThreshold != null ? context.suggestedQuantityRoundingThreshold : BigDecimal.ZERO;
        BigDecimal suggested = fraction.compareTo(threshold) > 0 ? whole.add(BigDecimal.ONE) : whole;
        double caseLimit = orderItem.caseLimit();
        // The case limit caps the suggestion after rounding. The figures before rounding and
        // limiting are still stored as they are.
        double suggestedValue = Math.min(suggested.doubleValue(), caseLimit);

        final boolean weightBased = hasWeight && daysTotal.signum() > 0;
        // The weight per day is averaged over the same days as the case consumption, so the two
        // can be divided below.
        final BigDecimal dailyWeight = weightBased ? weightTotal.divide(daysTotal, 4, RoundingMode.HALF_UP) : null;
        final BigDecimal finalDailyConsumption = dailyConsumption;
        final BigDecimal finalEstimatedOnHand = estimatedOnHand;
        final BigDecimal finalMinimum = minimum;
        final BigDecimal finalLastInventory = lastInventory;
        final BigDecimal finalDelivered = deliveredSince;
        final BigDecimal finalWaste = wasteSince;
        // All figures are written in one transaction, so the item never holds a mix of old and new
        // suggestion figures.
        RealmService.getInstance().update(realm -> {
            orderItem.setSuggestionType(type.rawValue());
            orderItem.setLastInventoryQuantity(finalLastInventory.doubleValue());
            orderItem.setDeliveryQuantitySinceLastInventory(finalDelivered.doubleValue());
            orderItem.setWasteTransferQuantitySinceLastInventory(finalWaste.doubleValue());
            orderItem.setDaysOpenSinceLastInventory((double) daysSince);
            orderItem.setEstimatedDailyConsumption(finalDailyConsumption.doubleValue());
            orderItem.setEstimatedQuantityOnHand(finalEstimatedOnHand.doubleValue());
            orderItem.setEstimatedConsumptionUntilNextDelivery(untilNext.doubleValue());
            orderItem.setEstimatedConsumptionUntilSecondDelivery(untilSecond.doubleValue());
            orderItem.setExtraADUQuantity(extraADU.doubleValue());
            orderItem.setMinimumSuggestedQuantity(finalMinimum.doubleValue());
            orderItem.setIncreasePercentQuantity(increaseQuantity.doubleValue());
            orderItem.setCategoryPercent(categoryPercent);
            orderItem.setCategoryIncreasePercentQuantity(categoryQuantity.doubleValue());
            orderItem.setLocationPercent(locationPercent);
            orderItem.setLocationIncreasePercentQuantity(locationQuantity.doubleValue());
            orderItem.setProductIncreasePercent(productPercent);
            orderItem.setProductIncreasePercentQuantity(productQuantity.doubleValue());
            orderItem.setProductParLevel(parLevel);
            orderItem.setSuggestedQuantityRaw(raw.doubleValue());
            orderItem.setSuggestedQuantity(suggestedValue);
            // The case weight is only set when there is weight data and some daily use. For
            // example, 21.0 weight per day over 2 cases per day gives 10.5 per case.
            if (weightBased && finalDailyConsumption.signum() > 0) {
                orderItem.setEstimatedDailyWeightUsed(dailyWeight.doubleValue());
                orderItem.setCaseWeight(dailyWeight.divide(finalDailyConsumption, 4, RoundingMode.HALF_UP).doubleValue());
            }
        });
    }

    public static void updateAllItemsWithSuggestedValue(Order order) {
        RealmService.getInstance().update(realm -> {
            for (OrderItemEntity item : order.getItems()) {
                // Order quantities are replaced by the suggestions without checking them. Items
                // without a suggestion receive whatever suggested quantity they hold.
                item.setOrderQuantity(item.getSuggestedQuantity());
                item.setExtendedPrice(item.getOrderQuantity() * item.getNetPrice());
            }
        });
        // false is enough here because the extended prices were just set in the loop above.
        updateTotalPriceForOrder(order, false);
    }

    public static void resetAllOrderItemQuantityToZeroWithOrder(Order order) {
        RealmService.getInstance().update(realm -> {
            for (OrderItemEntity item : order.getItems()) {
                item.setOrderQuantity(0.0);
                item.setExtendedPrice(0.0);
                // The per-measure split quantities are zeroed too, so they still add up with the
                // item's quantity of 0.
                for (OrderItemSplitInfo splitInfo : item.getOrderSplitInfoItems()) {
                    splitInfo.setOrderQuantity(0.0);
                }
            }
        });
        updateTotalPriceForOrder(order, false);
    }

    /**
     * Replaces each order item's history with the store's inventories inside the order settings'
     * past weeks: one manifest of case quantities per inventory, replaced products folded into
     * their root product. Runs inside the caller's transaction.
     */
    public static void updateOrderHistoryItems(Order order) {
        Store store = order.getStore();
        if (store == null) {
            return;
        }
        Date effectiveDate = order.getSuggestionsEffectiveDate() != null ? order.getSuggestionsEffectiveDate() : new Date();
        // Without order settings, the history window falls back to OrderPastWeeksToRetrieve.
        double pastWeeks = order.getSettings() != null ? order.getSettings().getPastWeeks() : OrderPastWeeksToRetrieve;
        // The cast applies to -pastWeeks, so fractional weeks are cut toward zero. For 4 weeks, -4
        // * 604800 seconds reaches 28 days before the effective date.
        Date pastWeeksDate = DateHelper.dateByAddingTimeIntervalSeconds((int) -pastWeeks * 604800, effectiveDate);
        HashMap<String, Product> productsByKey = new HashMap<>();
        for (Product product : store.getProducts()) {
            productsByKey.put(product.getKey(), product);
        }
        for (OrderItemEntity item : order.getItems()) {
            // The previous history of each item is deleted first, so repeated calls do not
            // duplicate entries.
            RealmService.getInstance().deleteAllLocal("orderItem.id", item.getId(), OrderHistoryItem.class);
        }
        for (Inventory inventory : store.getInventories()) {
            Date inventoryDate = inventory.getFixedEffectiveDate();
            // Inventories outside the window, those after the effective date, those without an
            // effective date, and types marked Skip add no history.
            if (inventoryDate == null || inventoryDate.before(pastWeeksDate) || inventoryDate.after(effectiveDate)
                    || inventory.typeFeatures().orderingUse == OrderInventoryUse.Skip) {
                continue;
            }
            ProductCaseQuantityLookup lookup = new ProductCaseQuantityLookup();
            HashMap<String, Double> caseWeights = new HashMap<>();
            // The HashSet counts each product of the inventory once.
            for (Product product : new HashSet<>(inventory.productSet())) {
                double quantity = InventoryManager.caseTotal(inventory, product);
                Double caseWeight = ProductManager.isCatchWeightProduct(product) ? InventoryManager.caseWeightWithInventory(inventory, product) : null;
                caseWeights.put(product.getKey(), caseWeight);
                // A catch-weight product carries its total weight, cases times case weight, for
                // example 3 × 10.5 = 31.5. Other products carry null.
                lookup.put(product.getKey(), new ProductCaseSummary(product, quantity, caseWeight != null ? quantity * caseWeight : null, null));
            }
            OrderManifest manifest = new OrderManifest(inventory, lookup);
            // Replaced products are folded into their root product here, using the store's
            // products looked up by key.
            manifest.modifyLookupForReplacedProducts(productsByKey);
            for (OrderItemEntity item : order.getItems()) {
                ProductCaseSummary summary = manifest.productCaseQuantityLookup.get(item.getProductKey());
                if (summary == null) {
                    continue;
                }
                // Fresh summaries are built, so adding the replaced products does not change the
                // manifest's own lookup.
                ProductCaseSummary total = new ProductCaseSummary(summary.product, summary.quantity, summary.weight, null);
                // This summary starts with null quantities, so the stored replaced quantity stays
                // null when the product replaced nothing.
                ProductCaseSummary replaced = new ProductCaseSummary(summary.product, null, null, null);
                for (ProductCaseSummary replacedSummary : summary.replacedProducts.values()) {
                    total.updateWithProductCaseSummary(replacedSummary);
                    replaced.updateWithProductCaseSummary(replacedSummary);
                }
                OrderHistoryItem historyItem = RealmService.getInstance().createObject(OrderHistoryItem.class, InventoryUtils.randomUuidHash());
                historyItem.setOrderItem(item);
                historyItem.setInventoryType(manifest.invFeatures.type.getType());
                // Only inventory types whose ordering use is Base are flagged as counts, the same
                // role they play for the on-hand figure.
                historyItem.setIsInventory(manifest.invFeatures.orderingUse == OrderInventoryUse.Base);
                historyItem.setEffectiveDate(manifest.effectiveDate);
                historyItem.setReferenceDate(manifest.deadlineDate);
                // The stored quantity is the product's own cases plus those of its replaced
                // products, and 0 when neither has a value.
                historyItem.setQuantity(total.quantity != null ? total.quantity : 0.0);
                historyItem.setReplacedQuantity(replaced.quantity);
                historyItem.setTotalWeight(total.weight);
                // a root product that only its replaced products brought in has no case weight computed yet
                historyItem.setCaseWeight(caseWeights.containsKey(summary.product.getKey()) ? caseWeights.get(summary.product.getKey())
                        : ProductManager.isCatchWeightProduct(summary.product) ? InventoryManager.caseWeightWithInventory(inventory, summary.product) : null);
            }
        }
    }

    /**
     * Recomputes the suggestions of every item of a suggestive order. In entry mode the order
     * quantities follow the new suggestions. Runs inside the caller's transaction.
     */
    public static void updateOrderItems(Order order, boolean isSuggestiveOrder, boolean entryMode) {
        // History and suggestions are refreshed only for a suggestive order while suggestive
        // ordering is licensed. Prices are refreshed in every case.
        if (isSuggestiveOrder && isConsideredForSuggestiveProcessing(order)) {
            updateOrderHistoryItems(order);
            OrderSuggestionContext context = new OrderSuggestionContext(order);
            for (OrderItemEntity item : order.getItems()) {
                updateSuggestedQuantities(item, context);
                if (entryMode) {
                    // In entry mode, the order quantity follows the suggestion just computed,
                    // replacing any quantity that was entered.
                    item.setOrderQuantity(item.getSuggestedQuantity());
                }
            }
        }
        for (OrderItemEntity item : order.getItems()) {
            // Extended prices are recomputed for every item, so the total below reflects the
            // current quantities.
            item.setExtendedPrice(item.getOrderQuantity() * item.getNetPrice());
        }
        updateTotalPriceForOrder(order, false);
    }

    // endregion

    // region Order creation

    private static OrderItemEntity addOrderItemWithProduct(Order order, Product product) {
        // Creates the item directly, so the caller must already be inside a Realm transaction.
        OrderItemEntity item = RealmService.getInstance().createObject(OrderItemEntity.class, InventoryUtils.randomUuidHash());
        item.setOrder(order);
        item.setProduct(product);
        item.setProductKey(product.getKey());
        item.setProductName(product.getName());
        item.setProductId(product.distCenterProductId());
        item.setProductCategoryKey(product.getCategory() != null ? product.getCategory().getKey() : null);
        // The location key comes from the product's best location for the case measure, and stays
        // null when there is none.
        LocationItem location = product.bestLocationItem(ProductMeasureType.Case);
        item.setProductLocationKey(location != null && location.getLocation() != null ? location.getLocation().getKey() : null);
        item.setProductCaseLimit(product.getOrderCaseLimit());
        // The price is taken once, when the item is created. Later price changes do not reach
        // existing items.
        item.setNetPrice(product.currentNetPrice());
        item.setExtendedPrice(0.0);
        order.getItems().add(item);
        return item;
    }

    /**
     * Creates an order for the distribution center with one item per product enabled for
     * ordering, with its own copy of the order and DC settings, its delivery dates and the given
     * future deliveries.
     */
    public static Order addOrderWithStore(Store store, DistCenter distCenter, Date date, OrderSettings settings,
                                          OrderDCSettings dcSettings, List<String> futureDeliveryOrderKeys) {
        // The id is chosen before the transaction, so the order can be read back by it once the
        // transaction has finished.
        final int orderId = InventoryUtils.randomUuidHash();
        RealmService.getInstance().update(realm -> {
            Order order = RealmService.getInstance().createObject(Order.class, orderId);
            order.setKey(java.util.UUID.randomUUID().toString());
            order.setStore(store);
            order.setDistCenter(distCenter);
            order.setCreationDate(new Date());
            order.setOrderDate(date);
            // An order is suggestive only when suggestive ordering is licensed and the store's
            // default view is not Manual. settings must not be null here.
            order.setSuggestiveOrder(LicensingManager.isSuggestiveOrderEnabled()
                    && !OrderSettingsDefaultView.Manual.name().equals(settings.getOrderingDefaultView()));
            order.setBudgetRequestStatusCode(OrderRequestStatus.NONE.getValue());
            order.setSettings(cloneOrderSettings(settings, null));
            // The back link tells findOrderDCSettings that these settings belong to an order.
            order.getSettings().setOrder(order);
            OrderDCSettings orderDCSettings = RealmService.getInstance().createObject(OrderDCSettings.class, InventoryUtils.randomUuidHash());
            orderDCSettings.setDistCenterKey(dcSettings.getDistCenterKey());
            orderDCSettings.setOrder(order);
            copyOrderDCSettings(dcSettings, orderDCSettings);
            order.setDcSettings(orderDCSettings);
            copyCustomerInfoFromStoreSettingsIntoOrder(order);
            // Must come after the DC settings are attached, because the delivery days are read
            // from the order's own DC settings.
            updateDeliveryDatesWithOrder(order);
            for (ProductDistCenterItem item : productDistCenterItemsEnabledForOrdering(store, distCenter)) {
                addOrderItemWithProduct(order, item.getProduct());
            }
            store.getOrders().add(order);
        });
        // The order is read again by id outside the transaction, and this instance is the one the
        // later steps use.
        Order order = getOrderById(orderId);
        if (futureDeliveryOrderKeys != null) {
            FutureDeliveryOrderManager.setFutureDeliveryOrdersForOrder(order, futureDeliveryOrderKeys);
        }
        // Runs in its own transaction after the future-delivery links are set. Entry mode starts
        // the new order's quantities at the suggestions.
        RealmService.getInstance().update(realm -> updateOrderItems(order, order.isSuggestiveOrder(), true));
        return order;
    }

    private static void updateDeliveryDatesWithOrder(Order order) {
        OrderSettings settings = order.getSettings();
        Set<Integer> daysClosed = makeDOWIndexSetFromString(settings != null ? settings.getDaysClosed() : null);
        Object[] info = orderDeliveryInfoForDate(order.getOrderDate(), order.getAssignedDeliveryDate(), daysClosed,
                orderDeliveryDOWLookupFromOrderDCSettings(order.getDcSettings()),
                order.getDistCenter() != null && order.getDistCenter().isAllowSameDayDelivery());
        order.setNextDeliveryDate((Date) info[0]);
        order.setSecondDeliveryDate((Date) info[1]);
        // daysOpen's -1 for an unknown delivery is stored as 0.
        order.setDaysOpenUntilNextDelivery(Math.max((Integer) info[2], 0));
        order.setDaysOpenUntilSecondDelivery(Math.max((Integer) info[3], 0));
    }

    /**
     * A new, unsubmitted order for today with the same items and settings. With copyQuantities the
     * order quantities are copied too; with refreshSuggestions suggestions are recomputed.
     */
    public static Order copyOrder(Order source, boolean copyQuantities, boolean refreshSuggestions) {
        OrderSettings settings = orderSettingsForStore(source.getStore());
        // The source's own DC settings come first, so a copy keeps the source's days even if the
        // store's settings changed since.
        OrderDCSettings dcSettings = source.getDcSettings() != null ? source.getDcSettings()
                : findOrderDCSettings(settings, source.getDistCenter().getKey());
        if (settings == null || dcSettings == null) {
            return null;
        }
        Order order = addOrderWithStore(source.getStore(), source.getDistCenter(), new Date(), settings, dcSettings, null);
        RealmService.getInstance().update(realm -> {
            order.setSuggestiveOrder(source.isSuggestiveOrder());
            order.setComments(source.getComments());
            for (OrderItemEntity item : order.getItems()) {
                for (OrderItemEntity sourceItem : source.getItems()) {
                    if (sourceItem.getProductKey() != null && sourceItem.getProductKey().equals(item.getProductKey())) {
                        // Quantities come from the source unless only suggestions are refreshed.
                        // With copyQuantities true, or refreshSuggestions false, source quantities
                        // are used; with copyQuantities false and refreshSuggestions true, the
                        // fresh suggestions stay.
                        item.setOrderQuantity(copyQuantities || !refreshSuggestions ? sourceItem.getOrderQuantity() : item.getOrderQuantity());
                        break;
                    }
                }
            }
            if (refreshSuggestions) {
                // Entry mode is the opposite of copyQuantities, so copied quantities are not
                // overwritten by the refreshed suggestions.
                updateOrderItems(order, order.isSuggestiveOrder(), !copyQuantities);
            }
        });
        FutureDeliveryOrderManager.cloneFutureDeliveryOrders(source);
        // true reprices every item, because the quantities changed after addOrderWithStore priced
        // them.
        updateTotalPriceForOrder(order, true);
        return order;
    }

    /**
     * The order's customer id and name come from its effective store distribution center.
     */
    public static void copyCustomerInfoFromStoreSettingsIntoOrder(Order order) {
        if (order.getStore() == null || order.getDistCenter() == null || order.getSettings() == null) {
            return;
        }
        // Returns early, leaving the customer fields untouched, when the store has no effective
        // store DC for the order's distribution center.
        StoreDCManager.EffectiveStoreDistCenter storeDC = StoreDCManager.effectiveStoreDistCenterWithStore(order.getStore(), order.getDistCenter().getKey());
        if (storeDC == null) {
            return;
        }
        RealmService.getInstance().update(realm -> {
            order.getSettings().setCustomerId(storeDC.customerId);
            order.getSettings().setCustomerName(storeDC.customerName);
        });
    }

    // endregion

    // region Order settings

    public static void copyOrderDCSettings(OrderDCSettings source, OrderDCSettings target) {
        if (source == null || target == null) {
            return;
        }
        RealmService.getInstance().update(realm -> {
            target.setAllowEnteringPONumber(source.getAllowEnteringPONumber());
            // The target's days are deleted first and then rebuilt from the source, so the target
            // ends with exactly the source's days.
            for (OrderDayOfWeek day : target.orderDaysOfWeek()) {
                RealmService.getInstance().delete(day);
            }
            // Each copy is a new object linked to target, so later edits to one settings object's
            // days do not reach the other.
            for (OrderDayOfWeek day : source.orderDaysOfWeek()) {
                OrderDayOfWeek copy = RealmService.getInstance().createObject(OrderDayOfWeek.class, InventoryUtils.randomUuidHash());
                copy.setOrderDay(day.getOrderDay());
                copy.setDeliveryDay(day.getDeliveryDay());
                copy.setBudget(day.getBudget());
                copy.setOrderDCSettings(target);
            }
        });
    }

    /**
     * Copies every general setting of source into target.
     */
    public static void copyOrderSettings(OrderSettings source, OrderSettings target) {
        RealmService.getInstance().update(realm -> {
            target.setDaysClosed(source.getDaysClosed());
            target.setReopeningWeeks(source.getReopeningWeeks());
            target.setBudgetRequest(source.getBudgetRequest());
            target.setOrderBudget(source.getOrderBudget());
            target.setIncreasePercent(source.getIncreasePercent());
            target.setPastWeeks(source.getPastWeeks());
            target.setSuggestionRoundingThreshold(source.getSuggestionRoundingThreshold());
            target.setCaseQuantityLimit(source.getCaseQuantityLimit());
            target.setOrderAmountLimit(source.getOrderAmountLimit());
            target.setOnHandRounding(source.getOnHandRounding());
            target.setExtraDaysADU(source.getExtraDaysADU());
            target.setIncreasePercentByCategoryKey(source.getIncreasePercentByCategoryKey());
            target.setIncreasePercentByLocationKey(source.getIncreasePercentByLocationKey());
            target.setOrderingDefaultView(source.getOrderingDefaultView());
            target.setItemAbnormalQuantityThreshold(source.getItemAbnormalQuantityThreshold());
            target.setOrderConfirmationEmailRecipients(source.getOrderConfirmationEmailRecipients());
            target.setNotifyOnOrderConfirmation(source.isNotifyOnOrderConfirmation());
            target.setCustomerId(source.getCustomerId());
            target.setCustomerName(source.getCustomerName());
        });
    }

    /**
     * Merges settings JSON: the latest (server) settings, with the local values laid over them
     * when the order settings group is selected.
     */
    public static JSONObject copyOrderSettings(JSONObject latest, JSONObject local, SettingsGroup settingsGroup) {
        JSONObject result = new JSONObject();
        try {
            for (Iterator<String> keys = latest.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, latest.get(key));
            }
            if (settingsGroup.getGroupSettings().contains(SettingsGroup.suggestiveOrdering)) {
                for (Iterator<String> keys = local.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, local.get(key));
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * Copies settings into a new object and returns it; the order of existing (the settings it
     * replaces, which the caller deletes afterwards) is carried over.
     */
    public static OrderSettings cloneOrderSettings(OrderSettings settings, OrderSettings existing) {
        // The one-element array lets the lambda hand the created object back out.
        OrderSettings[] target = {null};
        RealmService.getInstance().update(realm -> {
            target[0] = RealmService.getInstance().createObject(OrderSettings.class, InventoryUtils.randomUuidHash());
            target[0].setStore(settings.getStore());
            // Only an existing settings' order link is carried over. A store setting cloned with
            // null existing has no order.
            target[0].setOrder(existing != null ? existing.getOrder() : null);
        });
        // The values are copied in a second transaction, after the object has been created.
        copyOrderSettings(settings, target[0]);
        return target[0];
    }

    public static void assignDefaultsToOrderSettings(OrderSettings settings) {
        RealmService.getInstance().update(realm -> {
            settings.setDaysClosed("");
            settings.setReopeningWeeks(OrderManagerKt.reopeningWeeksDefault);
            settings.setIncreasePercent(0.0);
            // New settings default to 4 weeks of history, while an order with no settings uses
            // OrderPastWeeksToRetrieve.
            settings.setPastWeeks(4.0);
            settings.setSuggestionRoundingThreshold(0.0);
            settings.setCaseQuantityLimit(0.0);
            settings.setOrderAmountLimit(0.0);
            settings.setOnHandRounding(OrderSettingsOnHandRoundingDefault.ordinal());
            settings.setExtraDaysADU(0.0);
            settings.setIncreasePercentByCategoryKey(null);
            settings.setIncreasePercentByLocationKey(null);
            settings.setOrderingDefaultView(OrderingDefaultView.name());
            settings.setItemAbnormalQuantityThreshold(null);
        });
    }

    public static void removeOrderSettingsForStore(Store store) {
        OrderSettings settings = orderSettingsForStore(store);
        if (settings != null) {
            OrderSettingsManager.remove(settings);
        }
    }

    public static void removeAllOrderSettings() {
        OrderSettingsManager.removeAll();
    }

    /**
     * Par levels per order day follow the DC's order days for every product of its store.
     */
    public static void migrateOrderDayOfWeekParLevels(OrderDCSettings dcSettings) {
        OrderSettings settings = dcSettings.getOrderSettings();
        Store store = settings != null ? settings.getStore() : null;
        if (store == null) {
            return;
        }
        // The sorted order days of this DC become the days that par levels are created for.
        List<Integer> orderDays = new ArrayList<>(new TreeSet<>(orderDeliveryDOWLookupFromOrderDCSettings(dcSettings).keySet()));
        RealmService.getInstance().update(realm -> {
            for (Product product : store.getProducts()) {
                DistCenterItem item = product.getDistCenterItem();
                // Only products whose dist center item belongs to this DC are changed, with keys
                // compared without regard to case.
                if (item != null && item.getDistCenter() != null && item.getDistCenter().getKey().equalsIgnoreCase(dcSettings.getDistCenterKey())) {
                    ProductManager.createDOWParLevels(product, orderDays);
                    ProductManager.cleanDOWParLevelsPerDC(product);
                }
            }
        });
    }

    /**
     * Writes the order settings (and, per DC, the order and delivery days) into jsonObject.
     */
    public static JSONObject jsonObjectWithStore(Store store, OrderSettings settings, Order order, SettingsGroup settingsGroup,
                                                 JSONObject jsonObject, DecimalFormat numberFormat) {
        if (settings == null) {
            return jsonObject;
        }
        try {
            jsonObject.put("daysClosed", settings.getDaysClosed());
            jsonObject.put("reopeningWeeks", settings.getReopeningWeeks());
            jsonObject.put("budgetRequest", settings.getBudgetRequest());
            if (settings.getOrderBudget() != null) {
                // Numbers go out as text formatted by numberFormat, so their form depends on the
                // format the caller passes.
                jsonObject.put("orderBudget", numberFormat.format(settings.getOrderBudget()));
            }
            jsonObject.put("increasePercent", numberFormat.format(settings.getIncreasePercent()));
            jsonObject.put("pastWeeks", numberFormat.format(settings.getPastWeeks()));
            jsonObject.put("suggestionRoundingThreshold", numberFormat.format(settings.getSuggestionRoundingThreshold()));
            jsonObject.put("caseQuantityLimit", numberFormat.format(settings.getCaseQuantityLimit()));
            jsonObject.put("orderAmountLimit", numberFormat.format(settings.getOrderAmountLimit()));
            jsonObject.put("onHandRounding", settings.getOnHandRounding());
            jsonObject.put("extraDaysADU", numberFormat.format(settings.getExtraDaysADU()));
            jsonObject.put("increasePercentByCategoryKey", settings.getIncreasePercentByCategoryKey());
            jsonObject.put("increasePercentByLocationKey", settings.getIncreasePercentByLocationKey());
            jsonObject.put("orderingDefaultView", settings.getOrderingDefaultView());
            if (settings.getItemAbnormalQuantityThreshold() != null) {
                jsonObject.put("itemAbnormalQuantityThreshold", numberFormat.format(settings.getItemAbnormalQuantityThreshold()));
            }
            jsonObject.put("orderConfirmationEmailRecipients", settings.getOrderConfirmationEmailRecipients());
            jsonObject.put("notifyOnOrderConfirmation", settings.isNotifyOnOrderConfirmation());

            List<OrderDCSettings> dcSettingsList = new ArrayList<>();
            // For an order, only its own DC settings are written. Otherwise every DC of the store
            // settings is written.
            if (order != null && order.getDcSettings() != null) {
                dcSettingsList.add(order.getDcSettings());
            } else {
                dcSettingsList.addAll(settings.getDcSettings());
            }
            JSONArray dcSettingsArray = new JSONArray();
            for (OrderDCSettings dcSettings : dcSettingsList) {
                JSONObject dcJson = new JSONObject();
                dcJson.put("distCenterKey", dcSettings.getDistCenterKey());
                dcJson.put("allowEnteringPONumber", dcSettings.getAllowEnteringPONumber());
                StoreDCEntity storeDC = StoreDCManager.storeDistCenterForStore(store, dcSettings.getDistCenterKey());
                if (storeDC != null && storeDC.getLastModifiedDate() != null) {
                    dcJson.put("updated", storeDC.getLastModifiedDate());
                }
                JSONArray days = new JSONArray();
                for (OrderDayOfWeek day : dcSettings.orderDaysOfWeek()) {
                    JSONObject dayJson = new JSONObject();
                    dayJson.put("orderDay", day.getOrderDay());
                    dayJson.put("deliveryDay", day.getDeliveryDay());
                    if (day.getBudget() != null) {
                        dayJson.put("budget", numberFormat.format(day.getBudget()));
                    }
                    days.put(dayJson);
                }
                dcJson.put("orderDaysOfWeek", days);
                dcSettingsArray.put(dcJson);
            }
            jsonObject.put("dcSettings", dcSettingsArray);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Restores the store's order settings from settings JSON. Returns true when settings were
     * written.
     */
    public static boolean restoreOrderSettingsWithStore(Store store, JSONObject json) {
        boolean[] changed = {false};
        RealmService.getInstance().update(realm -> {
            OrderSettings settings = store.getOrderSettings();
            // A store without settings gets new ones with the defaults, so keys missing from the
            // JSON keep default values.
            if (settings == null) {
                settings = RealmService.getInstance().createObject(OrderSettings.class, InventoryUtils.randomUuidHash());
                settings.setStore(store);
                store.setOrderSettings(settings);
                assignDefaultsToOrderSettings(settings);
            }
            // Each setting is overwritten only when its key is present. Missing keys keep the
            // stored or default value.
            if (json.has("daysClosed")) settings.setDaysClosed(json.optString("daysClosed", ""));
            if (json.has("reopeningWeeks")) settings.setReopeningWeeks(json.optInt("reopeningWeeks", OrderManagerKt.reopeningWeeksDefault));
            if (json.has("budgetRequest")) settings.setBudgetRequest(json.optBoolean("budgetRequest"));
            if (json.has("orderBudget")) settings.setOrderBudget(json.optDouble("orderBudget"));
            if (json.has("increasePercent")) settings.setIncreasePercent(json.optDouble("increasePercent", 0.0));
            if (json.has("pastWeeks")) settings.setPastWeeks(json.optDouble("pastWeeks", 4.0));
            if (json.has("suggestionRoundingThreshold")) settings.setSuggestionRoundingThreshold(json.optDouble("suggestionRoundingThreshold", 0.0));
            if (json.has("caseQuantityLimit")) settings.setCaseQuantityLimit(json.optDouble("caseQuantityLimit", 0.0));
            if (json.has("orderAmountLimit")) settings.setOrderAmountLimit(json.optDouble("orderAmountLimit", 0.0));
            if (json.has("onHandRounding")) settings.setOnHandRounding(json.optInt("onHandRounding"));
            if (json.has("extraDaysADU")) settings.setExtraDaysADU(json.optDouble("extraDaysADU", 0.0));
            if (json.has("increasePercentByCategoryKey")) settings.setIncreasePercentByCategoryKey(json.optString("increasePercentByCategoryKey", null));
            if (json.has("increasePercentByLocationKey")) settings.setIncreasePercentByLocationKey(json.optString("increasePercentByLocationKey", null));
            if (json.has("orderingDefaultView")) settings.setOrderingDefaultView(json.optString("orderingDefaultView", OrderingDefaultView.name()));
            if (json.has("itemAbnormalQuantityThreshold")) settings.setItemAbnormalQuantityThreshold(json.optDouble("itemAbnormalQuantityThreshold"));
            if (json.has("orderConfirmationEmailRecipients")) settings.setOrderConfirmationEmailRecipients(json.optString("orderConfirmationEmailRecipients", null));
            if (json.has("notifyOnOrderConfirmation")) settings.setNotifyOnOrderConfirmation(json.optBoolean("notifyOnOrderConfirmation"));

            JSONArray dcSettingsArray = json.optJSONArray("dcSettings");
            Map<String, JSONObject> dcJsonByKey = new HashMap<>();
            for (int i = 0; dcSettingsArray != null && i < dcSettingsArray.length(); i++) {
                JSONObject dcJson = dcSettingsArray.optJSONObject(i);
                if (dcJson != null) {
                    // DC entries are keyed by distCenterKey. A missing key reads as an empty
                    // string, and a repeated key keeps the last entry.
                    dcJsonByKey.put(dcJson.optString("distCenterKey"), dcJson);
                }
            }
            // Every store DC gets settings: its own days, merged with saved budgets.
            for (StoreDCEntity storeDC : RealmService.getInstance().findAll("store.id", store.getId(), StoreDCEntity.class)) {
                // Every store DC is restored, including those with no saved entry, for which null
                // JSON is passed to the restore builder.
                OrderDCSettingsRestore restore = OrderDCSettingsRestoreManager.INSTANCE
                        .makeOrderDCSettingsRestoreWithDistCenter(storeDC, dcJsonByKey.get(storeDC.getKey()));
                OrderDCSettings dcSettings = StoreDCManager.findOrCreateOrderDCSettings(settings, restore.getDistCenterKey());
                dcSettings.setAllowEnteringPONumber(restore.getAllowEnterPONumber());
                // The DC's days are replaced entirely by the restored ones instead of being
                // merged.
                for (OrderDayOfWeek day : dcSettings.orderDaysOfWeek()) {
                    RealmService.getInstance().delete(day);
                }
                for (OrderDeliveryDay day : restore.getOrderDeliveryDays()) {
                    StoreDCManager.createOrderDayOfWeek(dcSettings, day.getOrderDay(), day.getDeliveryDay(), day.getBudget());
                }
            }
            // Set at the end of the transaction body, so it is true whenever that body runs to
            // completion.
            changed[0] = true;
        });
        return changed[0];
    }

    // endregion

    // region Status and display

    public static ServerOrderSubmitStatus submitStatusForOrder(Order order) {
        return order.getServerSubmitStatusCode() != null ? new ServerOrderSubmitStatus(order.getServerSubmitStatusCode()) : null;
    }

    public static OrderStatusDisplayInfo orderStatusDisplayInfoWithOrder(Order order) {
        OrderStatusDisplayInfo info = new OrderStatusDisplayInfo();
        // Medium-length date with a short time, in the device's default locale.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        info.submitStatus = submitStatusForOrder(order);
        info.confirmationStatus = OrderManagerKt.confirmationStatusForOrder(order);
        // An order id of 0 means the server has not assigned one, and it is shown as no id.
        info.orderIdString = order.getOrderId() != 0 ? String.valueOf(order.getOrderId()) : null;
        if (order.getSettings() != null) {
            info.customerId = order.getSettings().getCustomerId();
            info.customerName = order.getSettings().getCustomerName();
        }
        info.submitStatusString = info.submitStatus != null ? info.submitStatus.description() : null;
        info.submitDateString = order.getSubmitDate() != null ? dateFormat.format(order.getSubmitDate()) : null;
        info.confirmationStatusString = info.confirmationStatus != null ? info.confirmationStatus.description() : null;
        info.confirmationDateString = order.getConfirmationDate() != null ? dateFormat.format(order.getConfirmationDate()) : null;
        info.promisedDeliveryDateString = order.getPromisedDeliveryDate() != null ? dateFormat.format(order.getPromisedDeliveryDate()) : null;
        return info;
    }

    public static String htmlColorStringForOrderConfirmationStatus(ServerOrderConfirmationStatus status) {
        // Confirmed is green, partly confirmed orange, rejected red, and any other status grey.
        switch (status.getValue()) {
            case ServerOrderConfirmationStatus.Confirmed:
                return "#008000";
            case ServerOrderConfirmationStatus.PartiallyConfirmed:
                return "#ff8200";
            case ServerOrderConfirmationStatus.Rejected:
                return "#ff0000";
            default:
                return "#808080";
        }
    }

    /**
     * (html color, html line) for a known confirmation status, or null.
     */
    public static Pair<String, String> confirmationDisplayWithOrderStatusDisplayInfo(Context context, OrderStatusDisplayInfo info, boolean small) {
        if (info.confirmationStatus == null || info.confirmationStatusString == null) {
            return null;
        }
        String color = htmlColorStringForOrderConfirmationStatus(info.confirmationStatus);
        // The HTML wraps the status text in its color, and small adds a <small> wrapper.
        String status = String.format(small ? "<small><b><font color=\"%s\">%s</font></b></small>" : "<b><font color=\"%s\">%s</font></b>",
                color, info.confirmationStatusString);
        // With a confirmation date the line becomes "status on date" through the string resource.
        // Otherwise it is only the status.
        String line = info.confirmationDateString != null
                ? String.format(context.getString(R.string.___s___on_s), status, info.confirmationDateString) : status;
        return new Pair<>(color, line);
    }

    public static Drawable imageFromOrderSubmitStatus(Context context, ServerOrderSubmitStatus submitStatus, ServerOrderConfirmationStatus confirmationStatus) {
        int resource;
        // Checked in order: no submit status, then a failed submission or a rejection, then a
        // partial or full confirmation, else the cloud icon.
        if (submitStatus == null) {
            resource = R.drawable.ordering_template;
        } else if (submitStatus.getValue() == ServerOrderSubmitStatus.Failed
                || (confirmationStatus != null && confirmationStatus.getValue() == ServerOrderConfirmationStatus.Rejected)) {
            resource = R.drawable.warning;
        } else if (confirmationStatus != null && confirmationStatus.isPartOrFullyConfirmed()) {
            resource = R.drawable.check;
        } else {
            resource = R.drawable.cloud;
        }
        return ContextCompat.getDrawable(context, resource);
    }

    public static Drawable imageFromDirectOrderSubmissionSupported(Context context, boolean directOrderSubmissionSupported) {
        return ContextCompat.getDrawable(context, directOrderSubmissionSupported ? R.drawable.cloud : R.drawable.warning_orange);
    }

    public static void logDetails(int orderId, String tag) {
        Order order = getOrderById(orderId);
        ZYLog.log("Order %d: %s", orderId, tag);
        if (order != null) {
            order.log();
        }
    }

    public static void logDetailsAsync(int orderId, String tag) {
        new Thread(() -> {
            // The new thread switches the Realm before reading the order.
            RealmService.switchRealm();
            logDetails(orderId, tag);
        }, "Order log").start();
    }

    // endregion

    // region Budget

    /**
     * PENDING when the order is over budget and budget requests are on, otherwise NONE.
     */
    public static int orderBudgetStatusCode(Order order) {
        boolean requestsEnabled = order.getSettings() != null && Boolean.TRUE.equals(order.getSettings().getBudgetRequest());
        Double budget = order.budget();
        // Only a total strictly above the budget is pending. A total equal to the budget is not.
        if (requestsEnabled && budget != null && order.getTotalPrice() > budget) {
            return OrderRequestStatus.PENDING.getValue();
        }
        return OrderRequestStatus.NONE.getValue();
    }

    /**
     * Warns when the order goes over its budget; the callback runs when the user goes on.
     */
    public static void validateBudget(Activity activity, Order order, Handler.Callback callback) {
        Double budget = order.budget();
        if (budget == null || order.getTotalPrice() <= budget) {
            // With no budget, or at or under it, the caller goes on at once with an empty message
            // and no alert.
            callback.handleMessage(Message.obtain());
            return;
        }
        boolean requestsEnabled = order.getSettings() != null && Boolean.TRUE.equals(order.getSettings().getBudgetRequest());
        String message = String.format("%s / %s", Utilities.getUtilities().localeCurrencyNumberFormatter(order.getTotalPrice()),
                Utilities.getUtilities().localeCurrencyNumberFormatter(budget));
        // OrderCallbackHandler receives whether budget requests are enabled, the order and the
        // caller's callback for when the alert is answered.
        UIAlertView.showAlertWithTitle(activity, ContextExtensionsKt.resolveString(R.string.warning), message,
                new OrderCallbackHandler(requestsEnabled, true, order, callback));
    }

    /**
     * Continues validateBudget: stamps the budget warning date and, with budget requests enabled
     * (flag), marks the request pending before handing on to the callback.
     */
    public static void handleOrderMessage(Boolean flag, boolean enabled, Order order, Handler.Callback callback, Message message) {
        // enabled gates all writing. flag adds the pending request status on top of the warning
        // date.
        if (enabled) {
            RealmService.getInstance().update(realm -> {
                order.setBudgetWarningDate(new Date());
                if (Boolean.TRUE.equals(flag)) {
                    order.setBudgetRequestStatusCode(OrderRequestStatus.PENDING.getValue());
                }
            });
        }
        callback.handleMessage(message);
    }

    /**
     * Sends the approver's answer to a budget request; OrderManagerHandler reports the result.
     */
    public static void resolve(FragmentActivity activity, Order order, OrderRequestStatus status, String unlockCode, Function1 completion) {
        ProgressDialogManager.getInstance().show(activity.getSupportFragmentManager(), "", activity.getString(R.string.loading_));
        // Sends the store number, the server order id, the last modified date and the chosen
        // status with the unlock code and submitter details.
        SubventoryServiceClient.newWithContext().updateOrderApproval(order.getStore().getNumber(), order.getOrderId(),
                order.getLastModifiedDate(), status.getValue(), unlockCode, order.getSubmitterFullName(), order.getComments(),
                new OrderManagerHandler(completion, activity, order, status));
    }

    // endregion

    // region Future deliveries

    /**
     * Other orders of the DC that are submitted and whose delivery falls from date up to the
     * delivery of an order placed on date, earliest delivery first. Included unless excluded is given and holds them.
     */
    public static List<FutureDeliveryOrderInfo> futureDeliveryOrderInfoWithStore(Store store, Date date, DistCenter distCenter, List<Order> excluded) {
        List<FutureDeliveryOrderInfo> result = new ArrayList<>();
        OrderSettings settings = orderSettingsForStore(store);
        // Returns an empty list when the store has no settings for this DC.
        OrderDCSettings dcSettings = findOrderDCSettings(settings, distCenter.getKey());
        if (dcSettings == null) {
            return result;
        }
        Object[] info = orderDeliveryInfoForDate(date, null, makeDOWIndexSetFromString(settings.getDaysClosed()),
                orderDeliveryDOWLookupFromOrderDCSettings(dcSettings), distCenter.isAllowSameDayDelivery());
        // The next delivery of an order placed on date marks the end of the window.
        Date nextDelivery = (Date) info[0];
        Date start = DateHelper.startOfDate(date);
        Date today = DateHelper.startOfDate(new Date());
        for (Order order : store.getOrders()) {
            Date deliveryDate = order.getDeliveryDate();
            // Only submitted, not skipped orders of the same DC that have a delivery date are
            // considered.
            if (order.getDistCenter() == null || !distCenter.getKey().equals(order.getDistCenter().getKey())
                    || order.getSubmitDate() == null || order.isSkipped() || deliveryDate == null) {
                continue;
            }
            Date deliveryDay = DateHelper.startOfDate(deliveryDate);
            // The window runs from the start of date up to, but not including, the day of the next
            // delivery. Without a next delivery it has no end.
            if (deliveryDay.before(start) || (nextDelivery != null && !deliveryDay.before(DateHelper.startOfDate(nextDelivery)))) {
                continue;
            }
            // With excluded null, every order in the window starts included.
            boolean include = excluded == null || !excluded.contains(order);
            result.add(new FutureDeliveryOrderInfo(order, include, deliveryDay.equals(today)));
        }
        // Earliest delivery date first. Every order in the list has a delivery date, because those
        // without one were skipped.
        Collections.sort(result, (o1, o2) -> o1.order.getDeliveryDate().compareTo(o2.order.getDeliveryDate()));
        return result;
    }

    /**
     * The future deliveries of an existing order; those already linked to it are included.
     */
    public static List<FutureDeliveryOrderInfo> futureDeliveryOrderInfoWithOrder(Order order) {
        List<FutureDeliveryOrderInfo> infos = futureDeliveryOrderInfoWithStore(order.getStore(), order.getOrderDate(), order.getDistCenter(), null);
        List<Order> linked = order.getFutureDeliveryOrders();
        for (FutureDeliveryOrderInfo info : infos) {
            // The flag reflects only the links the order already has, replacing the default of all
            // included.
            info.include = linked.contains(info.order);
        }
        return infos;
    }

    /**
     * Drops links to orders that no longer lie within the order's future deliveries.
     */
    public static void validateFutureDeliveryOrdersWithOrder(Order order) {
        List<String> keys = new ArrayList<>();
        List<FutureDeliveryOrderInfo> infos = futureDeliveryOrderInfoWithStore(order.getStore(), order.getOrderDate(), order.getDistCenter(), null);
        for (FutureDeliveryOrder link : order.getFutureDeliveries()) {
            for (FutureDeliveryOrderInfo info : infos) {
                // A link is kept only when its order is still in the current window.
                if (link.getOrder() != null && link.getOrder().equals(info.order)) {
                    keys.add(info.order.getKey());
                }
            }
        }
        // The links are rewritten only when some were dropped, comparing by count.
        if (keys.size() != order.getFutureDeliveries().size()) {
            FutureDeliveryOrderManager.setFutureDeliveryOrdersForOrder(order, keys);
        }
    }

    // endregion

    // region Repair

    /**
     * Items whose product link is lost are joined again by product key.
     */
    public static void repairOrderItemProductJoinWithOrder(Order order) {
        // false keeps items whose product is missing. Only validateOrderItemProductReferences with
        // true deletes them.
        validateOrderItemProductReferences(order, false);
    }

    public static void repairAllOrders(Store store) {
        if (store == null) {
            return;
        }
        for (Order order : store.getOrders()) {
            repairOrderItemProductJoinWithOrder(order);
        }
    }

    /**
     * Rejoins items to products by key; with removeMissing, items whose product no longer exists
     * in the store are deleted.
     */
    public static void validateOrderItemProductReferences(Order order, boolean removeMissing) {
        Store store = order.getStore();
        if (store == null) {
            return;
        }
        Map<String, Product> productsByKey = new HashMap<>();
        for (Product product : store.getProducts()) {
            productsByKey.put(product.getKey(), product);
        }
        List<OrderItemEntity> missing = new ArrayList<>();
        RealmService.getInstance().update(realm -> {
            for (OrderItemEntity item : order.getItems()) {
                Product product = productsByKey.get(item.getProductKey());
                // Items whose key has no product in the store are collected, and deleted below
                // only on request.
                if (product == null) {
                    missing.add(item);
                } else if (item.getProduct() == null || !product.equals(item.getProduct())) {
                    item.setProduct(product);
                }
            }
        });
        // Submitted orders never lose items, even with removeMissing.
        if (removeMissing && !missing.isEmpty() && !order.isSubmittedOrder()) {
            RealmService.getInstance().delete(missing);
        }
    }

    // endregion

    // region CSV and posting

    private static String csvField(Object value) {
        String text = value != null ? String.valueOf(value) : "";
        // Fields holding a comma, a quote or a newline are quoted, with inner quotes doubled. a"b
        // becomes "a""b", and null becomes an empty field.
        if (text.contains(",") || text.contains("\"") || text.contains("\n")) {
            text = "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }

    public static String csvFileWithOrder(Context context, Order order, String fileName, boolean allItems, boolean diagnostics) {
        return csvFileWithOrder(context, order, order.getItems(), fileName, allItems, diagnostics);
    }

    /**
     * Writes the order lines (all of them, or the ordered ones only) into a CSV file in the cache
     * folder and returns its path, or null when it cannot be written.
     */
    public static String csvFileWithOrder(Context context, Order order, List<OrderItemEntity> items, String fileName, boolean allItems, boolean diagnostics) {
        // Locale.US, up to 5 decimals and no grouping keep the numbers machine-readable. 1234.5 is
        // written as 1234.5, not 1,234.5.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        format.setMaximumFractionDigits(5);
        format.setGroupingUsed(false);
        StringBuilder csv = new StringBuilder("Store,DC,Product Id,Key,Name,Category,Location,Ordered Quantity,Suggested Quantity,Unit Price,Extended Price");
        if (diagnostics) {
            csv.append(",Suggestion Type,Last Inventory,Delivered Since,Waste/Transfer Since,Days Open Since,Daily Use,Estimated On Hand,Actual On Hand,Minimum Quantity,Raw Suggestion");
        }
        csv.append("\n");
        String storeNumber = order.getStore() != null ? order.getStore().getNumber() : "";
        String dcKey = order.getDistCenter() != null ? order.getDistCenter().getKey() : "";
        for (OrderItemEntity item : items) {
            // Without allItems, lines with 0 or a negative quantity are left out.
            if (!allItems && item.getOrderQuantity() <= 0.0) {
                continue;
            }
            csv.append(csvField(storeNumber)).append(",").append(csvField(dcKey)).append(",")
                    .append(csvField(item.getProductId())).append(",").append(csvField(item.getProductKey())).append(",")
                    .append(csvField(item.getProductName())).append(",").append(csvField(item.getProductCategoryKey())).append(",")
                    .append(csvField(item.getProductLocationKey())).append(",")
                    .append(format.format(item.getOrderQuantity())).append(",").append(format.format(item.getSuggestedQuantity())).append(",")
                    .append(format.format(item.getNetPrice())).append(",")
                    .append(format.format(item.getExtendedPrice() != null ? item.getExtendedPrice() : 0.0));
            if (diagnostics) {
                Double[] values = {item.getLastInventoryQuantity(), item.getDeliveryQuantitySinceLastInventory(),
                        item.getWasteTransferQuantitySinceLastInventory(), item.getDaysOpenSinceLastInventory(), item.getEstimatedDailyConsumption(),
                        item.getEstimatedQuantityOnHand(), item.getOnHandQuantity(), item.getMinimumSuggestedQuantity(), item.getSuggestedQuantityRaw()};
                // The stored type is turned back into its name by ordinal. An item without a type
                // gets an empty field.
                csv.append(",").append(item.getSuggestionType() != null ? OrderSuggestionType.values()[item.getSuggestionType()].name() : "");
                for (Double value : values) {
                    csv.append(",").append(value != null ? format.format(value) : "");
                }
            }
            csv.append("\n");
        }
        // The text is encoded with the platform default charset.
        return writeCacheFile(context, fileName, csv.toString().getBytes());
    }

    private static String writeCacheFile(Context context, String fileName, byte[] data) {
        File file = new File(context.getCacheDir(), fileName);
        // An existing file with the same name is overwritten. try-with-resources closes the stream
        // even when the write fails.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(data);
            return file.getAbsolutePath();
        } catch (IOException exception) {
            ZYLog.log("Unable to write %s: %s", fileName, exception.getMessage());
            return null;
        }
    }

    /**
     * Writes the CSV data into a file and posts it and the signature image file with the order JSON
     * and the weather result.
     */
    public static void POSTOrderUsingJSONData(JSONObject orderJSONData, String csvFormatData, String signatureImageData,
                                              WeatherResult weatherResult, String storeNumber, boolean forceLiveSubmission,
                                              SubventoryServiceClient.PostOrderCallback completion) {
        Context context = com.bridabex.inventoryapp.SubWayApplication.Companion.getAppContext();
        String csvPath = writeCacheFile(context, "orderData.csv", csvFormatData.getBytes());
        // The signature value is passed as a file path, with an empty string treated as no
        // signature.
        String signaturePath = signatureImageData != null && !signatureImageData.isEmpty() ? signatureImageData : null;
        // Weather is sent only when the result names its service, and is serialized to JSON with
        // Gson.
        String weather = weatherResult != null && weatherResult.getService() != null ? new Gson().toJson(weatherResult) : null;
        ZYLog.log("postOrder: store %s, live %s", storeNumber, String.valueOf(forceLiveSubmission));
        SubventoryServiceClient.newWithContext().postOrder(storeNumber, orderJSONData, weather, csvPath, signaturePath, completion);
    }

    // endregion

    // region Server updates

    private static ServerOrderItemInfo serverOrderItemInfo(JSONObject json) {
        List<ServerOrderItemSplitInfo> splitInfos = null;
        JSONArray splitArray = json.optJSONArray("splitInfo");
        if (splitArray != null) {
            splitInfos = new ArrayList<>();
            for (int i = 0; i < splitArray.length(); i++) {
                JSONObject split = splitArray.optJSONObject(i);
                if (split != null) {
                    splitInfos.add(new ServerOrderItemSplitInfo(split.optString("type", null), split.optString("name", null),
                            split.has("orderQuantity") ? split.optDouble("orderQuantity") : null,
                            split.has("deliveredQuantity") ? split.optDouble("deliveredQuantity") : null,
                            split.optString("productStatus", null)));
                }
            }
        }
        // Missing quantities read as 0.0 on the item. In split entries, missing quantities stay
        // null.
        return new ServerOrderItemInfo(json.optString("productId"), json.optString("zyKey"), json.optDouble("deliveredQuantity", 0.0),
                json.optDouble("orderQuantity", 0.0), json.optString("productStatus", null), splitInfos);
    }

    private static Date optDate(JSONObject json, String key) {
        String value = json.optString(key, null);
        // Missing dates read as null, and present ones are parsed as ISO 8601.
        return value != null ? DateHelper.dateFromISO8601String(value) : null;
    }

    private static ServerOrderInfo serverOrderInfo(JSONObject json) {
        List<ServerOrderItemInfo> items = null;
        JSONArray itemArray = json.optJSONArray("items");
        if (itemArray != null) {
            items = new ArrayList<>();
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject item = itemArray.optJSONObject(i);
                if (item != null) {
                    items.add(serverOrderItemInfo(item));
                }
            }
        }
        // The submit and confirmation statuses are null when the server leaves them out, so
        // updateOrder keeps the stored codes.
        return new ServerOrderInfo(json.optInt("orderId"), json.optString("key"),
                json.has("submitStatus") ? new ServerOrderSubmitStatus(json.optInt("submitStatus")) : null, optDate(json, "submitDate"),
                json.optString("submitDescription"),
                json.has("confirmationStatus") ? new ServerOrderConfirmationStatus(json.optInt("confirmationStatus")) : null,
                optDate(json, "confirmationDate"), json.optString("confirmationDescription"), json.optString("purchaseOrderNumber", null),
                items, optDate(json, "lastModifiedDate"), optDate(json, "promisedDeliveryDate"), json.optString("addOnPONumber", null),
                json.optString("weatherDataURL", null));
    }

    public static List<ServerOrderInfo> serverOrderInfoFromOrderStatusJSON(JSONArray orders) {
        List<ServerOrderInfo> result = new ArrayList<>();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject json = orders.optJSONObject(i);
            if (json != null) {
                result.add(serverOrderInfo(json));
            }
        }
        return result;
    }

    /**
     * Copies the server's status, dates and delivered quantities into the order.
     */
    public static void updateOrder(Order order, ServerOrderInfo serverOrder) {
        RealmService.getInstance().update(realm -> {
            // Some fields are copied only when the server sends them (a non-zero id, statuses, PO
            // numbers, weather URL, last modified). The dates and descriptions are always copied,
            // even when null.
            if (serverOrder.getOrderId() != 0) order.setOrderId(serverOrder.getOrderId());
            if (serverOrder.getSubmitStatus() != null) order.setServerSubmitStatusCode(serverOrder.getSubmitStatus().getValue());
            order.setServerSubmitDate(serverOrder.getSubmitDate());
            order.setServerSubmitDescription(serverOrder.getSubmitDescription());
            if (serverOrder.getConfirmationStatus() != null) order.setConfirmationStatusCode(serverOrder.getConfirmationStatus().getValue());
            order.setConfirmationDate(serverOrder.getConfirmationDate());
            order.setConfirmationDescription(serverOrder.getConfirmationDescription());
            if (serverOrder.getPurchaseOrderNumber() != null) order.setPurchaseOrderNumber(serverOrder.getPurchaseOrderNumber());
            if (serverOrder.getAddOnPONumber() != null) order.setAddOnPONumber(serverOrder.getAddOnPONumber());
            if (serverOrder.getWeatherDataURL() != null) order.setWeatherDataURL(serverOrder.getWeatherDataURL());
            order.setPromisedDeliveryDate(serverOrder.getPromisedDeliveryDate());
            if (serverOrder.getLastModifiedDate() != null) order.setLastModifiedDate(serverOrder.getLastModifiedDate());
            if (serverOrder.getItemInfo() == null) {
                return;
            }
            for (ServerOrderItemInfo itemInfo : serverOrder.getItemInfo()) {
                for (OrderItemEntity item : order.getItems()) {
                    // A server line matches an item by product key or by product id. Only the
                    // first matching item is updated, because of the break below.
                    if (itemInfo.getZyKey().equals(item.getProductKey()) || itemInfo.getProductId().equals(item.getProductId())) {
                        item.setDeliveredQuantity(itemInfo.getDeliveredQuantity());
                        item.setProductStatus(itemInfo.getProductStatus());
                        if (itemInfo.getSplitInfoItems() != null) {
                            for (ServerOrderItemSplitInfo split : itemInfo.getSplitInfoItems()) {
                                for (OrderItemSplitInfo splitInfo : item.getOrderSplitInfoItems()) {
                                    // Splits match by measure type without regard to case. A
                                    // server split with no type updates nothing.
                                    if (split.type != null && split.type.equalsIgnoreCase(splitInfo.getType())) {
                                        splitInfo.setDeliveredQuantity(split.deliveredQuantity);
                                        splitInfo.setProductStatus(split.productStatus);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Creates (or, by key, replaces) a local order from the full server order JSON and returns it.
     */
    public static Order updateOrderWithStoreEnhanced(Store store, JSONObject dict, boolean replaceExisting) throws SVError {
        String key = dict.optString("key", null);
        String dcCode = dict.optString("dcCode", null);
        DistCenter distCenter = dcCode != null ? RealmService.getInstance().find("key", dcCode, DistCenter.class) : null;
        if (key == null || distCenter == null) {
            // Missing key or unknown DC code is reported as error -1000, and nothing is written.
            throw new SVError(-1000, String.format("Invalid order data (key: %s, dcCode: %s)", key, dcCode));
        }
        Order existing = getOrder(key);
        // Without replaceExisting, an order already stored under this key is returned as it is,
        // unchanged.
        if (existing != null && !replaceExisting) {
            return existing;
        }
        final int orderId = InventoryUtils.randomUuidHash();
        RealmService.getInstance().update(realm -> {
            Order order = RealmService.getInstance().createObject(Order.class, orderId);
            // During a replacement, the new order gets a temporary key (key-id) while the old one
            // still holds the real key. The real key is set again after the old order is deleted.
            order.setKey(existing != null ? key + "-" + orderId : key);
            order.setStore(store);
            order.setDistCenter(distCenter);
            order.setCreationDate(optDate(dict, "creationDate"));
            order.setOrderDate(optDate(dict, "orderDate"));
            order.setAssignedOrderDate(optDate(dict, "assignedOrderDate"));
            order.setAssignedDeliveryDate(optDate(dict, "assignedDeliveryDate"));
            order.setSubmitDate(optDate(dict, "submitDate"));
            order.setBudgetWarningDate(optDate(dict, "warningDate"));
            // The server's "deliveryDate" is the next delivery and its "nextDeliveryDate" the
            // second, and the day counts below map the same way.
            order.setNextDeliveryDate(optDate(dict, "deliveryDate"));
            order.setSecondDeliveryDate(optDate(dict, "nextDeliveryDate"));
            order.setPurchaseOrderNumber(dict.optString("purchaseOrderNumber", null));
            order.setAddOnPONumber(dict.optString("addOnPONumber", null));
            order.setUnlockCode(dict.optString("unlockCode", null));
            if (dict.has("orderRequestStatus")) order.setBudgetRequestStatusCode(dict.optInt("orderRequestStatus"));
            order.setSubmitterFullName(dict.optString("submitterFullName", null));
            order.setCallBackPhoneNumber(dict.optString("callBackPhoneNumber", null));
            order.setTotalPrice(dict.optDouble("totalAmount", 0.0));
            order.setDiscountAmountPerCase(dict.optDouble("discountAmountPerCase", 0.0));
            order.setTotalDiscountAmount(dict.optDouble("totalDiscountAmount", 0.0));
            order.setSuggestiveOrder(dict.optBoolean("isSuggestiveOrder"));
            order.setComments(dict.optString("comment", null));
            order.setDaysOpenUntilNextDelivery(dict.optDouble("daysOpenUntilDelivery", 0.0));
            order.setDaysOpenUntilSecondDelivery(dict.optDouble("daysOpenUntilNextDelivery", 0.0));

            OrderSettings storeSettings = orderSettingsForStore(store);
            // With store settings, the order gets its own copies of them and of its DC's settings,
            // as addOrderWithStore does.
            if (storeSettings != null) {
                order.setSettings(cloneOrderSettings(storeSettings, null));
                order.getSettings().setOrder(order);
                OrderDCSettings storeDCSettings = findOrderDCSettings(storeSettings, dcCode);
                if (storeDCSettings != null) {
                    OrderDCSettings dcSettings = RealmService.getInstance().createObject(OrderDCSettings.class, InventoryUtils.randomUuidHash());
                    dcSettings.setDistCenterKey(dcCode);
                    dcSettings.setOrder(order);
                    copyOrderDCSettings(storeDCSettings, dcSettings);
                    order.setDcSettings(dcSettings);
                }
            } else { // ordering not set up yet (the sign-in sync): the order keeps the default settings
                // The fallback settings are linked only to the order, not to the store.
                OrderSettings settings = RealmService.getInstance().createObject(OrderSettings.class, InventoryUtils.randomUuidHash());
                assignDefaultsToOrderSettings(settings);
                settings.setOrder(order);
                order.setSettings(settings);
            }
            copyCustomerInfoFromStoreSettingsIntoOrder(order);

            Map<String, Product> productsByKey = new HashMap<>();
            for (Product product : store.getProducts()) {
                productsByKey.put(product.getKey(), product);
            }
            JSONArray items = dict.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject itemJson = items.optJSONObject(i);
                // Lines are matched to store products by zyKey, and lines for unknown products are
                // skipped.
                Product product = itemJson != null ? productsByKey.get(itemJson.optString("zyKey")) : null;
                if (product == null) {
                    continue;
                }
                OrderItemEntity item = addOrderItemWithProduct(order, product);
                // The product id from the JSON wins, and the product's own id is kept when the
                // JSON has none.
                item.setProductId(itemJson.optString("productId", item.getProductId()));
                item.setOrderQuantity(itemJson.optDouble("orderQuantity", 0.0));
                item.setSuggestedQuantity(itemJson.optDouble("suggestedOrderQuantity", 0.0));
                if (itemJson.has("netPrice")) item.setNetPrice(itemJson.optDouble("netPrice"));
                if (itemJson.has("extendedPrice")) item.setExtendedPrice(itemJson.optDouble("extendedPrice"));
                if (itemJson.has("onHandQuantity")) item.setOnHandQuantity(itemJson.optDouble("onHandQuantity"));
                if (itemJson.has("suggestedOnHandQuantity")) item.setEstimatedQuantityOnHand(itemJson.optDouble("suggestedOnHandQuantity"));
                if (itemJson.has("suggestionType")) item.setSuggestionType(itemJson.optInt("suggestionType"));
            }
            // The back end's log of the order (submissions, budget requests, DC answers), kept as the events screen shows them.
            JSONArray events = dict.optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                JSONObject eventJson = events.optJSONObject(i);
                if (eventJson == null) {
                    continue;
                }
                OrderEventType type = null;
                // The event type is matched by its wire value. An unknown type stays null and the
                // event is skipped below.
                for (OrderEventType known : OrderEventType.values())
                    if (known.getValue().equals(eventJson.optString("type"))) type = known;
                OrderEventStatus status = OrderEventStatus.Companion.eventStatusFromString(eventJson.optString("status"));
                // Events with an unknown type or status are dropped instead of being stored
                // half-filled.
                if (type == null || status == null) {
                    continue;
                }
                OrderEvent event = RealmService.getInstance().createObject(OrderEvent.class, InventoryUtils.randomUuidHash());
                event.setType(type.localizedName());
                event.setStatus(status.localizedName());
                event.setDate(optDate(eventJson, "date"));
                event.setName(eventJson.isNull("name") ? null : eventJson.optString("name"));
                event.setUrl(eventJson.isNull("url") ? null : eventJson.optString("url"));
                event.setComment(eventJson.isNull("comment") ? null : eventJson.optString("comment"));
                event.setCallbackPhoneNumber(eventJson.isNull("callbackPhoneNumber") ? null : eventJson.optString("callbackPhoneNumber"));
                event.setOrder(order);
            }
            store.getOrders().add(order);
        });
        Order order = getOrderById(orderId);
        ServerOrderInfo serverOrder = serverOrderInfo(dict);
        // The server status and delivered quantities are applied after the transaction, through
        // the same path as an in-place update.
        updateOrder(order, serverOrder);
        if (existing != null) {
            // The real key is set back before the old order is deleted.
            RealmService.getInstance().update(realm -> order.setKey(key));
            deleteOrder(existing);
        }
        return order;
    }

    private static void fetchServerOrder(boolean isSDO, int orderId, Function1<Object, kotlin.Unit> onOrder, RestServiceClient.CompletionHandlerDynamicParams completion) {
        SubventoryServiceClient.newWithContext().orderWithOrderId(isSDO, orderId, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                JSONObject response = error == null ? JSONHelper.objectFromJSONString(String.valueOf(result)) : null;
                // Only a status of 0 with an "order" object counts as success. Anything else
                // reaches the completion as error -1000 with false.
                JSONObject orderJson = response != null && response.optInt("status", -1) == 0 ? response.optJSONObject("order") : null;
                if (orderJson == null) {
                    completion.callback(new SVError(-1000, error != null ? String.valueOf(error) : "Invalid Service Response"), false);
                    return;
                }
                onOrder.invoke(orderJson);
            }
        });
    }

    /**
     * Refreshes the order's status from the server in place. The completion gets the error or
     * null.
     */
    public static void updateOrderWithStore(boolean isSDO, Order order, int orderId, RestServiceClient.CompletionHandlerDynamicParams completion) {
        int localId = order.getId();
        // The local order is found again by its local id in the response handler, not through the
        // captured object.
        fetchServerOrder(isSDO, order.getOrderId(), orderJson -> {
            // The Realm is switched before any Realm object is read in this handler.
            RealmService.switchRealm();
            Order localOrder = getOrderById(localId);
            if (localOrder != null) {
                updateOrder(localOrder, serverOrderInfo((JSONObject) orderJson));
            }
            completion.callback(null, true);
            return kotlin.Unit.INSTANCE;
        }, completion);
    }

    /**
     * Loads the server's copy of the order. When it was modified on the server (another last
     * modified date), a replacement order is built from it: the completion gets (null, false,
     * replacement), and the caller keeps one of the two. Otherwise the status is updated in place and it gets (null, false, null).
     */
    public static void updateOrderWithStoreRefactored(Order order, int orderId, RestServiceClient.CompletionHandlerDynamicParams completion) {
        int localId = order.getId();
        fetchServerOrder(true, orderId, orderJson -> {
            JSONObject json = (JSONObject) orderJson;
            RealmService.switchRealm();
            Order localOrder = getOrderById(localId);
            ServerOrderInfo serverOrder = serverOrderInfo(json);
            Date serverModified = serverOrder.getLastModifiedDate();
            // A different last modified date means the server copy changed, and a replacement is
            // built instead of updating in place.
            if (localOrder != null && serverModified != null && !serverModified.equals(localOrder.getLastModifiedDate())) {
                try {
                    Order replacement = updateOrderWithStoreEnhanced(localOrder.getStore(), json, false);
                    // updateOrderWithStoreEnhanced returns the local order unchanged when the keys
                    // match. In that case the server copy is stored under a new key instead.
                    if (replacement == localOrder || replacement.getId() == localOrder.getId()) {
                        json.remove("key");
                        // The key becomes the local key plus "-server". For example, "abc" gives
                        // "abc-server", so the second call creates a new order instead of finding
                        // the local one.
                        json.put("key", localOrder.getKey() + "-server");
                        replacement = updateOrderWithStoreEnhanced(localOrder.getStore(), json, false);
                    }
                    // The caller receives the replacement and decides which of the two orders to
                    // keep.
                    completion.callback(null, false, replacement);
                } catch (SVError | JSONException error) {
                    completion.callback(error instanceof SVError ? error : new SVError(-1000, error.getMessage()), false);
                }
            } else {
                if (localOrder != null) {
                    updateOrder(localOrder, serverOrder);
                }
                completion.callback(null, false, null);
            }
            return kotlin.Unit.INSTANCE;
        }, completion);
    }

    /**
     * Updates the status of every stored order from the server's list since date. The callback's
     * message carries the error, if any, in obj.
     */
    public static void updateAllOrderStatusWithStore(Context context, Store store, Date date, Handler.Callback callback) {
        int storeId = store.getId();
        SubventoryServiceClient.newWithContext().ordersWithStoreNumber(store.getNumber(), date, null, new RestServiceClient.CompletionHandler() {
            @Override
            public void callback(Object result, Object error) {
                Message message = Message.obtain();
                JSONObject response = error == null ? JSONHelper.objectFromJSONString(String.valueOf(result)) : null;
                // A failed call, unreadable JSON, or a status other than 0 puts error -1000 in
                // obj. obj stays null on success.
                if (response == null || response.optInt("status", -1) != 0) {
                    message.obj = new Error(-1000, error != null ? String.valueOf(error) : "Invalid Service Response");
                } else {
                    JSONArray orders = response.optJSONArray("orders");
                    // The store is read again by id inside the handler, and nothing is updated if
                    // it no longer exists.
                    Store localStore = StoreManager.storeById(storeId);
                    if (orders != null && localStore != null) {
                        for (ServerOrderInfo serverOrder : serverOrderInfoFromOrderStatusJSON(orders)) {
                            // Server orders are matched to local ones by key. Orders unknown
                            // locally are ignored.
                            Order order = getOrder(serverOrder.getOrderKey());
                            if (order != null) {
                                updateOrder(order, serverOrder);
                            }
                        }
                    }
                }
                // The callback always runs on the main looper, both after an error and after a
                // success.
                new Handler(context.getMainLooper()).post(() -> callback.handleMessage(message));
            }
        });
    }

    // endregion
}
