/*
 * Order is a Realm-persisted order record, plus helpers that derive its state from the stored
 * fields. The budget-status predicates compare budgetRequestStatusCode with OrderRequestStatus
 * values. The submission checks depend on whether submitDate is set. getDeliveryDate picks the
 * assigned delivery date and otherwise falls back to the next delivery date. Items, events and
 * future deliveries are not held as fields; they are queried through RealmService by matching this
 * order's id, so id must be set before those lookups. budget() and isPastDCCutoff() combine the
 * per-weekday OrderDayOfWeek rows of dcSettings with the order settings and the distribution
 * center's cutoffs.
 */
package com.bridabex.inventoryapp.realm.pojos;

import com.bridabex.inventoryapp.database.manager.CutoffManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.extensions.DayOfWeek;
import com.bridabex.inventoryapp.managedobjectutilities.order.OrderRequestStatus;
import com.bridabex.inventoryapp.quickbooks.QuickBooksHelper;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRules;
import com.bridabex.inventoryapp.realm.interfaces.DeleteRulesVisitor;
import com.bridabex.inventoryapp.utilities.AsciiTable;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.SharedDateFormatter;
import com.bridabex.inventoryapp.utilities.ZYLog;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Triple;

/**
 * Deletion goes through DeleteRules: delete hands this object to the visitor instead of removing
 * it directly.
 */
public class Order extends RealmObject implements DeleteRules {
    /**
     * Key for every related-row query ("order.id", "futureDeliveryOrderFor.id") and the sole basis
     * of equals and hashCode.
     */
    public int id;
    public String key;
    public Date orderDate;

    public Invoice invoice;

    public Store store;

    public int orderId;
    public Integer serverSubmitStatusCode;
    public Date lastModifiedDate;
    public String signatureImageData;
    public String purchaseOrderNumber;
    public boolean updateOrderQuantities;
    /**
     * When set, getDeliveryDate returns this instead of nextDeliveryDate.
     */
    public Date assignedDeliveryDate;
    /**
     * When set, budget() uses this instead of orderDate to choose the weekday row.
     */
    public Date assignedOrderDate;
    public String unlockCode;
    public String weatherDataURL;
    public String addOnPONumber;
    public String submitterFullName;
    public String submitterSignature;
    public String callBackPhoneNumber;

    public String confirmationDescription;
    /**
     * Boxed so it can be absent; isStillPending treats the value 0 as the pending state.
     */
    public Integer confirmationStatusCode;

    //Submitted fields
    public String serverSubmitDescription;
    public Date serverSubmitDate;
    /**
     * A non-null value marks the order as submitted, which drives isSubmittedOrder, isResolved,
     * hasUnresolvedBudgetRequest and the early exit in isPastDCCutoff.
     */
    public Date submitDate;

    public OrderAnalyticsInformation orderAnalyticsInformation;
    public OrderSettings settings;
    public String comments;

    public double totalPrice;
    public double totalDiscountAmount; //Total discount applied to the order
    public double discountAmountPerCase; //Discount amount per case
    public Date budgetWarningDate;

    public Date creationDate;
    public DistCenter distCenter;

    public Date confirmationDate;

    /**
     * Boxed: hasNoRequest counts null as no request, while every other status predicate returns
     * false for null.
     */
    public Integer budgetRequestStatusCode;
    /**
     * Owns the OrderDayOfWeek rows that budget() and isPastDCCutoff() read; when null, both
     * methods skip their day lookups.
     */
    public OrderDCSettings dcSettings;
    public Date nextDeliveryDate;
    public Date suggestionsEffectiveDate;
    public double daysOpenUntilNextDelivery;
    public Date secondDeliveryDate;
    public Date promisedDeliveryDate;
    public double daysOpenUntilSecondDelivery;

    /**
     * New orders start with status code 0 rather than null, so the status predicates see a numeric
     * code from the start.
     */
    public Order() {
        budgetRequestStatusCode = 0;
    }

    /**
     * Delete all local OrderEvent objects associated to this order.
     */
    public void deleteOrderEvents() {
        final RealmService realmService = RealmService.getInstance();
        // Matches OrderEvent rows on their order.id path against this order's id, so it acts only
        // on events linked to this id.
        realmService.deleteAllLocal("order.id", getId(), OrderEvent.class);
    }

    /**
     * Logs all pertinent information of the order and all its associated items.
     */
    public void log() {
        // Log order: key, store number if any, order and delivery dates, budget state,
        // confirmation status, suggestive flag, and then an item table.
        String ORDER_KEY = "ORDER KEY: %s";
        ZYLog.log(ORDER_KEY, getKey());
        if (getStore() != null) {
            final String ORDER_STORE = "ORDER STORE: %s";
            ZYLog.log(ORDER_STORE, getStore().getNumber());
        }

        final String ORDER_DATE = "ORDER DATE: %s";
        ZYLog.log(ORDER_DATE, DateHelper.iso8601UTCStringFromDate(getOrderDate()));
        final String DELIVERY_DATE = "DELIVERY DATE: %s";
        // Uses getDeliveryDate, so an order with no assigned delivery date logs its next delivery
        // date.
        ZYLog.log(DELIVERY_DATE, DateHelper.iso8601UTCStringFromDate(getDeliveryDate()));

        if (getBudgetRequestStatusCode() != null) {
            // When the code maps to no known status, from gives null and the budget line is left
            // out.
            OrderRequestStatus state = OrderRequestStatus.Companion.from(getBudgetRequestStatusCode());
            if (state != null) {
                final String BUDGET_REQUEST = "BUDGET REQUEST: %s";
                ZYLog.log(BUDGET_REQUEST, state.toString());
            }
        }

        // The confirmation text comes from OrderManager's display info for this order; the line is
        // left out when that text is null.
        String confirmationStatus = OrderManager.orderStatusDisplayInfoWithOrder(this).confirmationStatusString;

        if (confirmationStatus != null) {
            final String CONFIRMATION_STATUS = "CONFIRMATION STATUS: %s";
            ZYLog.log(CONFIRMATION_STATUS, confirmationStatus);
        }

        final String SUGGESTIVE_ORDER = "SUGGESTIVE ORDER: %s";
        ZYLog.log(SUGGESTIVE_ORDER, (isSuggestiveOrder() ? "YES" : "NO"));

        final RealmService realmService = RealmService.getInstance();
        RealmResults<OrderItemEntity> realmResults = realmService.findAll("order.id", getId(), OrderItemEntity.class);

        // Refines the id query so that items with an order quantity of exactly 0.0 are dropped
        // before the table is built.
        RealmQuery<OrderItemEntity> r = realmResults.where();
        r.notEqualTo("orderQuantity", 0.0);
        realmResults = r.findAll();

        // Copies the results into a plain list so it can be sorted in place.
        ArrayList<OrderItemEntity> orderItems = new ArrayList<>(realmResults);

        // Case-insensitive sort by product name; a null name compares as an empty string, so
        // unnamed items sort first.
        Collections.sort(orderItems, (o1, o2) -> (o1.getProductName() != null ? o1.getProductName() : "").compareToIgnoreCase(o2.getProductName() != null ? o2.getProductName() : ""));

        AsciiTable table = new AsciiTable();
        String header = "Products";
        // The filtered item count is appended with no separator: 12 rows give the header
        // "Products12".
        table.addHeaderCols(new StringBuilder().append(header).append(orderItems.size()).toString(), "Ordered", "Suggested");

        // Default-locale numbers with at most two fraction digits and no grouping; in an English
        // locale 1234.5 prints as 1234.5 and 3.0 as 3.
        NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
        format.setMaximumFractionDigits(2);
        format.setGroupingUsed(false);

        for (OrderItemEntity item : orderItems) {
            // Exact double comparison; ordered 4 against suggested 3 prints "4*", and equal values
            // print with no mark.
            String suggestionDifference = item.getOrderQuantity() != item.getSuggestedQuantity() ? "*" : "";
            // An item with no name is listed by its product id converted to text.
            table.add(item.getProductName() != null ? item.getProductName() : new StringBuilder().append("").append(item.getProductId()).toString(),
                    format.format(item.getOrderQuantity()) + suggestionDifference,
                    format.format(item.getSuggestedQuantity()));
        }
        ZYLog.logNoFormat(table.getOutput());
    }

    /**
     * @return The budget associated to this order.
     */
    public Double budget() {
        OrderDCSettings dcOrderSettings = getDcSettings();
        // The assigned order date takes precedence, so a reassigned order is budgeted by the
        // weekday it was moved to.
        Date date = this.getAssignedOrderDate() != null ? this.getAssignedOrderDate() : this.getOrderDate();

        if (dcOrderSettings != null) {
            RealmService realmService = RealmService.getInstance();

            // Weekday rows are found by the dcSettings id, not through a direct relation on this
            // order.
            RealmResults<OrderDayOfWeek> orderDaysOfWeek = realmService.findAll("orderDCSettings.id", dcOrderSettings.getId(), OrderDayOfWeek.class);
            // With no dcSettings or no weekday rows, the settings budget is never consulted and
            // the method returns the 10000.0 default.
            if (!(orderDaysOfWeek == null || orderDaysOfWeek.isEmpty())) {
                int weekdayIndex = OrderManager.weekdayIndexFromDate(date);
                // Uses the first row whose orderDay equals the weekday index of the chosen date.
                OrderDayOfWeek dayOfWeek = orderDaysOfWeek.where().equalTo("orderDay", weekdayIndex).findFirst();
                OrderSettings settings = getSettings();

                Double budget = null;
                if (settings != null) {
                    budget = settings.getOrderBudget();
                }

                // Precedence: the day's budget unless it is null or NaN, then the settings budget,
                // then the default. Example: a day budget of NaN with a settings budget of 500
                // returns 500.
                if (dayOfWeek != null) {
                    Double value = dayOfWeek.getBudget();
                    if (value != null && !Double.isNaN(value)) {
                        return value;
                    } else if (budget != null) {
                        return budget;
                    }
                } else if (budget != null) {
                    return budget;
                }
            }
        }
        // Returned whenever no day or settings budget applies.
        return 10000.0;
    }

    /**
     * @return True if the order date is past the distribution center's cutoff for this order.
     */
    public boolean isPastDCCutoff() {
        // A submitted order is never reported as past the cutoff, whatever its dates are.
        if (isSubmittedOrder()) {
            return false;
        }

        DistCenter distCenter = getDistCenter();
        if (distCenter != null) {
            // The weekday number is shifted down by one so that it lines up with the deliveryDay
            // values stored on OrderDayOfWeek.
            int deliveryDateIndex = DateHelper.weekdayFromDate(getDeliveryDate()) - 1;

            OrderDCSettings dcOrderDays = getDcSettings();
            if (dcOrderDays == null) {
                return false;
            }

            List<OrderDayOfWeek> orderDaysOfWeek = dcOrderDays.orderDaysOfWeek();
            if (orderDaysOfWeek.isEmpty()) {
                return false;
            }

            // Keeps the weekday rows whose delivery day matches this order's delivery weekday;
            // when several match, only the first is used.
            List<OrderDayOfWeek> filteredValues = CollectionUtilsKt.filter(orderDaysOfWeek, (OrderDayOfWeek value) -> value.getDeliveryDay().equals(deliveryDateIndex));
            if (filteredValues.isEmpty()) {
                return false;
            }

            OrderDayOfWeek orderDayOfWeek = filteredValues.get(0);

            Map<?, CutoffManager.Cutoff> cutoffs = CutoffManager.cutoffLookupWithDistCenter(distCenter);
            // The stored order day is shifted back up by one to build a DayOfWeek; if that fails
            // (null), the method returns false.
            DayOfWeek orderDay = DayOfWeek.init(orderDayOfWeek.getOrderDay() + 1);

            if (orderDay != null) {
                // The cutoff map is keyed by QuickBooksHelper's DayOfWeek enum, so the day is
                // converted through its numeric value.
                CutoffManager.Cutoff dcCutOff = cutoffs.get(QuickBooksHelper.DayOfWeek.getEnum(orderDay.getValue()));

                if (dcCutOff != null) {
                    int orderDateIndex = DateHelper.weekdayFromDate(getOrderDate()) - 1;
                    // The triple gives the cutoff's weekday index, its time of day as text and a
                    // concrete cutoff date, all adjusted for the current time zone.
                    Triple<Integer, String, Date> currentTimeZoneValues = CutoffManager.currentTimeZoneCutoffWithDate(dcCutOff, distCenter);
                    int cutoffDateIndex = currentTimeZoneValues.component1();
                    String cutoffTimeForCurrentTimeZone = currentTimeZoneValues.component2();
                    String orderTime = SharedDateFormatter.hhmmTimeFormatter().format(getOrderDate());
                    Date cutoffDateValue = currentTimeZoneValues.component3();
                    // First test: an order date later than the concrete cutoff date is late,
                    // regardless of weekday.
                    if (cutoffDateValue != null && getOrderDate().after(cutoffDateValue)) {
                        return true;
                    }
                    else if (orderDateIndex == cutoffDateIndex && orderTime.compareTo(cutoffTimeForCurrentTimeZone) > 0) {
                            return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * submitDate has a value and orderRequestStatus is NONE, OVERRIDE, Rejected, or APPROVED.
     */
    public boolean isResolved() {
        // Pending, canceled, saved and skipped codes make this false even after submission, as
        // does an unsubmitted order.
        return getSubmitDate() != null && (hasNoRequest() || hasOverriddenRequest() || hasRejectedRequest() || hasApprovedRequest());
    }

    public boolean hasUnresolvedBudgetRequest() {
        // True only for a submitted order whose budget request is still pending; an unsubmitted
        // pending order gives false.
        return getSubmitDate() != null && hasPendingRequest();
    }

    public boolean hasPendingRequest() {
        // The null check comes first so the boxed code is never unboxed while null.
        return getBudgetRequestStatusCode() != null && getBudgetRequestStatusCode() == OrderRequestStatus.PENDING.getValue();
    }

    public boolean hasNoRequest() {
        Integer budgetRequestStatusCode = getBudgetRequestStatusCode();
        // Unlike the sibling predicates, a missing code counts as no request.
        return budgetRequestStatusCode == null || budgetRequestStatusCode == OrderRequestStatus.NONE.getValue();
    }

    public boolean hasOverriddenRequest() {
        return getBudgetRequestStatusCode() != null && getBudgetRequestStatusCode() == OrderRequestStatus.OVERRIDE.getValue();
    }

    public boolean hasRejectedRequest() {
        return getBudgetRequestStatusCode() != null && getBudgetRequestStatusCode() == OrderRequestStatus.REJECTED.getValue();
    }

    public boolean hasApprovedRequest() {
        return getBudgetRequestStatusCode() != null && getBudgetRequestStatusCode() == OrderRequestStatus.APPROVED.getValue();
    }

    public boolean hasCanceledRequest() {
        return getBudgetRequestStatusCode() != null && getBudgetRequestStatusCode() == OrderRequestStatus.CANCELED.getValue();
    }

    public boolean isSaved() {
        return getBudgetRequestStatusCode() != null && getBudgetRequestStatusCode() == OrderRequestStatus.SAVED.getValue();
    }

    public boolean isSkipped() {
        return getBudgetRequestStatusCode() != null && getBudgetRequestStatusCode() == OrderRequestStatus.SKIPPED.getValue();
    }

    public boolean isSuggestiveOrder() {
        // Reads the same field that setSuggestiveOrder and setUpdateOrderQuantities write.
        return getUpdateOrderQuantities();
    }

    /**
     * @return The assigned delivery date. If unspecified it will be the next delivery date.
     */
    public Date getDeliveryDate() {
        // Returns null only when neither the assigned nor the next delivery date is set.
        return getAssignedDeliveryDate() == null
                ? this.getNextDeliveryDate()
                : this.getAssignedDeliveryDate();
    }

    /**
     * @return True if the delivery date of the order has passed.
     */
    public boolean needsDeliveryDateReview() {
        // A day count below zero between now and the delivery date is treated as a delivery date
        // that has passed.
        int daysFromOrderDate = DateHelper.daysFromDateOrder(new Date(), getDeliveryDate());
        return daysFromOrderDate < 0;
    }

    /**
     * @return The total delivery prices of any delivered items.
     */
    public double totalDeliveryPrice() {
        double totalPrice = 0.0d;
        // getItems runs a fresh query on each call, so the total reflects the current stored
        // items.
        RealmList<OrderItemEntity> orderItems = this.getItems();

        for (OrderItemEntity item : orderItems) {
            double deliveredQuantity = item.getDeliveredQuantity();

            // Items with zero or negative delivered quantity add nothing: 3 delivered at 4.50 plus
            // one with 0 delivered totals 13.5.
            if (deliveredQuantity > 0) {
                totalPrice += item.getNetPrice() * deliveredQuantity;
            }
        }
        return totalPrice;
    }

    /**
     * If an order is not pending and it has been submitted.
     */
    public boolean isSubmittedAndNotPendingApproval() {
        // True for a submitted order with any budget status except pending, including a null
        // status.
        return isSubmittedOrder() && !hasPendingRequest();
    }

    /**
     * Returns true if an order has "Pending" status and the submitDate
     * was more than 15 minutes ago.
     */
    public boolean isStillPending() {
        Date submitDate = this.getSubmitDate();
        Integer status = this.getConfirmationStatusCode();

        // Requires a submit date and a confirmation status of exactly 0; a null status gives
        // false.
        if (submitDate != null && status != null && status == 0) {
            // The interval is cast to int and then divided with integer division, so 959 gives 15
            // (not pending) and 960 gives 16 (pending); the check is strictly greater than 15.
            if ((int) DateHelper.timeIntervalSinceDate(submitDate) / 60 > 15) {
                return true;
            }
        }
        return false;
    }

    /**
     * If the order has a submitDate value.
     */
    public boolean isSubmittedOrder() {
        return this.getSubmitDate() != null;
    }

    /**
     * Returns a list of orderItems that are associated to the order.
     */
    public RealmList<OrderItemEntity> getItems() {
        // Each call runs a new query matching items whose order.id equals this id and converts the
        // results to a RealmList.
        return RealmService.getInstance().findAllAndConvert("order.id", getId(), OrderItemEntity.class);
    }

    /**
     * Returns the Future Delivery Orders
     */
    public RealmList<Order> getFutureDeliveryOrders() {
        // Finds the FutureDeliveryOrder links that point to this order and collects each linked
        // order into a new list.
        RealmList<FutureDeliveryOrder> deliveryOrders = RealmService.getInstance().findAllAndConvert("futureDeliveryOrderFor.id", getId(), FutureDeliveryOrder.class);
        RealmList<Order> orders = new RealmList<>();
        for (FutureDeliveryOrder o : deliveryOrders) {
            orders.add(o.getOrder());
        }
        return orders;
    }

    public RealmList<FutureDeliveryOrder> getFutureDeliveries() {
        // Returns the link objects themselves, whereas getFutureDeliveryOrders unwraps them to
        // their orders.
        return RealmService.getInstance().findAllAndConvert("futureDeliveryOrderFor.id", getId(), FutureDeliveryOrder.class);
    }

    /**
     * Returns a list of order events that are associated to the order.
     */
    public RealmList<OrderEvent> getOrderEvents() {
        // Each call runs a new query for events whose order.id equals this id.
        return RealmService.getInstance().findAllAndConvert("order.id", getId(), OrderEvent.class);
    }

    @Override
    public void delete(DeleteRulesVisitor visitor) {
        // Double dispatch: the visitor's Order overload decides how this order and its related
        // rows are removed.
        visitor.delete(this);
    }

    @Override
    public int hashCode() {
        // Hashes by id alone, consistent with equals, so orders with the same id fall in the same
        // bucket.
        return getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Order)) {
            // Objects that are not orders, and null, are handed to the superclass equality.
            return super.equals(obj);
        }
        // Two orders are equal when their ids match, even if all their other fields differ.
        return ((Order) obj).getId() == this.getId();
    }

    //region Getters / Setters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public String getSignatureImageData() {
        return signatureImageData;
    }

    public void setSignatureImageData(String signatureImageData) {
        this.signatureImageData = signatureImageData;
    }

    public String getSubmitterSignature() {
        return submitterSignature;
    }

    public void setSubmitterSignature(String submitterSignature) {
        this.submitterSignature = submitterSignature;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public boolean getUpdateOrderQuantities() {
        return updateOrderQuantities;
    }

    public void setUpdateOrderQuantities(boolean updateOrderQuantities) {
        this.updateOrderQuantities = updateOrderQuantities;
    }

    /**
     * An alias for setUpdateOrderQuantities; both write the field that isSuggestiveOrder reads.
     */
    public void setSuggestiveOrder(boolean value) {
        this.updateOrderQuantities = value;
    }

    public Date getAssignedDeliveryDate() {
        return assignedDeliveryDate;
    }

    public void setAssignedDeliveryDate(Date assignedDeliveryDate) {
        this.assignedDeliveryDate = assignedDeliveryDate;
    }

    public Date getAssignedOrderDate() {
        return assignedOrderDate;
    }

    public void setAssignedOrderDate(Date assignedOrderDate) {
        this.assignedOrderDate = assignedOrderDate;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    public String getWeatherDataURL() {
        return weatherDataURL;
    }

    public void setWeatherDataURL(String weatherDataURL) {
        this.weatherDataURL = weatherDataURL;
    }

    public String getAddOnPONumber() {
        return addOnPONumber;
    }

    public void setAddOnPONumber(String addOnPONumber) {
        this.addOnPONumber = addOnPONumber;
    }

    public String getSubmitterFullName() {
        return submitterFullName;
    }

    public void setSubmitterFullName(String submitterFullName) {
        this.submitterFullName = submitterFullName;
    }

    public String getCallBackPhoneNumber() {
        return callBackPhoneNumber;
    }

    public void setCallBackPhoneNumber(String callBackPhoneNumber) {
        this.callBackPhoneNumber = callBackPhoneNumber;
    }

    public String getConfirmationDescription() {
        return confirmationDescription;
    }

    public void setConfirmationDescription(String confirmationDescription) {
        this.confirmationDescription = confirmationDescription;
    }

    public Integer getConfirmationStatusCode() {
        return confirmationStatusCode;
    }

    public void setConfirmationStatusCode(Integer confirmationStatusCode) {
        this.confirmationStatusCode = confirmationStatusCode;
    }

    public String getServerSubmitDescription() {
        return serverSubmitDescription;
    }

    public void setServerSubmitDescription(String serverSubmitDescription) {
        this.serverSubmitDescription = serverSubmitDescription;
    }

    public Date getServerSubmitDate() {
        return serverSubmitDate;
    }

    public void setServerSubmitDate(Date serverSubmitDate) {
        this.serverSubmitDate = serverSubmitDate;
    }

    public Integer getServerSubmitStatusCode() {
        return serverSubmitStatusCode;
    }

    public void setServerSubmitStatusCode(Integer serverSubmitStatusCode) {
        this.serverSubmitStatusCode = serverSubmitStatusCode;
    }

    public Date getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(Date submitDate) {
        this.submitDate = submitDate;
    }

    public OrderAnalyticsInformation getOrderAnalyticsInformation() {
        return orderAnalyticsInformation;
    }

    public void setOrderAnalyticsInformation(OrderAnalyticsInformation orderAnalyticsInformation) {
        this.orderAnalyticsInformation = orderAnalyticsInformation;
    }

    public OrderSettings getSettings() {
        return settings;
    }

    public void setSettings(OrderSettings settings) {
        this.settings = settings;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(double totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public double getDiscountAmountPerCase() {
        return discountAmountPerCase;
    }

    public void setDiscountAmountPerCase(double discountAmountPerCase) {
        this.discountAmountPerCase = discountAmountPerCase;
    }

    public Date getBudgetWarningDate() {
        return budgetWarningDate;
    }

    public void setBudgetWarningDate(Date budgetWarningDate) {
        this.budgetWarningDate = budgetWarningDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public DistCenter getDistCenter() {
        return distCenter;
    }

    public void setDistCenter(DistCenter distCenter) {
        this.distCenter = distCenter;
    }

    public Date getConfirmationDate() {
        return confirmationDate;
    }

    public void setConfirmationDate(Date confirmationDate) {
        this.confirmationDate = confirmationDate;
    }

    public Integer getBudgetRequestStatusCode() {
        return budgetRequestStatusCode;
    }

    public void setBudgetRequestStatusCode(Integer budgetRequestStatusCode) {
        this.budgetRequestStatusCode = budgetRequestStatusCode;
    }

    public OrderDCSettings getDcSettings() {
        return dcSettings;
    }

    public void setDcSettings(OrderDCSettings dcSettings) {
        this.dcSettings = dcSettings;
    }

    public Date getNextDeliveryDate() {
        return nextDeliveryDate;
    }

    public void setNextDeliveryDate(Date nextDeliveryDate) {
        this.nextDeliveryDate = nextDeliveryDate;
    }

    public Date getSuggestionsEffectiveDate() {
        return suggestionsEffectiveDate;
    }

    public void setSuggestionsEffectiveDate(Date suggestionsEffectiveDate) {
        this.suggestionsEffectiveDate = suggestionsEffectiveDate;
    }

    public double getDaysOpenUntilNextDelivery() {
        return daysOpenUntilNextDelivery;
    }

    public void setDaysOpenUntilNextDelivery(double daysOpenUntilNextDelivery) {
        this.daysOpenUntilNextDelivery = daysOpenUntilNextDelivery;
    }

    public Date getSecondDeliveryDate() {
        return secondDeliveryDate;
    }

    public void setSecondDeliveryDate(Date secondDeliveryDate) {
        this.secondDeliveryDate = secondDeliveryDate;
    }

    public Date getPromisedDeliveryDate() {
        return promisedDeliveryDate;
    }

    public void setPromisedDeliveryDate(Date promisedDeliveryDate) {
        this.promisedDeliveryDate = promisedDeliveryDate;
    }

    public double getDaysOpenUntilSecondDelivery() {
        return daysOpenUntilSecondDelivery;
    }

    public void setDaysOpenUntilSecondDelivery(double daysOpenUntilSecondDelivery) {
        this.daysOpenUntilSecondDelivery = daysOpenUntilSecondDelivery;
    }
    //endregion
}
