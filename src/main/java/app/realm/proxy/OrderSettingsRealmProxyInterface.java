/*
 * Declares paired accessors for ordering settings linked to an Order and a Store. They cover
 * String fields for order, delivery and closed days, budget and suggestion tuning numbers,
 * customer identity, and confirmation notification options. Each getter sits directly above the
 * setter of the same field and type.
 */
package app.realm.proxy;

import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.Store;

/**
 * Accessors of the stored fields of OrderSettings.
 */
public interface OrderSettingsRealmProxyInterface {
    int realmGet$id();
    void realmSet$id(int id);
    String realmGet$daysClosed();
    void realmSet$daysClosed(String daysClosed);
    String realmGet$orderDays();
    void realmSet$orderDays(String orderDays);
    String realmGet$deliveryDays();
    void realmSet$deliveryDays(String deliveryDays);
    String realmGet$orderDeliveryDays();
    void realmSet$orderDeliveryDays(String orderDeliveryDays);
    /**
     * reopeningWeeks is an int while pastWeeks below is a double, so only pastWeeks can hold a
     * fractional week count.
     */
    int realmGet$reopeningWeeks();
    void realmSet$reopeningWeeks(int reopeningWeeks);
    /**
     * budgetRequest and orderBudget are boxed and may be null, so callers need a null check before
     * unboxing them. The tuning numbers that follow are primitive doubles and never null.
     */
    Boolean realmGet$budgetRequest();
    void realmSet$budgetRequest(Boolean budgetRequest);
    Double realmGet$orderBudget();
    void realmSet$orderBudget(Double orderBudget);
    double realmGet$increasePercent();
    void realmSet$increasePercent(double increasePercent);
    double realmGet$pastWeeks();
    void realmSet$pastWeeks(double pastWeeks);
    double realmGet$suggestionRoundingThreshold();
    void realmSet$suggestionRoundingThreshold(double suggestionRoundingThreshold);
    double realmGet$caseQuantityLimit();
    void realmSet$caseQuantityLimit(double caseQuantityLimit);
    double realmGet$orderAmountLimit();
    void realmSet$orderAmountLimit(double orderAmountLimit);
    /**
     * onHandRounding is an int, unlike the double settings around it.
     */
    int realmGet$onHandRounding();
    void realmSet$onHandRounding(int onHandRounding);
    double realmGet$extraDaysADU();
    void realmSet$extraDaysADU(double extraDaysADU);
    /**
     * The by-category and by-location increase settings are String keys, held beside the single
     * numeric increasePercent.
     */
    String realmGet$increasePercentByCategoryKey();
    void realmSet$increasePercentByCategoryKey(String increasePercentByCategoryKey);
    String realmGet$increasePercentByLocationKey();
    void realmSet$increasePercentByLocationKey(String increasePercentByLocationKey);
    String realmGet$orderingDefaultView();
    void realmSet$orderingDefaultView(String orderingDefaultView);
    /**
     * itemAbnormalQuantityThreshold is a boxed Double that may be null. StoreSettings declares a
     * field with the same name and type.
     */
    Double realmGet$itemAbnormalQuantityThreshold();
    void realmSet$itemAbnormalQuantityThreshold(Double itemAbnormalQuantityThreshold);
    Order realmGet$order();
    void realmSet$order(Order order);
    Store realmGet$store();
    void realmSet$store(Store store);
    String realmGet$customerName();
    void realmSet$customerName(String customerName);
    String realmGet$customerId();
    void realmSet$customerId(String customerId);
    /**
     * The recipients are one String, so any list of addresses is packed into it and split by
     * callers. notifyOnOrderConfirmation is a primitive boolean.
     */
    String realmGet$orderConfirmationEmailRecipients();
    void realmSet$orderConfirmationEmailRecipients(String orderConfirmationEmailRecipients);
    boolean realmGet$notifyOnOrderConfirmation();
    void realmSet$notifyOnOrderConfirmation(boolean notifyOnOrderConfirmation);
}
