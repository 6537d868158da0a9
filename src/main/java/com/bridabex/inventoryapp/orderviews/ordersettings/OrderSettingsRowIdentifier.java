/*
 * Names each row of the order settings screens as enum constants with no fields or methods, so a
 * constant is known only by its name and ordinal; CategorySeekBarListener receives one as its
 * identifier argument.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings;

/**
 * Declaration order sets each constant's ordinal, so inserting or moving a constant changes the
 * ordinal() of those after it.
 */
public enum OrderSettingsRowIdentifier {
    DefaultView,
    DaysClosed,
    PastWeeks,
    ReopenWeeks,
    ExtraDaysADU,
    CaseQuantityLimit,
    OrderTemplates,
    ItemAbnormalQuantityThreshold,
    IncreasePercent,
    CategorySettings,
    LocationSettings,
    ProductSettings,
    ProductParLevels,
    SuggestedQuantityThreshold,
    OnHandRounding,
    OrderDeliveryDays,
    DistCenter,
    ResetGeneral,
    ResetSpecific,
    OrderDate,
    FutureDeliveryOrders,
    CustomerId,
    CustomerName,
    DCEmailAddresses,
    DCPhoneNumbers,
    DCCutoffTime,
    ScheduleCutoffEventsForStoreControl,
    OrderDeliveryDate,
    AddEventsToCalendar,
    CustomPONumber,
    FirstEventAlertMinutes,
    SecondEventAlertMinutes,
    AlertOnPOS,
    SuggestionsEffectiveDate,
    DCContract,
    ExceedBudgetRequest,
    BudgetApprovers

}
