/*
 * Declares get and set accessor pairs for an ordering settings record, both methods in each pair
 * sharing one type. The settings cover order and delivery schedules, budget and limits, rounding,
 * confirmation e-mail options, increase percentages and history parameters, plus single links to
 * an Order and a Store.
 */
package app.realm.proxy;

public interface OrderSettingsProxy {
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * Order, delivery, order-delivery and closed days are each a single String, so any set of days
     * must be encoded within that one string.
     */
    public java.lang.String realmGet$orderDays();
    public void realmSet$orderDays(java.lang.String value);
    public java.lang.String realmGet$deliveryDays();
    public void realmSet$deliveryDays(java.lang.String value);
    public java.lang.String realmGet$orderDeliveryDays();
    public void realmSet$orderDeliveryDays(java.lang.String value);
    public java.lang.String realmGet$daysClosed();
    public void realmSet$daysClosed(java.lang.String value);
    /**
     * orderBudget is a boxed Double and can be null, unlike the primitive limit fields below, so
     * check it before unboxing.
     */
    public java.lang.Double realmGet$orderBudget();
    public void realmSet$orderBudget(java.lang.Double value);
    public int realmGet$onHandRounding();
    public void realmSet$onHandRounding(int value);
    public double realmGet$suggestionRoundingThreshold();
    public void realmSet$suggestionRoundingThreshold(double value);
    public java.lang.String realmGet$orderingDefaultView();
    public void realmSet$orderingDefaultView(java.lang.String value);
    /**
     * budgetRequest is a nullable Boolean, while notifyOnOrderConfirmation is a primitive boolean
     * that cannot be null.
     */
    public java.lang.Boolean realmGet$budgetRequest();
    public void realmSet$budgetRequest(java.lang.Boolean value);
    public java.lang.String realmGet$customerName();
    public void realmSet$customerName(java.lang.String value);
    public java.lang.String realmGet$customerId();
    public void realmSet$customerId(java.lang.String value);
    public boolean realmGet$notifyOnOrderConfirmation();
    public void realmSet$notifyOnOrderConfirmation(boolean value);
    /**
     * All confirmation recipients share one String rather than a list.
     */
    public java.lang.String realmGet$orderConfirmationEmailRecipients();
    public void realmSet$orderConfirmationEmailRecipients(java.lang.String value);
    public double realmGet$orderAmountLimit();
    public void realmSet$orderAmountLimit(double value);
    public double realmGet$caseQuantityLimit();
    public void realmSet$caseQuantityLimit(double value);
    public double realmGet$increasePercent();
    public void realmSet$increasePercent(double value);
    /**
     * The by-location and by-category settings are String keys, kept apart from the plain
     * increasePercent double.
     */
    public java.lang.String realmGet$increasePercentByLocationKey();
    public void realmSet$increasePercentByLocationKey(java.lang.String value);
    public java.lang.String realmGet$increasePercentByCategoryKey();
    public void realmSet$increasePercentByCategoryKey(java.lang.String value);
    /**
     * itemAbnormalQuantityThreshold is nullable like orderBudget; reopeningWeeks is a whole int,
     * whereas pastWeeks is a double.
     */
    public java.lang.Double realmGet$itemAbnormalQuantityThreshold();
    public void realmSet$itemAbnormalQuantityThreshold(java.lang.Double value);
    public int realmGet$reopeningWeeks();
    public void realmSet$reopeningWeeks(int value);
    public double realmGet$extraDaysADU();
    public void realmSet$extraDaysADU(double value);
    public double realmGet$pastWeeks();
    public void realmSet$pastWeeks(double value);
    public com.bridabex.inventoryapp.realm.pojos.Order realmGet$order();
    public void realmSet$order(com.bridabex.inventoryapp.realm.pojos.Order value);
    public com.bridabex.inventoryapp.realm.pojos.Store realmGet$store();
    public void realmSet$store(com.bridabex.inventoryapp.realm.pojos.Store value);
}
