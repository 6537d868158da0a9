/*
 * Turns an order item's sorted history into a list of per-period summaries, each holding the
 * inventory, delivery and waste-plus-transfer data for one deadline date. createPeriodSummaryList
 * chooses how history items are grouped (one summary per non-on-hand item for delivery-only
 * suggestions, otherwise periods closed by Base inventory counts). It then works out each
 * summary's consumption against the summary before it, and flags summaries whose consumption is
 * negative or an outlier. That order matters: validPeriodConsumption reads the abnormal flag that
 * the consumption step sets. The list-building methods ignore the receiving instance's own fields
 * and return new instances.
 */
package com.bridabex.inventoryapp.orderviews;

import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryType;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.CollectionUtilsKt;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.MathHelpers;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Period summary objects for a given order item entity.
 */

public class OrderPeriodSummary {
    /**
     * Starts at zero so that dailyConsumption returns null until updateConsumption sets a positive
     * day count.
     */
    public BigDecimal daysInPeriod = BigDecimal.ZERO;
    public Date deadlineDate;
    public SummaryDataValues inventory;
    public SummaryDataValues delivery;
    public SummaryDataValues wasteTransfer;
    /**
     * Stays null for the first summary in a list and for any summary whose inventory quantity is
     * null, because updateConsumption returns early in those cases.
     */
    public BigDecimal periodConsumption = null;
    public BigDecimal periodWeightConsumption;
    public BigDecimal dailyWeightConsumption;
    /**
     * Set true when the period consumption is negative, and later by updateAbnormalSummaries when
     * the daily consumption falls outside the outlier bounds.
     */
    public boolean hasAbnormalPeriodConsumption;

    public OrderPeriodSummary() {}

    ///region Public

    /**
     * Construct summary list
     * @param orderItemEntity
     * @param orderSuggestionType
     * @param context
     * @return List<OrderPeriodSummary>
     */
    public List<OrderPeriodSummary> createPeriodSummaryList(
            OrderItemEntity orderItemEntity,
            OrderManager.OrderSuggestionType orderSuggestionType,
            OrderManager.OrderSuggestionContext context) {
        // The list is in history order, and updateConsumption relies on that order because it
        // pairs each summary with the one just before it.
        List<OrderPeriodSummary> periodSummaries;
        if (orderSuggestionType == OrderManager.OrderSuggestionType.DeliveryOnly) {
            periodSummaries = deliveryOnlyPeriodSummaryList(orderItemEntity, context);
        } else {
            periodSummaries = inventoryPeriodSummaryList(orderItemEntity, context);
        }

        // Consumption has to be filled in first, because the abnormal pass filters on
        // validPeriodConsumption and compares daily consumptions.
        updateConsumption(periodSummaries, context);
        updateAbnormalSummaries(periodSummaries);
        UserDefaultsHelper userDefaults = UserDefaultsHelper.getInstance();
        // Per-summary logging happens only when both developer settings are on.
        if (userDefaults.devOrderFiltering()) {
            if (userDefaults.devLogPeriodSummaryData()) {
                ZYLog.log("Summary: %s: %s)", orderItemEntity.getProductKey(), orderItemEntity.getProductName());
                for (OrderPeriodSummary periodSummary: periodSummaries) {
                    ZYLog.log(periodSummary.toString());
                }
            }
        }
        return periodSummaries;
    }

    /**
     * The daily consumption. Null if there is no period consumption or no days in the period.
     * @return daily consumption
     */
    public BigDecimal dailyConsumption() {
        // A zero or negative day count would make the division fail or be meaningless, so either
        // case gives null.
        if (this.periodConsumption == null || this.daysInPeriod.compareTo(BigDecimal.ZERO) <= 0) { return null; }
        // This divide overload keeps the scale of periodConsumption; for example 10.00 over 3 days
        // gives 3.33 with half-up rounding.
        return this.periodConsumption.divide(this.daysInPeriod, BigDecimal.ROUND_HALF_UP);
    }

    @Override
    public boolean equals(Object o) {
        // For null or any other type this falls back to Object identity equality, which returns
        // false.
        if (o == null || !(o instanceof OrderPeriodSummary)) {
            return super.equals(o);
        }
        OrderPeriodSummary rhs = (OrderPeriodSummary) o;
        // Two summaries are equal when their deadline dates are equal, or when both are null; the
        // other fields are not compared.
        return rhs.deadlineDate == this.deadlineDate || (rhs.deadlineDate != null && rhs.deadlineDate.equals(this.deadlineDate));
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + this.deadlineDate.hashCode();
        result = 31 * result + this.inventory.hashCode();
        result = 31 * result + this.delivery.hashCode();
        result = 31 * result + this.wasteTransfer.hashCode();
        return result;
    }

    @Override
    public String toString() {
        DateFormat formatter = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM,
                DateFormat.MEDIUM,
                Locale.getDefault());
        BigDecimal dailyConsumption = dailyConsumption();
        String format = "[deadline: %s, I: %s, D: %s, W+T: %s, days: %s, PC: %s, DC: %s";
        return String.format(format, formatter.format(this.deadlineDate),
                this.inventory.toString(),
                this.delivery.toString(),
                this.wasteTransfer.toString(),
                this.daysInPeriod.toString(),
                periodConsumption != null ? periodConsumption.toString(): "",
                dailyConsumption != null ? dailyConsumption.toString() : "");
    }

    /**
     * Get the period consumption if it's valid for projecting to future periods.
     * @return BigDecimal
     */
    public BigDecimal validPeriodConsumption() {
        if (this.hasAbnormalPeriodConsumption) { return null; }
        // Accepts zero or positive consumption; negative values are already flagged abnormal by
        // updateConsumption and so return null at the line above.
        if (this.periodConsumption != null && (this.periodConsumption.compareTo(BigDecimal.ZERO) > 0 || this.periodConsumption.compareTo(BigDecimal.ZERO) == 0)) {
            return this.periodConsumption;
        }
        return null;
    }

    ///endregion

    /**
     * @param deadlineDate
     * @param inventoryData
     * @param deliveryData
     * @param wasteTransferData
     */
    public OrderPeriodSummary(Date deadlineDate,
                              SummaryDataValues inventoryData,
                              SummaryDataValues deliveryData,
                              SummaryDataValues wasteTransferData) {
        this.deadlineDate = deadlineDate;
        this.inventory = inventoryData;
        this.delivery = deliveryData;
        this.wasteTransfer = wasteTransferData;
    }

    ///region Private

    /**
     * Figure out if a summary with the same deadline date already exists in the given list.
     * @param periodSummaries
     * @param periodSummary
     * @return boolean
     */
    public boolean contains(List<OrderPeriodSummary> periodSummaries, OrderPeriodSummary periodSummary) {
        for (OrderPeriodSummary ps: periodSummaries) {
            // The match is on deadline date alone, so a different summary with the same deadline
            // counts as contained.
            if (ps.deadlineDate.equals(periodSummary.deadlineDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Update the consumption of each summary relative to the summary before it.
     * @param periodSummaries
     */
    private void updateConsumption(List<OrderPeriodSummary> periodSummaries, OrderManager.OrderSuggestionContext context) {
        // The first summary has no predecessor, so the per-summary call returns at once and leaves
        // its consumption null.
        OrderPeriodSummary previousSummary = null;
        for (OrderPeriodSummary curPeriodSummary: periodSummaries) {
            curPeriodSummary.updateConsumption(previousSummary, context);
            previousSummary = curPeriodSummary;
        }
    }

    private void updateConsumption(OrderPeriodSummary previousSummary, OrderManager.OrderSuggestionContext context) {
        if (previousSummary == null) {
            return;
        }

        if (this.inventory.quantity == null) { return; }
        BigDecimal currentInventory = OrderManager.convertDoubleToBigDecimal(this.inventory.quantity);
        // The day count comes from OrderManager.daysOpen, which is given the context's closed
        // day-of-week index set; a negative count leaves this summary without consumption.
        int day = OrderManager.daysOpen(previousSummary.deadlineDate, this.deadlineDate, context.daysClosedDOWIndexSet);
        if (day < 0) { return; }

        this.daysInPeriod = OrderManager.convertIntegerToBigDecimal(day);
        // A missing quantity on the previous count, a delivery or waste is treated as zero rather
        // than skipping the period.
        BigDecimal previousInventory = previousSummary.inventory.quantity != null ? OrderManager.convertDoubleToBigDecimal(previousSummary.inventory.quantity): BigDecimal.ZERO;
        BigDecimal deliveryQuantity = this.delivery.quantity != null ? OrderManager.convertDoubleToBigDecimal(this.delivery.quantity): BigDecimal.ZERO;
        BigDecimal wasteTransferQuantity = this.wasteTransfer.quantity != null ? OrderManager.convertDoubleToBigDecimal(this.wasteTransfer.quantity): BigDecimal.ZERO;

        // Consumption is previous inventory plus deliveries minus waste and transfers minus
        // current inventory; for example 20 + 10 − 2 − 12 = 16 units.
        this.periodConsumption = previousInventory.add(deliveryQuantity).subtract(wasteTransferQuantity).subtract(currentInventory);
        this.hasAbnormalPeriodConsumption = this.periodConsumption.compareTo(BigDecimal.ZERO) < 0;

        // Weight is worked out separately from the quantity calculation and does not affect the
        // abnormal flag.
        if (this.inventory.weight != null) {
            BigDecimal currentWeight = OrderManager.convertDoubleToBigDecimal(this.inventory.weight);
            BigDecimal previousWeight = previousSummary.inventory.weight != null ? OrderManager.convertDoubleToBigDecimal(previousSummary.inventory.weight): BigDecimal.ZERO;
            BigDecimal deliveryWeight = this.delivery.weight != null ? OrderManager.convertDoubleToBigDecimal(this.delivery.weight): BigDecimal.ZERO;
            BigDecimal wasteWeight = wasteTransfer.weight != null ? OrderManager.convertDoubleToBigDecimal(this.wasteTransfer.weight): BigDecimal.ZERO;

            BigDecimal periodWeightConsumption = previousWeight.add(deliveryWeight).subtract(wasteWeight).subtract(currentWeight);
            // Negative weight consumption is clamped to zero instead of being flagged, unlike the
            // quantity check above.
            if (periodWeightConsumption.compareTo(BigDecimal.ZERO) < 0) {
                periodWeightConsumption = BigDecimal.ZERO;
            }
            this.periodWeightConsumption = periodWeightConsumption;
            // Daily weight stays null when the period has no days, matching how dailyConsumption
            // handles that case.
            this.dailyWeightConsumption = this.daysInPeriod.compareTo(BigDecimal.ZERO) > 0 ? periodWeightConsumption.divide(this.daysInPeriod, BigDecimal.ROUND_HALF_UP) : null;
        }
    }

    /**
     * Returns summaries composed of only deliveries.
     * @param orderItem
     * @return List<OrderPeriodSummary>
     */
    private List<OrderPeriodSummary> deliveryOnlyPeriodSummaryList(OrderItemEntity orderItem, OrderManager.OrderSuggestionContext context) {
        // With no effective date in the context, the current time is used as the cut-off for
        // history items.
        Date effectiveDate = context.suggestionsEffectiveDate != null ? context.suggestionsEffectiveDate : new Date();
        List<OrderPeriodSummary> periodSummaries = new ArrayList<>();
        // On-hand counts are dropped, so only deliveries and similar movements make up this list.
        List<OrderHistoryItem> orderHistoryItems = CollectionUtilsKt.filter(
                orderItem.sortedOrderHistoryItems(
                        OrderManager.OrderSuggestionType.DeliveryOnly, effectiveDate
                ),
                orderHistoryItem -> orderHistoryItem.getInvType() != InventoryType.OnHand
        );
        Calendar gregorianCalendar = GregorianCalendar.getInstance(TimeZone.getDefault());
        // each non on-hand history item becomes its own summary
        for (OrderHistoryItem orderHistoryItem: orderHistoryItems) {
            InventoryTypeFeatures invFeatures = InventoryTypeFeatures.featuresWithInventoryTypeRawValue(orderHistoryItem.getInventoryType());
            // The deadline is the end of the item's effective day, so every item in the loop gets
            // its own summary even when two share a day.
            Date deadlineDate = DateHelper.endOfDate(gregorianCalendar, orderHistoryItem.getEffectiveDate());
            SummaryData summaryData = new SummaryData();
            summaryData.deadlineDate = deadlineDate;
            summaryData.applyHistoryItem(orderHistoryItem, deadlineDate, invFeatures.orderingUse);
            OrderPeriodSummary periodSummary = makeSummary(summaryData);
            if (periodSummary != null) {
                periodSummaries.add(periodSummary);
            }
        }
        return periodSummaries;
    }

    /**
     * Create period summaries for inventory.
     * @param orderItem
     * @return List<OrderPeriodSummary>
     */
    private List<OrderPeriodSummary> inventoryPeriodSummaryList(OrderItemEntity orderItem, OrderManager.OrderSuggestionContext context) {
        // The order is needed at the end to give an unfinished last summary its deadline from the
        // order date.
        if (orderItem.getOrder() == null) {
            ZYLog.log("Order is required for creating order summary data");
            return new ArrayList<>();
        }
        List<OrderPeriodSummary> periodSummaries = new ArrayList<>();
        Date effectiveDate = context.suggestionsEffectiveDate != null ? context.suggestionsEffectiveDate : new Date();
        // History is taken in week-ending-inventory order; the grouping below assumes items arrive
        // in that sorted order.
        List<OrderHistoryItem> orderHistoryItems = orderItem.sortedOrderHistoryItems(OrderManager.OrderSuggestionType.WeekEndingInventory, effectiveDate);
        Calendar gregorianCalendar = GregorianCalendar.getInstance(TimeZone.getDefault());
        SummaryData summaryData = new SummaryData();
        for (OrderHistoryItem orderHistoryItem: orderHistoryItems) {
            InventoryTypeFeatures invFeatures = InventoryTypeFeatures.featuresWithInventoryTypeRawValue(orderHistoryItem.getInventoryType());
            Date deadlineDate = DateHelper.endOfDate(gregorianCalendar, orderHistoryItem.getEffectiveDate());
            // A Base item closes a period, and Base items sharing the same end-of-day deadline are
            // merged into one summary.
            if (invFeatures.orderingUse == OrderManager.OrderInventoryUse.Base) {
                // If there is existing summary, check the deadline dates
                if (summaryData.deadlineDate != null) {
                    // If the deadline dates match, keep appending
                    if (deadlineDate.equals(summaryData.deadlineDate)) {
                        summaryData.applyHistoryItem(orderHistoryItem, deadlineDate, OrderManager.OrderInventoryUse.Base);
                        continue;
                    }
                    // If the deadline dates don't match, make a summary, create a new summary and apply inventory
                    OrderPeriodSummary periodSummary = makeSummary(summaryData);
                    if (periodSummary != null) {
                        periodSummaries.add(periodSummary);
                    }
                    summaryData = new SummaryData();
                    summaryData.applyHistoryItem(orderHistoryItem, deadlineDate, OrderManager.OrderInventoryUse.Base);
                } else {
                    // If there is no previous summary data, start a new one
                    summaryData.applyHistoryItem(orderHistoryItem, deadlineDate, OrderManager.OrderInventoryUse.Base);
                    continue;
                }
            } else {
                // If there was a summaryData, complete it before starting a new one
                if (summaryData.deadlineDate != null) {
                    OrderPeriodSummary periodSummary = makeSummary(summaryData);
                    if (periodSummary != null) {
                        periodSummaries.add(periodSummary);
                    }
                    summaryData = new SummaryData();
                }
                summaryData.applyHistoryItem(orderHistoryItem, deadlineDate, invFeatures.orderingUse);
            }
        }
        // For the last summary, it won't neccessarily be finished. So we need to finish it with the order date
        if (summaryData.hasValue()) {
            if (summaryData.deadlineDate == null) {
                summaryData.deadlineDate = DateHelper.endOfDate(gregorianCalendar, orderItem.getOrder().getOrderDate());
            }
            OrderPeriodSummary periodSummary = makeSummary(summaryData);
            if (periodSummary != null) {
                periodSummaries.add(periodSummary);
            }
        }
        return periodSummaries;
    }

    /**
     * Build a summary from the summary data. Null if it has no deadline date.
     * @param summaryData
     * @return OrderPeriodSummary
     */
    private OrderPeriodSummary makeSummary(SummaryData summaryData) {
        Date deadlineDate = summaryData.deadlineDate;
        // Data without a deadline cannot be placed on the timeline, so no summary is made from it.
        if (deadlineDate == null) {
            return null;
        }
        return new OrderPeriodSummary(deadlineDate, summaryData.inventory, summaryData.delivery, summaryData.wasteTransfer);
    }

    /**
     * Repeatedly remove summaries whose daily consumption is outside the outlier bounds until
     * no more are removed.
     * @param summaries
     * @return List<OrderPeriodSummary>
     */
    private List<OrderPeriodSummary> normalized(List<OrderPeriodSummary> summaries) {
        List<Double> dailyConsumptions;
        // The copy variable starts as the caller's list; later rounds work on each newly filtered
        // list.
        List<OrderPeriodSummary> summariesCopy = summaries;

        while (true) {
            // create a list of dailyConsumptions
            dailyConsumptions = new ArrayList<>();
            for (OrderPeriodSummary periodSummary: summariesCopy) {
                BigDecimal consumption = periodSummary.dailyConsumption();
                // A summary with no daily consumption counts as zero in the bounds calculation.
                dailyConsumptions.add(consumption != null ? consumption.doubleValue(): 0d);
            }

            // keep only summaries whose daily consumption is within the outlier bounds
            final Double[] bounds = MathHelpers.outlierBoundsWithValues(dailyConsumptions, false);
            // The predicate uses the same zero-for-null rule as the list above, so values are
            // checked against the bounds built from them.
            List<OrderPeriodSummary> normalized = (List<OrderPeriodSummary>) CollectionUtils.filteredSetUsingPredicate(summariesCopy, new CollectionUtils.PredicateBlock() {
                @Override
                public boolean callback(Object o) {
                    OrderPeriodSummary periodSummary = (OrderPeriodSummary) o;
                    BigDecimal bigDecimal = periodSummary.dailyConsumption();
                    Double dailyConsumption = bigDecimal != null ? bigDecimal.doubleValue(): 0d;
                    return MathHelpers.isWithinOutlierBoundsWithValue(dailyConsumption, bounds[0], bounds[1]);
                }
            });

            // if the normalized list has the same amount of elements, we're done
            if (normalized.size() == summariesCopy.size()) {
                return normalized;
            }
            summariesCopy = normalized;
        }
    }

    /**
     * Mark summaries with abnormal consumption.
     * @param periodSummaries
     */
    private void updateAbnormalSummaries(List<OrderPeriodSummary> periodSummaries) {
        // Only summaries with non-negative, not-yet-abnormal consumption take part in the outlier
        // check; the others are already excluded.
        List<OrderPeriodSummary> validSummaries = new ArrayList<>();
        for (OrderPeriodSummary curSummary: periodSummaries) {
            BigDecimal periodConsumption = curSummary.validPeriodConsumption();
            if (periodConsumption != null) {
                validSummaries.add(curSummary);
            }
        }
        List<OrderPeriodSummary> normalized = normalized(validSummaries);
        for (OrderPeriodSummary curSummary: validSummaries) {
            // Any valid summary that the repeated filtering removed is marked abnormal, so
            // validPeriodConsumption then returns null for it.
            if (!contains(normalized, curSummary)) {
                curSummary.hasAbnormalPeriodConsumption = true;
            }
        }
    }
    ///endregion
}
