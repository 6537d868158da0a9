/*
 * Declares the closed set of actions as plain values: each is either a payload-free singleton
 * object or a data class carrying the values that action needs. Because the class is sealed, a
 * when over InputAction can be checked for exhaustiveness, so adding a case makes every such when
 * handle it.
 */
package com.bridabex.inventoryapp.ordering.detail

import com.bridabex.inventoryapp.inventoryView.inventorylistview.ItemSorting
import com.bridabex.inventoryapp.newpopup.RowChange
import com.bridabex.inventoryapp.ordering.detail.models.OrderDetailItem
import java.util.Date

sealed class InputAction {
    object OpenSettings : InputAction()
    object OpenWeatherForecast : InputAction()

    object ShareOrder : InputAction()
    object FlowsOnFragmentAppear : InputAction()
    data class OpenSuggestion(val orderDetailItem: OrderDetailItem) : InputAction()

    data class StartUpdateQuantity(val position: Int) : InputAction()

    data class WillUpdateQuantity(val position: Int, val changes: List<RowChange>) : InputAction()

    /**
     * Unlike WillUpdateQuantity, this case also carries the resulting ordered and on-hand
     * quantities alongside the row changes for the same position.
     */
    data class DidUpdateQuantity(
        val position: Int,
        val changes: List<RowChange>,
        val orderedQuantity: Double,
        val onHandQuantity: Double
    ) : InputAction()

    data class EndUpdateQuantity(val position: Int) : InputAction()
    /**
     * Wraps another InputAction, which may itself be a wrapper, so actions can nest to any depth.
     */
    data class CancelOrderSubmissionThen(val nextAction: InputAction) : InputAction()
    data class PostCancelOrderActivity(val nextAction: InputAction) : InputAction()

    object FlowIsOrderPastDCCutoff : InputAction()
    object ShowDeliveryDatesOptionsAlert : InputAction()
    data class ChangeDeliveryDate(val deliveryDate: Date) : InputAction()
    object DCCutOffAlertOk : InputAction()
    object OrderBudgetExceededOk : InputAction()

    object ModifyOrderQuantities : InputAction()

    object CallAction : InputAction()
    object EmailAction : InputAction()
    object CommentAction : InputAction()
    object OrderInfoAction : InputAction()
    data class PercentageUpdated(val percentage: Double) : InputAction()
    data class CommentSave(val newComment: String) : InputAction()

    data class ChangeProductFilter(val newValue: Int) : InputAction()
    data class ChangeDowFilter(val filterHistoryByDayOfWeek: Boolean) : InputAction()
    data class ChangeSortingMode(val newValue: ItemSorting) : InputAction()
    object SwitchToSuggestive : InputAction()
    object SwitchToManual : InputAction()
    object ToggleExpandCollapseAll : InputAction()
    data class ToggleExpandCollapse(val position: Int) : InputAction()

    /**
     * Search begin
     */
    object StartSearchMode : InputAction()
    /**
     * Carries the raw search text; nothing here trims it or rejects an empty string.
     */
    data class FilterInSearchMode(val searchText: String) : InputAction()
    object StopSearchMode : InputAction()
    /**
     * Support Post Approval order rejection
     * */
    object PostApprovalReject : InputAction()
    /**
     * start Update weather flow*/
    object UpdateWeatherAction : InputAction()
    /**
     * Data class equality on an Array compares references, so two instances holding arrays with
     * the same tasks are not equal and hash differently.
     */
    data class NoOrderException(val completion: Array<OrderDetailViewModel.FlowTask>) : InputAction()
}
