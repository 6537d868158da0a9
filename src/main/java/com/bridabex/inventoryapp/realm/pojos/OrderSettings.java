/*
 * Holds one set of ordering settings as a Realm object, keyed by an int id that also drives
 * equality, hashing and the lookups of related records. Each public getter and setter goes through
 * the realmGet$/realmSet$ pair for its field, and on this class those pairs only read or write the
 * public field. A few getters do not return the stored value as is: the case-quantity and
 * order-amount limits replace 0 with fixed defaults, the abnormal-quantity threshold replaces null
 * with a constant from OrderManager, and the default view depends on licensing. DC settings and
 * budget approvers are not fields but RealmService queries on the id, so the id must be set before
 * they are used.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.orderviews.ordersettings.OrderSettingsDefaultView;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;

import io.realm.RealmList;
import io.realm.RealmObject;
import app.realm.proxy.OrderSettingsRealmProxyInterface;

public class OrderSettings extends RealmObject implements DeleteRules, OrderSettingsRealmProxyInterface {

    /**
     * Identity of the settings: equals, hashCode and the orderSettings.id queries in
     * getDcSettings, getBudgetApprovers and deleteBudgetApprovers all use it, and a newly built
     * instance starts at 0.
     */
    public int id;

    public String daysClosed;
    public String orderDays;
    public String deliveryDays;
    public String orderDeliveryDays;
    /**
     * Starts at 2 on a newly built instance, unlike the other numeric fields, which start at 0.
     */
    public int reopeningWeeks = 2;
    /**
     * Boxed so it can hold null as a third state besides true and false; getBudgetRequest returns
     * it unchanged, so unboxing a null result into a boolean throws NullPointerException.
     */
    public Boolean budgetRequest;
    /**
     * Boxed like budgetRequest: null means no budget is stored and is returned as null, not as 0.
     */
    public Double orderBudget;

    public double increasePercent;
    public double pastWeeks;
    public double suggestionRoundingThreshold;
    public double caseQuantityLimit;
    public double orderAmountLimit;
    public int onHandRounding;
    public double extraDaysADU;
    public String increasePercentByCategoryKey;
    public String increasePercentByLocationKey;
    public String orderingDefaultView;
    public Double itemAbnormalQuantityThreshold;
    public String orderConfirmationEmailRecipients;
    public boolean notifyOnOrderConfirmation;

    public Order order;
    public Store store;
    public String customerName;
    public String customerId;

    public OrderSettings() {
        super();
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getDaysClosed() {
        return realmGet$daysClosed();
    }

    public void setDaysClosed(String daysClosed) {
        realmSet$daysClosed(daysClosed);
    }

    public String getOrderDays() {
        return realmGet$orderDays();
    }

    public void setOrderDays(String orderDays) {
        realmSet$orderDays(orderDays);
    }

    public String getDeliveryDays() {
        return realmGet$deliveryDays();
    }

    public void setDeliveryDays(String deliveryDays) {
        realmSet$deliveryDays(deliveryDays);
    }

    public String getOrderDeliveryDays() {
        return realmGet$orderDeliveryDays();
    }

    public void setOrderDeliveryDays(String orderDeliveryDays) {
        realmSet$orderDeliveryDays(orderDeliveryDays);
    }

    public int getReopeningWeeks() {
        return realmGet$reopeningWeeks();
    }

    public void setReopeningWeeks(int reopeningWeeks) {
        realmSet$reopeningWeeks(reopeningWeeks);
    }

    public Boolean getBudgetRequest() {
        return realmGet$budgetRequest();
    }

    public void setBudgetRequest(Boolean budgetRequest) {
        realmSet$budgetRequest(budgetRequest);
    }

    public Double getOrderBudget() {
        return realmGet$orderBudget();
    }

    public void setOrderBudget(Double orderBudget) {
        realmSet$orderBudget(orderBudget);
    }

    public double getIncreasePercent() {
        return realmGet$increasePercent();
    }

    public void setIncreasePercent(double increasePercent) {
        realmSet$increasePercent(increasePercent);
    }

    public double getPastWeeks() {
        return realmGet$pastWeeks();
    }

    public void setPastWeeks(double pastWeeks) {
        realmSet$pastWeeks(pastWeeks);
    }

    public double getSuggestionRoundingThreshold() {
        return realmGet$suggestionRoundingThreshold();
    }

    public void setSuggestionRoundingThreshold(double suggestionRoundingThreshold) {
        realmSet$suggestionRoundingThreshold(suggestionRoundingThreshold);
    }

    /**
     * Treats a stored 0, which is also the starting value of the field, as unset and returns 15.0
     * instead, so a limit of exactly 0 can never be read back. Any other value, negative included,
     * passes through: stored 0 gives 15.0, stored 24 gives 24.0.
     */
    public double getCaseQuantityLimit() {
        if (realmGet$caseQuantityLimit() == 0) {
            return 15.0;
        } else {
            return realmGet$caseQuantityLimit();
        }
    }

    /**
     * Stores the value as given; storing 0 makes the next getCaseQuantityLimit call return 15.0.
     */
    public void setCaseQuantityLimit(double caseQuantityLimit) {
        realmSet$caseQuantityLimit(caseQuantityLimit);
    }

    /**
     * Same rule as getCaseQuantityLimit with a default of 10000.0: stored 0 gives 10000.0, stored
     * 2500 gives 2500.0.
     */
    public double getOrderAmountLimit() {
        if (realmGet$orderAmountLimit() == 0) {
            return 10000.0;
        } else {
            return realmGet$orderAmountLimit();
        }
    }

    public void setOrderAmountLimit(double orderAmountLimit) {
        realmSet$orderAmountLimit(orderAmountLimit);
    }

    public int getOnHandRounding() {
        return realmGet$onHandRounding();
    }

    public void setOnHandRounding(int onHandRounding) {
        realmSet$onHandRounding(onHandRounding);
    }

    public double getExtraDaysADU() {
        return realmGet$extraDaysADU();
    }

    public void setExtraDaysADU(double extraDaysADU) {
        realmSet$extraDaysADU(extraDaysADU);
    }

    public String getIncreasePercentByCategoryKey() {
        return realmGet$increasePercentByCategoryKey();
    }

    public void setIncreasePercentByCategoryKey(String increasePercentByCategoryKey) {
        realmSet$increasePercentByCategoryKey(increasePercentByCategoryKey);
    }

    public String getIncreasePercentByLocationKey() {
        return realmGet$increasePercentByLocationKey();
    }

    public void setIncreasePercentByLocationKey(String increasePercentByLocationKey) {
        realmSet$increasePercentByLocationKey(increasePercentByLocationKey);
    }

    /**
     * When LicensingManager reports suggestive ordering as off, returns the name of
     * OrderSettingsDefaultView.Manual and ignores the stored value, which stays unchanged. When it
     * is on, returns the stored string, which may be null. The licence check runs on every call,
     * so the result can change without this object changing.
     */
    public String getOrderingDefaultView() {
        return LicensingManager.isSuggestiveOrderEnabled() ? realmGet$orderingDefaultView() : OrderSettingsDefaultView.Manual.name();
    }

    /**
     * Stores the value whatever the licence state; it only shows through getOrderingDefaultView
     * while suggestive ordering is enabled.
     */
    public void setOrderingDefaultView(String orderingDefaultView) {
        realmSet$orderingDefaultView(orderingDefaultView);
    }

    /**
     * A null stored value falls back to
     * OrderManager.OrderSettingsItemAbnormalQuantityThresholdDefault; a non-null value, 0
     * included, is returned as stored.
     */
    public Double getItemAbnormalQuantityThreshold() {
        return realmGet$itemAbnormalQuantityThreshold() != null ? realmGet$itemAbnormalQuantityThreshold() : OrderManager.OrderSettingsItemAbnormalQuantityThresholdDefault;
    }

    public void setItemAbnormalQuantityThreshold(Double itemAbnormalQuantityThreshold) {
        realmSet$itemAbnormalQuantityThreshold(itemAbnormalQuantityThreshold);
    }

    public String getOrderConfirmationEmailRecipients() {
        return realmGet$orderConfirmationEmailRecipients();
    }

    public void setOrderConfirmationEmailRecipients(String orderConfirmationEmailRecipients) {
        realmSet$orderConfirmationEmailRecipients(orderConfirmationEmailRecipients);
    }

    public boolean isNotifyOnOrderConfirmation() {
        return realmGet$notifyOnOrderConfirmation();
    }

    public void setNotifyOnOrderConfirmation(boolean notifyOnOrderConfirmation) {
        realmSet$notifyOnOrderConfirmation(notifyOnOrderConfirmation);
    }

    public Order getOrder() {
        return realmGet$order();
    }

    public void setOrder(Order order) {
        realmSet$order(order);
    }

    public Store getStore() {
        return realmGet$store();
    }

    public void setStore(Store store) {
        realmSet$store(store);
    }

    /**
     * Not backed by a field: each call asks RealmService for the OrderDCSettings records whose
     * orderSettings.id equals this id. Any record carrying the same id matches, so an instance
     * still at id 0 gets whatever records use 0.
     */
    public RealmList<OrderDCSettings> getDcSettings() {
        return RealmService.getInstance().findAllAndConvert("orderSettings.id", realmGet$id(), OrderDCSettings.class);
    }

    /**
     * Same query shape for OrderBudgetApprover. Read this list before calling
     * deleteBudgetApprovers if it is still needed, because that call removes the same set of
     * records.
     */
    public RealmList<OrderBudgetApprover> getBudgetApprovers() {
        return RealmService.getInstance().findAllAndConvert("orderSettings.id", realmGet$id(), OrderBudgetApprover.class);
    }

    /**
     * Removes, through RealmService.deleteAllLocal, the OrderBudgetApprover records whose
     * orderSettings.id matches this id. This settings object and its DC settings are left in
     * place.
     */
    public void deleteBudgetApprovers() {
        RealmService.getInstance().deleteAllLocal("orderSettings.id", realmGet$id(), OrderBudgetApprover.class);
    }

    public String getCustomerName() {
        return realmGet$customerName();
    }

    public void setCustomerName(String customerName) {
        realmSet$customerName(customerName);
    }

    public String getCustomerId() {
        return realmGet$customerId();
    }

    public void setCustomerId(String customerId) {
        realmSet$customerId(customerId);
    }

    /**
     * Double dispatch: passing this as an OrderSettings lets the visitor pick its delete overload
     * for this type.
     */
    @Override
    public void delete(DeleteRulesVisitor visitor) {
        visitor.delete(this);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof OrderSettings) {
            return ((OrderSettings) object).realmGet$id() == realmGet$id();
        }
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        return realmGet$id();
    }

    /**
     * The realmGet$/realmSet$ pairs from here on implement OrderSettingsRealmProxyInterface and
     * are the only path the public accessors use. Each is a plain field read or write with no
     * defaults applied, so raw values such as 0 limits or a null threshold show through them.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$daysClosed() {
        return daysClosed;
    }

    @Override
    public void realmSet$daysClosed(String daysClosed) {
        this.daysClosed = daysClosed;
    }

    @Override
    public String realmGet$orderDays() {
        return orderDays;
    }

    @Override
    public void realmSet$orderDays(String orderDays) {
        this.orderDays = orderDays;
    }

    @Override
    public String realmGet$deliveryDays() {
        return deliveryDays;
    }

    @Override
    public void realmSet$deliveryDays(String deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    @Override
    public String realmGet$orderDeliveryDays() {
        return orderDeliveryDays;
    }

    @Override
    public void realmSet$orderDeliveryDays(String orderDeliveryDays) {
        this.orderDeliveryDays = orderDeliveryDays;
    }

    @Override
    public int realmGet$reopeningWeeks() {
        return reopeningWeeks;
    }

    @Override
    public void realmSet$reopeningWeeks(int reopeningWeeks) {
        this.reopeningWeeks = reopeningWeeks;
    }

    @Override
    public Boolean realmGet$budgetRequest() {
        return budgetRequest;
    }

    @Override
    public void realmSet$budgetRequest(Boolean budgetRequest) {
        this.budgetRequest = budgetRequest;
    }

    @Override
    public Double realmGet$orderBudget() {
        return orderBudget;
    }

    @Override
    public void realmSet$orderBudget(Double orderBudget) {
        this.orderBudget = orderBudget;
    }

    @Override
    public double realmGet$increasePercent() {
        return increasePercent;
    }

    @Override
    public void realmSet$increasePercent(double increasePercent) {
        this.increasePercent = increasePercent;
    }

    @Override
    public double realmGet$pastWeeks() {
        return pastWeeks;
    }

    @Override
    public void realmSet$pastWeeks(double pastWeeks) {
        this.pastWeeks = pastWeeks;
    }

    @Override
    public double realmGet$suggestionRoundingThreshold() {
        return suggestionRoundingThreshold;
    }

    @Override
    public void realmSet$suggestionRoundingThreshold(double suggestionRoundingThreshold) {
        this.suggestionRoundingThreshold = suggestionRoundingThreshold;
    }

    @Override
    public double realmGet$caseQuantityLimit() {
        return caseQuantityLimit;
    }

    @Override
    public void realmSet$caseQuantityLimit(double caseQuantityLimit) {
        this.caseQuantityLimit = caseQuantityLimit;
    }

    @Override
    public double realmGet$orderAmountLimit() {
        return orderAmountLimit;
    }

    @Override
    public void realmSet$orderAmountLimit(double orderAmountLimit) {
        this.orderAmountLimit = orderAmountLimit;
    }

    @Override
    public int realmGet$onHandRounding() {
        return onHandRounding;
    }

    @Override
    public void realmSet$onHandRounding(int onHandRounding) {
        this.onHandRounding = onHandRounding;
    }

    @Override
    public double realmGet$extraDaysADU() {
        return extraDaysADU;
    }

    @Override
    public void realmSet$extraDaysADU(double extraDaysADU) {
        this.extraDaysADU = extraDaysADU;
    }

    @Override
    public String realmGet$increasePercentByCategoryKey() {
        return increasePercentByCategoryKey;
    }

    @Override
    public void realmSet$increasePercentByCategoryKey(String increasePercentByCategoryKey) {
        this.increasePercentByCategoryKey = increasePercentByCategoryKey;
    }

    @Override
    public String realmGet$increasePercentByLocationKey() {
        return increasePercentByLocationKey;
    }

    @Override
    public void realmSet$increasePercentByLocationKey(String increasePercentByLocationKey) {
        this.increasePercentByLocationKey = increasePercentByLocationKey;
    }

    @Override
    public String realmGet$orderingDefaultView() {
        return orderingDefaultView;
    }

    @Override
    public void realmSet$orderingDefaultView(String orderingDefaultView) {
        this.orderingDefaultView = orderingDefaultView;
    }

    @Override
    public Double realmGet$itemAbnormalQuantityThreshold() {
        return itemAbnormalQuantityThreshold;
    }

    @Override
    public void realmSet$itemAbnormalQuantityThreshold(Double itemAbnormalQuantityThreshold) {
        this.itemAbnormalQuantityThreshold = itemAbnormalQuantityThreshold;
    }

    @Override
    public Order realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(Order order) {
        this.order = order;
    }

    @Override
    public Store realmGet$store() {
        return store;
    }

    @Override
    public void realmSet$store(Store store) {
        this.store = store;
    }

    @Override
    public String realmGet$customerName() {
        return customerName;
    }

    @Override
    public void realmSet$customerName(String customerName) {
        this.customerName = customerName;
    }

    @Override
    public String realmGet$customerId() {
        return customerId;
    }

    @Override
    public void realmSet$customerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public String realmGet$orderConfirmationEmailRecipients() {
        return orderConfirmationEmailRecipients;
    }

    @Override
    public void realmSet$orderConfirmationEmailRecipients(String orderConfirmationEmailRecipients) {
        this.orderConfirmationEmailRecipients = orderConfirmationEmailRecipients;
    }

    @Override
    public boolean realmGet$notifyOnOrderConfirmation() {
        return this.notifyOnOrderConfirmation;
    }

    @Override
    public void realmSet$notifyOnOrderConfirmation(boolean notifyOnOrderConfirmation) {
        this.notifyOnOrderConfirmation = notifyOnOrderConfirmation;
    }

}
