/*
 * Stores one product line of an order as a Realm object: the ordered and suggested quantities, the
 * intermediate figures of the suggestion calculation, and per-item copies of product settings that
 * can override the linked Product. The case limit is resolved from a per-item override, then the
 * store's order settings, then a default of 15, and the product's distribution-center limit
 * replaces that result when it is lower. Suggestion logic queries this item's history records
 * through RealmService by id, filters them to a time window, and counts on-hand inventories to
 * choose between week-ending-inventory and delivery-only suggestions. parLevel picks the product's
 * day-of-week par by matching the order's delivery and order weekdays against the order's DC
 * settings. The named getters and setters reach the fields only through the realmGet$/realmSet$
 * pairs at the end of the class.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.OrderManager.OrderSuggestionContext;
import com.bridabex.inventoryapp.database.manager.OrderManager.OrderSuggestionType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.ordering.CaseLimitInfo;
import com.bridabex.inventoryapp.ordering.Source;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import app.realm.proxy.OrderItemEntityRealmProxyInterface;

/**
 * Equality and hashing use only the id field, and deletion is handed to a DeleteRulesVisitor.
 */
public class OrderItemEntity extends RealmObject implements DeleteRules, OrderItemEntityRealmProxyInterface {

    /**
     * Key used to look up history and split-info records (matched on "orderItem.id"), and the sole
     * input to equals and hashCode.
     */
    public int id;

    public Order order;
    public Product product;

    /**
     * Compared with the case limits; resetSuggestedQuantities zeroes it only when the caller's
     * quantity matches it exactly or excludePutIn is set.
     */
    public double orderQuantity;

    /**
     * Primitive, so it reads 0.0 until set; isSuggestedQuantityCapped compares it with the
     * combined case limit.
     */
    public double suggestedQuantity;
    /**
     * Nullable counterpart of suggestedQuantity, set to zero (not null) by
     * resetSuggestedQuantities.
     */
    public Double suggestedQuantityRaw;

    /**
     * From here through minimumSuggestedQuantity are suggestion intermediates;
     * resetSuggestedQuantities writes the static zero into each of them.
     */
    public Double lastInventoryQuantity;
    public Double estimatedDailyConsumption;
    public Double daysOpenSinceLastInventory;
    public Double deliveryQuantitySinceLastInventory;
    public Double wasteTransferQuantitySinceLastInventory;
    public Double estimatedQuantityOnHand;

    public Double estimatedConsumptionUntilNextDelivery;
    public Double estimatedConsumptionUntilSecondDelivery;
    public Double extraADUQuantity;
    public Double minimumSuggestedQuantity;

    /**
     * Three nullable increase quantities; the product-level one below is a primitive double, so it
     * can never hold null.
     */
    public Double increasePercentQuantity;
    public Double categoryIncreasePercentQuantity;
    public Double locationIncreasePercentQuantity;
    public double productIncreasePercentQuantity;

    /**
     * Nullable, while netPrice is primitive and defaults to 0.0.
     */
    public Double extendedPrice;
    public double netPrice;

    /**
     * Primitive, so an item with no delivery recorded reads 0.0.
     */
    public double deliveredQuantity;

    /**
     * This and caseWeight are cleared to null, not zero, by resetSuggestedQuantities.
     */
    public Double estimatedDailyWeightUsed;

    public Double caseWeight;

    /**
     * Not touched by resetSuggestedQuantities, so it survives a suggestion reset.
     */
    public Double onHandQuantity;
    public OrderHistoryItem lastInventoryHistoryItem;

    /**
     * Per-item copies of product data; the two Boolean flags below act as overrides where null
     * means the linked Product decides.
     */
    public String productId;
    public String productKey;
    public String productCategoryKey;
    public String productName;
    public String productLocationKey;
    public String productStatus;
    public Boolean productCriticalForOrdering;
    public Boolean productNoOrderSuggestion;

    /**
     * Nullable; caseLimit and orderSettingsCaseLimit never read this field.
     */
    public Double productParLevel;
    /**
     * First choice in orderSettingsCaseLimitInfo; any non-null value, even 0.0, is used as the
     * limit.
     */
    public Double productCaseLimit;

    public Double productIncreasePercent;
    public Double categoryPercent;
    public Double locationPercent;

    /**
     * Holds OrderSuggestionType.rawValue() as written by resetSuggestedQuantities.
     */
    public Integer suggestionType;

    /**
     * Static, so one value is shared by all items; not assigned in this class, it keeps Java's
     * default 0.0 unless other code changes it, and any change would alter every value
     * resetSuggestedQuantities writes.
     */
    public static double zero;

    /**
     * A plain instance fails the instanceof test and skips the context injection.
     */
    public OrderItemEntity() {
        // lets a Realm proxy subclass attach its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns null when there is no product or the product reports no DC limit, so callers can
     * tell an absent DC limit from a real one.
     */
    private CaseLimitInfo dcCaseLimitInfo() {
        if ( realmGet$product() == null ) {
            return null;
        }

        Double dbCaseLimit = realmGet$product().dcOrderCaseLimit();
        if ( dbCaseLimit == null ) {
            return null;
        }
        return new CaseLimitInfo(dbCaseLimit, Source.DistCenter);
    }

    /**
     * Never returns null: the per-item override is tried first, then the store's general setting,
     * then a fixed 15. When productCaseLimit is null, the order, its store and its settings must
     * all be present, since the chain is dereferenced without checks.
     */
    private CaseLimitInfo orderSettingsCaseLimitInfo() {
    {
        // Only null falls through, so an override of 0.0 yields a limit of 0 sourced from
        // ProductSettings.
        Double result = realmGet$productCaseLimit();
        if ( result != null ) {
            return new CaseLimitInfo(result, Source.ProductSettings);
        }
    }

        // A store setting of 0 counts as unset; e.g. with no item override and a setting of 0, the
        // result is the 15.0 default.
        if ( getOrder().getStore().getOrderSettings().getCaseQuantityLimit() != 0 ) {
            return new CaseLimitInfo(getOrder().getStore().getOrderSettings().getCaseQuantityLimit(), Source.GeneralOrderSettings);
        }

        // Reached only when the item override is null and the store setting is 0.
        return new CaseLimitInfo(15.0, Source.DefaultLimit);
    }

    /**
     * Ignores the DC limit; isAboveCaseLimit uses this rather than caseLimit.
     */
    public double orderSettingsCaseLimit() {
        return orderSettingsCaseLimitInfo().getLimit();
    }

    /**
     * Combined limit including the DC limit; see caseLimitInfo.
     */
    public double caseLimit() {
        return caseLimitInfo().getLimit();
    }

    /**
     * Example: order-settings limit 20 with DC limit 12 returns the DC info (12); DC 25 returns
     * the settings info (20); with no product or no DC limit the settings info is returned
     * unchanged.
     */
    public CaseLimitInfo caseLimitInfo() {
        CaseLimitInfo orderSettingsInfo = orderSettingsCaseLimitInfo();
        CaseLimitInfo dcInfo = dcCaseLimitInfo();

        // the distribution center limit wins when it is lower
        if ( dcInfo != null && dcInfo.getLimit() < orderSettingsInfo.getLimit() ) {
            // Strict less-than, so on a tie (e.g. both 15) the order-settings info and its Source
            // are returned.
            return dcInfo;
        }

        return orderSettingsInfo;
    }

    /**
     * Example: quantity 16 with no overrides and a store setting of 0 gives 16 > 15, so true, even
     * if a lower DC limit applies; equality (15) is not above.
     */
    public boolean isAboveCaseLimit() {
        return realmGet$orderQuantity() > orderSettingsCaseLimit();
    }

    /**
     * True only when the order quantity equals the combined limit exactly and the suggestion
     * exceeded it; e.g. limit 12, suggested 18, ordered 12 gives true, while ordered 11 gives
     * false.
     */
    public boolean isSuggestedQuantityCapped() {
        double caseLimit = caseLimit();
        return realmGet$orderQuantity() == caseLimit && realmGet$suggestedQuantity() > caseLimit;
    }

    public double getOrderQuantity() { return realmGet$orderQuantity(); }

    public void setOrderQuantity(double orderQuantity) {
        realmSet$orderQuantity(orderQuantity);
    }

    public double getSuggestedQuantity() { return realmGet$suggestedQuantity(); }

    public void setSuggestedQuantity(double suggestedQuantity) {
        realmSet$suggestedQuantity(suggestedQuantity);
    }

    /**
     * Runs a new query on each call, matching split-info records whose orderItem.id equals this
     * item's id; nothing is cached.
     */
    public RealmList<OrderItemSplitInfo> getOrderSplitInfoItems() {
        return RealmService.getInstance().findAllAndConvert("orderItem.id", realmGet$id(), OrderItemSplitInfo.class);
    }

    public Double getProductCaseLimit() {
        return realmGet$productCaseLimit();
    }

    /**
     * Unlike caseLimit there is no fallback: null when no product or no DC limit exists.
     */
    public Double getDcCaseLimit() {
        CaseLimitInfo caseLimitInfo = dcCaseLimitInfo();

        if (caseLimitInfo == null) {
            return null;
        }

        return caseLimitInfo.getLimit();
    }

    public OrderHistoryItem getLastInventoryHistoryItem() {
        return realmGet$lastInventoryHistoryItem();
    }

    public void setLastInventoryHistoryItem(OrderHistoryItem item) {
        realmSet$lastInventoryHistoryItem(item);
    }

    /**
     * All writes run inside one RealmService update call; suggestionType must be non-null because
     * rawValue() is called on it. It records the type, zeroes every calculation intermediate and
     * both suggested quantities, and nulls the weight fields.
     */
    public void resetSuggestedQuantities(OrderSuggestionType suggestionType, Double orderQuantity, boolean excludePutIn) {
        RealmService.getInstance().update(realm -> {

            setSuggestionType(suggestionType.rawValue());

            setLastInventoryQuantity(zero);
            setEstimatedDailyConsumption(zero);
            setDaysOpenSinceLastInventory(zero);
            setDeliveryQuantitySinceLastInventory(zero);
            setWasteTransferQuantitySinceLastInventory(zero);

            setEstimatedQuantityOnHand(zero);
            setEstimatedConsumptionUntilNextDelivery(zero);
            setEstimatedConsumptionUntilSecondDelivery(zero);
            setExtraADUQuantity(zero);
            setMinimumSuggestedQuantity(zero);

            setIncreasePercentQuantity(zero);
            setCategoryIncreasePercentQuantity(zero);
            setLocationIncreasePercentQuantity(zero);
            setProductIncreasePercentQuantity(zero);

            setSuggestedQuantityRaw(zero);
            setSuggestedQuantity(zero);

            // Weight fields go to null rather than zero, so a reset item shows no weight value at
            // all.
            setCaseWeight(null);
            setEstimatedDailyWeightUsed(null);

            // Example: stored 6 with orderQuantity 6 zeroes it; stored 6 with 4 keeps 6; a null
            // orderQuantity zeroes it only when excludePutIn is true.
            if ((orderQuantity != null && realmGet$orderQuantity() == orderQuantity) || excludePutIn) {
                setOrderQuantity(zero);
            }
        });
    }

    public Double getIncreasePercentQuantity() {
        return realmGet$increasePercentQuantity();
    }

    public void setIncreasePercentQuantity(Double increasePercentQuantity) {
        realmSet$increasePercentQuantity(increasePercentQuantity);
    }

    public Double getCategoryIncreasePercentQuantity() {
        return realmGet$categoryIncreasePercentQuantity();
    }

    public void setCategoryIncreasePercentQuantity(Double categoryIncreasePercentQuantity) {
        realmSet$categoryIncreasePercentQuantity(categoryIncreasePercentQuantity);
    }

    public Double getLocationIncreasePercentQuantity() {
        return realmGet$locationIncreasePercentQuantity();
    }

    public void setLocationIncreasePercentQuantity(Double locationIncreasePercentQuantity) {
        realmSet$locationIncreasePercentQuantity(locationIncreasePercentQuantity);
    }

    public double getProductIncreasePercentQuantity() {
        return realmGet$productIncreasePercentQuantity();
    }

    public void setProductIncreasePercentQuantity(double productIncreasePercentQuantity) {
        realmSet$productIncreasePercentQuantity(productIncreasePercentQuantity);
    }

    public Double getMinimumSuggestedQuantity() {
        return realmGet$minimumSuggestedQuantity();
    }

    public void setMinimumSuggestedQuantity(Double minimumSuggestedQuantity) {
        realmSet$minimumSuggestedQuantity(minimumSuggestedQuantity);
    }

    public Double getExtraADUQuantity() {
        return realmGet$extraADUQuantity();
    }

    public void setExtraADUQuantity(Double extraADUQuantity) {
        realmSet$extraADUQuantity(extraADUQuantity);
    }

    public Double getEstimatedConsumptionUntilNextDelivery() {
        return realmGet$estimatedConsumptionUntilNextDelivery();
    }

    public void setEstimatedConsumptionUntilNextDelivery(Double estimatedConsumptionUntilNextDelivery) {
        realmSet$estimatedConsumptionUntilNextDelivery(estimatedConsumptionUntilNextDelivery);
    }

    public Double getEstimatedConsumptionUntilSecondDelivery() {
        return realmGet$estimatedConsumptionUntilSecondDelivery();
    }

    public void setEstimatedConsumptionUntilSecondDelivery(Double estimatedConsumptionUntilSecondDelivery) {
        realmSet$estimatedConsumptionUntilSecondDelivery(estimatedConsumptionUntilSecondDelivery);
    }

    public Double getEstimatedQuantityOnHand() {
        return realmGet$estimatedQuantityOnHand();
    }

    public void setEstimatedQuantityOnHand(Double estimatedQuantityOnHand) {
        realmSet$estimatedQuantityOnHand(estimatedQuantityOnHand);
    }

    public Double getWasteTransferQuantitySinceLastInventory() {
        return realmGet$wasteTransferQuantitySinceLastInventory();
    }

    public void setWasteTransferQuantitySinceLastInventory(Double wasteTransferQuantitySinceLastInventory) {
        realmSet$wasteTransferQuantitySinceLastInventory(wasteTransferQuantitySinceLastInventory);
    }

    public Double getDeliveryQuantitySinceLastInventory() {
        return realmGet$deliveryQuantitySinceLastInventory();
    }

    public void setDeliveryQuantitySinceLastInventory(Double deliveryQuantitySinceLastInventory) {
        realmSet$deliveryQuantitySinceLastInventory(deliveryQuantitySinceLastInventory);
    }

    public Double getDaysOpenSinceLastInventory() {
        return realmGet$daysOpenSinceLastInventory();
    }

    public void setDaysOpenSinceLastInventory(Double daysOpenSinceLastInventory) {
        realmSet$daysOpenSinceLastInventory(daysOpenSinceLastInventory);
    }

    public Double getEstimatedDailyConsumption() {
        return realmGet$estimatedDailyConsumption();
    }

    public void setEstimatedDailyConsumption(Double estimatedDailyConsumption) {
        realmSet$estimatedDailyConsumption(estimatedDailyConsumption);
    }

    public Double getLastInventoryQuantity() {
        return realmGet$lastInventoryQuantity();
    }

    public void setLastInventoryQuantity(Double lastInventoryQuantity) {
        realmSet$lastInventoryQuantity(lastInventoryQuantity);
    }

    public Double getSuggestedQuantityRaw() {
        return realmGet$suggestedQuantityRaw();
    }

    public void setSuggestedQuantityRaw(Double suggestedQuantityRaw) {
        realmSet$suggestedQuantityRaw(suggestedQuantityRaw);
    }

    /**
     * Queried afresh on every call; pickSuggestionType and orderHistoryItems both rely on it, so
     * each of their calls runs a query.
     */
    public RealmList<OrderHistoryItem> historyItems() {
        return RealmService.getInstance().findAllAndConvert("orderItem.id", realmGet$id(), OrderHistoryItem.class);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public Order getOrder() {
        return realmGet$order();
    }

    public void setOrder(Order order) {
        realmSet$order(order);
    }

    public Product getProduct() {
        return realmGet$product();
    }

    public void setProduct(Product product) {
        realmSet$product(product);
    }

    public Double getProductParLevel() {
        return realmGet$productParLevel();
    }

    public void setProductParLevel(Double productParLevel) {
        realmSet$productParLevel(productParLevel);
    }

    /**
     * Checks run in order: no order or a non-suggestive order gives None, a product with the user
     * no-suggestion flag gives Excluded, and no history gives None. Otherwise it counts OnHand
     * records in the week-ending-inventory window and returns WeekEndingInventory when the count
     * reaches OrderManager.minimumOnHandInventoryForSuggestion, else DeliveryOnly.
     */
    public OrderSuggestionType pickSuggestionType(OrderSuggestionContext ctx) {
        if (realmGet$order() == null) {
            return OrderSuggestionType.None;
        }

        if (!realmGet$order().isSuggestiveOrder()) {
            return OrderSuggestionType.None;
        }

        // Reads the Product's flag directly, not the per-item override that hasNoOrderSuggestion
        // consults.
        if (realmGet$product() != null && realmGet$product().hasUserNoOrderSuggestion()) {
            return OrderSuggestionType.Excluded;
        }

        RealmList<OrderHistoryItem> allItems = this.historyItems();
        if (allItems.isEmpty()) {
            return OrderSuggestionType.None;
        }

        // ctx itself must be non-null; a null date inside it means the current time.
        Date suggestionsEffectiveDate = (ctx.suggestionsEffectiveDate == null) ? new Date() : ctx.suggestionsEffectiveDate;
        List<OrderHistoryItem> items = orderHistoryItems(OrderSuggestionType.WeekEndingInventory, suggestionsEffectiveDate);
        // Only OnHand records count toward the threshold; other inventory types in the window are
        // ignored.
        List<OrderHistoryItem> onHandItems = CollectionUtilsKt.filter(items, item -> item.getInvType() == InventoryType.OnHand);
        if (onHandItems.size() >= OrderManager.minimumOnHandInventoryForSuggestion) {
            return OrderSuggestionType.WeekEndingInventory;
        }

        return OrderSuggestionType.DeliveryOnly;
    }

    public List<OrderHistoryItem> orderHistoryItems(OrderSuggestionType type) {
        return orderHistoryItems(type, new Date());
    }

    /**
     * DeliveryOnly returns the whole history unfiltered. Any other type keeps records whose
     * effective day ends on or after a start point, which is the effective date minus the order's
     * configured past weeks, or the effective date itself when the order or its settings are
     * missing.
     */
    public List<OrderHistoryItem> orderHistoryItems(OrderSuggestionType type, Date suggestionsEffectiveDate) {
        if (type == OrderSuggestionType.DeliveryOnly) {
            return historyItems();
        }

        Date combination = suggestionsEffectiveDate;
        Date determinedDate;

        if ((realmGet$order() == null) || (realmGet$order().getSettings() == null)) {
            determinedDate = combination;
        } else {
            // go back the configured number of weeks (604800 seconds per week)
            int secondsByAddingPastWeeks = (int) -realmGet$order().getSettings().getPastWeeks() * 604800;
            determinedDate = DateHelper.dateByAddingTimeIntervalSeconds(secondsByAddingPastWeeks, combination);
        }

        final Date fdate = determinedDate;
        List filteredHistory = CollectionUtilsKt.filter(historyItems(), item -> {
            Date date1 = item.getEffectiveDate();

            // Uses end of day in the default time zone, so a record on the start day passes
            // whatever its time; e.g. start Wednesday noon, record Wednesday 08:00 ends at day end
            // and is kept.
            Date date2 = DateHelper.endOfDate(GregorianCalendar.getInstance(TimeZone.getDefault()), date1);
            return date2.compareTo(fdate) >= 0;
        });

        return filteredHistory;
    }

    /**
     * Same as the two-argument overload with the current time; ordering is defined by
     * OrderManager.sortedOrderHistoryItems.
     */
    public List<OrderHistoryItem> sortedOrderHistoryItems(OrderSuggestionType type) {
        return OrderManager.sortedOrderHistoryItems(orderHistoryItems(type, new Date()));
    }

    public List<OrderHistoryItem> sortedOrderHistoryItems(OrderSuggestionType type, Date suggestionsEffectiveDate) {
        return OrderManager.sortedOrderHistoryItems(orderHistoryItems(type, suggestionsEffectiveDate));
    }

    public String getProductLocationKey() {
        return realmGet$productLocationKey();
    }

    public void setProductLocationKey(String productLocationKey) {
        realmSet$productLocationKey(productLocationKey);
    }

    public Double getOnHandQuantity() {
        return realmGet$onHandQuantity();
    }

    public void setOnHandQuantity(Double onHandQuantity) {
        realmSet$onHandQuantity(onHandQuantity);
    }

    public Double getEstimatedDailyWeightUsed() {
        return realmGet$estimatedDailyWeightUsed();
    }

    public void setEstimatedDailyWeightUsed(Double estimatedDailyWeightUsed) {
        realmSet$estimatedDailyWeightUsed(estimatedDailyWeightUsed);
    }

    public Double getCaseWeight() {
        return realmGet$caseWeight();
    }

    public void setCaseWeight(Double caseWeight) {
        realmSet$caseWeight(caseWeight);
    }

    public String getProductId() {
        return realmGet$productId();
    }

    public void setProductId(String productId) {
        realmSet$productId(productId);
    }

    public String getProductKey() {
        return realmGet$productKey();
    }

    public void setProductKey(String productKey) {
        realmSet$productKey(productKey);
    }

    public String getProductName() {
        return realmGet$productName();
    }

    public void setProductName(String productName) {
        realmSet$productName(productName);
    }

    public String getProductStatus() {
        return realmGet$productStatus();
    }

    public void setProductStatus(String productStatus) {
        realmSet$productStatus(productStatus);
    }

    public void setProductCaseLimit(Double productCaseLimit) {
        realmSet$productCaseLimit(productCaseLimit);
    }

    public Boolean getProductCriticalForOrdering() {
        return realmGet$productCriticalForOrdering();
    }

    public void setProductCriticalForOrdering(Boolean productCriticalForOrdering) {
        realmSet$productCriticalForOrdering(productCriticalForOrdering);
    }

    public Boolean getProductNoOrderSuggestion() {
        return realmGet$productNoOrderSuggestion();
    }

    public void setProductNoOrderSuggestion(Boolean productNoOrderSuggestion) {
        realmSet$productNoOrderSuggestion(productNoOrderSuggestion);
    }

    /**
     * A non-null per-item override wins even when false; otherwise the product decides, and with
     * no product the result is false.
     */
    public boolean isCriticalForOrdering() {
        Boolean overrideValue = realmGet$productCriticalForOrdering();
        if (overrideValue != null) {
            return overrideValue;
        }

        Product product = getProduct();
        return product != null ? product.isCriticalForOrdering() : false;
    }

    /**
     * Same precedence as isCriticalForOrdering: per-item override first, then the product's user
     * flag, then false.
     */
    public boolean hasNoOrderSuggestion() {
        Boolean overrideValue = realmGet$productNoOrderSuggestion();
        if (overrideValue != null) {
            return overrideValue;
        }

        Product product = getProduct();
        return product != null ? product.hasUserNoOrderSuggestion() : false;
    }

    public void setProductCategoryKey(String s) {
        realmSet$productCategoryKey(s);
    }

    public double getDeliveredQuantity() {
        return realmGet$deliveredQuantity();
    }

    public void setDeliveredQuantity(double deliveredQuantity) {
        realmSet$deliveredQuantity(deliveredQuantity);
    }

    public Double getExtendedPrice() {
        return realmGet$extendedPrice();
    }

    public void setExtendedPrice(Double value) {
        realmSet$extendedPrice(value);
    }

    public double getNetPrice() {
        return realmGet$netPrice();
    }

    public void setNetPrice(double value) {
        realmSet$netPrice(value);
    }

    public Double getLocationPercent() {
        return realmGet$locationPercent();
    }

    public void setLocationPercent(Double value) {
        realmSet$locationPercent(value);
    }

    public Double getCategoryPercent() {
        return realmGet$categoryPercent();
    }

    public void setCategoryPercent(Double value) {
        realmSet$categoryPercent(value);
    }

    public Double getProductIncreasePercent() {
        return realmGet$productIncreasePercent();
    }

    public void setProductIncreasePercent(Double value) {
        realmSet$productIncreasePercent(value);
    }

    // par level of the product for the order day matching the order's delivery weekday
    public Double parLevel() {
        // Null when there is no order, no DC settings, or (below) no configured order days.
        if (realmGet$order() == null || realmGet$order().getDcSettings() == null) {
            return null;
        }
        OrderDCSettings settings = realmGet$order().getDcSettings();
        if (settings.orderDaysOfWeek().isEmpty()) {
            return null;
        }
        // Subtracting one aligns the helper's weekday with getDeliveryDay; e.g. a helper result of
        // 3 matches entries whose delivery day is 2.
        int weekday = DateHelper.weekdayFromDate(realmGet$order().getDeliveryDate()).intValue();

        int finalWeekday = weekday - 1;

        List<OrderDayOfWeek> filteredDows = CollectionUtilsKt.filter(settings.orderDaysOfWeek(),
                dow -> dow.getDeliveryDay() == finalWeekday);

        // One matching entry: its order day selects the product's par; a missing product or
        // missing par for that day yields null.
        if (filteredDows.size() == 1) {
            OrderDayOfWeek dow = filteredDows.get(0);
            if (realmGet$product() == null) {
                return null;
            }
            OrderDayOfWeekParLevel filteredParLevels = realmGet$product().dowParLevel(dow.getOrderDay());
            return filteredParLevels != null ? filteredParLevels.getQuantity() : null;
        }
        else if (filteredDows.size() > 1) {

            // Several entries share this delivery day, so the order date's weekday, shifted by one
            // the same way, picks among them.
            int weekdayOrdering = DateHelper.weekdayFromDate(realmGet$order().getOrderDate()).intValue();

            int weekdayFinalOrdering = weekdayOrdering - 1;
            OrderDayOfWeek orderDayOfWeek = CollectionUtilsKt.findFirst(filteredDows, item -> item.getOrderDay() == weekdayFinalOrdering);

            if (orderDayOfWeek != null) {
                if (realmGet$product() == null) {
                    return null;
                }
                OrderDayOfWeekParLevel par = realmGet$product().dowParLevel(orderDayOfWeek.getOrderDay());
                return par != null ? par.getQuantity() : null;
            }
            else {
                // No entry matches the order weekday, so the entries are sorted in place by order
                // day and the earliest is used; e.g. order days 4 and 1 give 1.
                Comparator<OrderDayOfWeek> comparator = (d1, d2) -> d1.getOrderDay().compareTo(d2.getOrderDay());
                Collections.sort(filteredDows, comparator);

                OrderDayOfWeek firstDayOfWeek = filteredDows.get(0);
                if (realmGet$product() == null) {
                    return null;
                }
                OrderDayOfWeekParLevel par = realmGet$product().dowParLevel(firstDayOfWeek.getOrderDay());
                return par != null ? par.getQuantity() : null;
            }
        }
        // Reached when no configured day has the order's delivery weekday.
        return null;
    }

    public String getProductCategoryKey() {
        return realmGet$productCategoryKey();
    }

    public Integer getSuggestionType() {
        return realmGet$suggestionType();
    }

    public void setSuggestionType(Integer suggestionType) {
        realmSet$suggestionType(suggestionType);
    }

    @Override
    public int hashCode() {
        // Consistent with equals, which also compares only id.
        return realmGet$id();
    }

    @Override
    public boolean equals(Object obj) {
        // Any two items with the same id are equal, including unsaved items that both still hold
        // the default id 0; other types fall back to RealmObject's equals.
        if (obj != null && (obj instanceof OrderItemEntity)) {
            return ((OrderItemEntity) obj).realmGet$id() == realmGet$id();
        }
        return super.equals(obj);
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // The visitor receives the concrete type, so it picks the delete overload for
        // OrderItemEntity.
        visitor.delete(this);
    }

    /**
     * From here on the accessors read and write the fields directly; the named getters and setters
     * above go through them, so an override of these in a subclass applies to all of those calls.
     */
    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$product(Product product) {
        this.product = product;
    }

    @Override
    public Product realmGet$product() {
        return product;
    }

    @Override
    public void realmSet$order(Order order) {
        this.order = order;
    }

    @Override
    public Order realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$orderQuantity(double value) {
        orderQuantity = value;
    }

    @Override
    public double realmGet$orderQuantity() {
        return orderQuantity;
    }

    @Override
    public void realmSet$suggestedQuantity(double value) {
        suggestedQuantity = value;
    }

    @Override
    public double realmGet$suggestedQuantity() {
        return suggestedQuantity;
    }

    @Override
    public void realmSet$suggestedQuantityRaw(Double value) {
        suggestedQuantityRaw = value;
    }

    @Override
    public Double realmGet$suggestedQuantityRaw() {
        return suggestedQuantityRaw;
    }

    @Override
    public void realmSet$lastInventoryQuantity(Double value) {
        lastInventoryQuantity = value;
    }

    @Override
    public Double realmGet$lastInventoryQuantity() {
        return lastInventoryQuantity;
    }

    @Override
    public void realmSet$estimatedDailyConsumption(Double value) {
        estimatedDailyConsumption = value;
    }

    @Override
    public Double realmGet$estimatedDailyConsumption() {
        return estimatedDailyConsumption;
    }

    @Override
    public void realmSet$daysOpenSinceLastInventory(Double value) {
        daysOpenSinceLastInventory = value;
    }

    @Override
    public Double realmGet$daysOpenSinceLastInventory() {
        return daysOpenSinceLastInventory;
    }

    @Override
    public void realmSet$deliveryQuantitySinceLastInventory(Double value) {
        deliveryQuantitySinceLastInventory = value;
    }

    @Override
    public Double realmGet$deliveryQuantitySinceLastInventory() {
        return deliveryQuantitySinceLastInventory;
    }

    @Override
    public void realmSet$wasteTransferQuantitySinceLastInventory(Double value) {
        wasteTransferQuantitySinceLastInventory = value;
    }

    @Override
    public Double realmGet$wasteTransferQuantitySinceLastInventory() {
        return wasteTransferQuantitySinceLastInventory;
    }

    @Override
    public void realmSet$estimatedQuantityOnHand(Double value) {
        estimatedQuantityOnHand = value;
    }

    @Override
    public Double realmGet$estimatedQuantityOnHand() {
        return estimatedQuantityOnHand;
    }

    @Override
    public void realmSet$estimatedConsumptionUntilNextDelivery(Double value) {
        estimatedConsumptionUntilNextDelivery = value;
    }

    @Override
    public Double realmGet$estimatedConsumptionUntilNextDelivery() {
        return estimatedConsumptionUntilNextDelivery;
    }

    @Override
    public void realmSet$estimatedConsumptionUntilSecondDelivery(Double value) {
        estimatedConsumptionUntilSecondDelivery = value;
    }

    @Override
    public Double realmGet$estimatedConsumptionUntilSecondDelivery() {
        return estimatedConsumptionUntilSecondDelivery;
    }

    @Override
    public void realmSet$extraADUQuantity(Double value) {
        extraADUQuantity = value;
    }

    @Override
    public Double realmGet$extraADUQuantity() {
        return extraADUQuantity;
    }

    @Override
    public void realmSet$minimumSuggestedQuantity(Double value) {
        minimumSuggestedQuantity = value;
    }

    @Override
    public Double realmGet$minimumSuggestedQuantity() {
        return minimumSuggestedQuantity;
    }

    @Override
    public void realmSet$increasePercentQuantity(Double value) {
        increasePercentQuantity = value;
    }

    @Override
    public Double realmGet$increasePercentQuantity() {
        return increasePercentQuantity;
    }

    @Override
    public void realmSet$categoryIncreasePercentQuantity(Double value) {
        categoryIncreasePercentQuantity = value;
    }

    @Override
    public Double realmGet$categoryIncreasePercentQuantity() {
        return categoryIncreasePercentQuantity;
    }

    @Override
    public void realmSet$locationIncreasePercentQuantity(Double value) {
        locationIncreasePercentQuantity = value;
    }

    @Override
    public Double realmGet$locationIncreasePercentQuantity() {
        return locationIncreasePercentQuantity;
    }

    /**
     * Primitive parameter, unlike the other increase quantities, so null cannot be stored here.
     */
    @Override
    public void realmSet$productIncreasePercentQuantity(double value) {
        productIncreasePercentQuantity = value;
    }

    @Override
    public double realmGet$productIncreasePercentQuantity() {
        return productIncreasePercentQuantity;
    }

    @Override
    public void realmSet$estimatedDailyWeightUsed(Double value) {
        estimatedDailyWeightUsed = value;
    }

    @Override
    public Double realmGet$estimatedDailyWeightUsed() {
        return estimatedDailyWeightUsed;
    }

    @Override
    public void realmSet$caseWeight(Double value) {
        caseWeight = value;
    }

    @Override
    public Double realmGet$caseWeight() {
        return caseWeight;
    }

    @Override
    public void realmSet$onHandQuantity(Double value) {
        onHandQuantity = value;
    }

    @Override
    public Double realmGet$onHandQuantity() {
        return onHandQuantity;
    }

    @Override
    public void realmSet$productId(String s) {
        productId = s;
    }

    @Override
    public String realmGet$productId() {
        return productId;
    }

    @Override
    public void realmSet$productKey(String s) {
        productKey = s;
    }

    @Override
    public String realmGet$productKey() {
        return productKey;
    }

    @Override
    public void realmSet$productName(String s) {
        productName = s;
    }

    @Override
    public String realmGet$productName() {
        return productName;
    }

    @Override
    public void realmSet$productStatus(String s) {
        productStatus = s;
    }

    @Override
    public String realmGet$productStatus() {
        return productStatus;
    }

    @Override
    public void realmSet$productCriticalForOrdering(Boolean b) {
        productCriticalForOrdering = b;
    }

    @Override
    public Boolean realmGet$productCriticalForOrdering() {
        return productCriticalForOrdering;
    }

    @Override
    public void realmSet$productNoOrderSuggestion(Boolean b) {
        productNoOrderSuggestion = b;
    }

    @Override
    public Boolean realmGet$productNoOrderSuggestion() {
        return productNoOrderSuggestion;
    }

    @Override
    public void realmSet$productParLevel(Double value) {
        productParLevel = value;
    }

    @Override
    public Double realmGet$productParLevel() {
        return productParLevel;
    }

    @Override
    public void realmSet$productCaseLimit(Double value) {
        productCaseLimit = value;
    }

    @Override
    public Double realmGet$productCaseLimit() {
        return productCaseLimit;
    }

    @Override
    public void realmSet$productCategoryKey(String s) {
        productCategoryKey = s;
    }

    @Override
    public String realmGet$productCategoryKey() {
        return productCategoryKey;
    }

    /**
     * Primitive, matching getDeliveredQuantity and setDeliveredQuantity.
     */
    @Override
    public void realmSet$deliveredQuantity(double q) {
        deliveredQuantity = q;
    }

    @Override
    public double realmGet$deliveredQuantity() {
        return deliveredQuantity;
    }

    @Override
    public void realmSet$extendedPrice(Double v) {

        extendedPrice = v;
    }

    @Override
    public Double realmGet$extendedPrice() {
        return extendedPrice;
    }

    /**
     * Primitive, while extendedPrice is nullable.
     */
    @Override
    public void realmSet$netPrice(double v) {
        netPrice = v;
    }

    @Override
    public double realmGet$netPrice() {
        return netPrice;
    }

    @Override
    public void realmSet$categoryPercent(Double v) {
        categoryPercent = v;
    }

    @Override
    public Double realmGet$categoryPercent() {
        return categoryPercent;
    }

    @Override
    public void realmSet$locationPercent(Double v) {
        locationPercent = v;
    }

    @Override
    public Double realmGet$locationPercent() {
        return locationPercent;
    }

    @Override
    public void realmSet$productIncreasePercent(Double v) {
        productIncreasePercent = v;
    }

    @Override
    public Double realmGet$productIncreasePercent() {
        return productIncreasePercent;
    }


    /**
     * Read and written only through getLastInventoryHistoryItem and setLastInventoryHistoryItem in
     * this class.
     */
    @Override
    public OrderHistoryItem realmGet$lastInventoryHistoryItem() {
        return lastInventoryHistoryItem;
    }

    @Override
    public void realmSet$lastInventoryHistoryItem(OrderHistoryItem value) {
        lastInventoryHistoryItem = value;
    }

    @Override
    public void realmSet$productLocationKey(String s) {
        productLocationKey = s;
    }

    @Override
    public String realmGet$productLocationKey() {
        return productLocationKey;
    }

    /**
     * Stores the raw value from OrderSuggestionType.rawValue(); null until a type is set.
     */
    @Override
    public void realmSet$suggestionType(Integer value) {
        suggestionType = value;
    }

    @Override
    public Integer realmGet$suggestionType() {
        return suggestionType;
    }
}
