/*
 * Builds the row views for the order settings screen, one section at a time, and applies
 * license-based visibility to each section before handing it back. Every public make method
 * creates a SectionHeader and its rows, configures them from the caller's listeners and the
 * canModify flag, and wraps them in a RowItems holder. It then passes that holder to a private
 * update method. Each update method turns every row into ChildrenViewGroupData through a
 * LicensingManager factory, groups the rows under the header as one ParentViewGroupData, and calls
 * updateSettingsOptionsVisibility with that single section. The helper keeps no state between
 * calls, so sections can be built in any order.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings;

import static com.bridabex.inventoryapp.extensions.ContextExtensionsKt.resolveString;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.ChildrenViewGroupData;
import com.bridabex.inventoryapp.appmodule.ParentViewGroupData;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.DistCenterManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.StoreDCManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.orderviews.DiscountHeaderComponent;
import com.bridabex.inventoryapp.orderviews.DiscountLevelItem;
import com.bridabex.inventoryapp.orderviews.DiscountRowComponent;
import com.bridabex.inventoryapp.orderviews.EditTextOrderComponent;
import com.bridabex.inventoryapp.orderviews.HeaderTitleComponent;
import com.bridabex.inventoryapp.orderviews.NavRowComponent;
import com.bridabex.inventoryapp.orderviews.SingleTextOrderComponent;
import com.bridabex.inventoryapp.orderviews.SuggestiveComponent;
import com.bridabex.inventoryapp.orderviews.TextPopoverOrSliderComponent;
import com.bridabex.inventoryapp.orderviews.ordersettings.views.SectionHeader;
import com.bridabex.inventoryapp.realm.pojos.DiscountLevel;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.userdefaults.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields other than the shared INSTANCE, so every call depends only on its arguments and
 * on what it reads from StoreManager, User, Brand and LicensingManager at call time.
 */
public final class OrderSettingsViewHelper {
    /**
     * Single shared instance; callers go through INSTANCE rather than constructing the helper.
     */
    public static final OrderSettingsViewHelper INSTANCE = new OrderSettingsViewHelper();

    /**
     * Chooses the increase-percent section title when the section is built. With suggestive
     * ordering enabled it returns the par-levels adjustment string. Otherwise it formats the
     * critical and case-quantity-limit strings as "%s / %s", so resolved strings "A" and "B" give
     * "A / B".
     */
    private final String getIncreasePercentHeaderTitle() {
        return LicensingManager.Companion.isSuggestiveOrderEnabled() ? resolveString(R.string.adjustments_par_levels)
                : String.format("%s / %s", new Object[]{resolveString(R.string.critical),
                        resolveString(R.string.case_quantity_limit)});
    }

    /**
     * Places the budget-approvers row and the exceed-budget row under the budget section header
     * and applies visibility to that section. Both rows use createAllViewGroupData.
     */
    private final void updateBudgetRequestVisibility(BudgetRequestRowItems context) {
        ChildrenViewGroupData budgetApprovers = LicensingManager.Companion
                .createAllViewGroupData(context.getBudgetApproversRow());
        ChildrenViewGroupData exceedBudget =
                LicensingManager.Companion.createAllViewGroupData(context.getExceedBudget());
        ParentViewGroupData budgetRequestSection = LicensingManager.Companion
                .createParentViewGroupData(context.getSectionHeader(),
                        Arrays.asList(budgetApprovers, exceedBudget));
        // Only this one section is passed, so other sections already on screen are not
        // re-evaluated by this call.
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(budgetRequestSection));
    }

    /**
     * Groups the cutoff-calendar rows under their header. Three rows are always included, and the
     * alert-on-POS row is added only when the holder carries one.
     */
    private final void updateCutOffCalendarEventsVisibility(CutoffCalendarEventsRowItems context) {
        // The Arrays.asList result is copied into an ArrayList because a fixed-size list would
        // throw UnsupportedOperationException on the add below.
        List items = new ArrayList(Arrays.asList(
                new ChildrenViewGroupData[]{LicensingManager.Companion
                        .createAllViewGroupData(context.getAddEventsToCalendarRow()),
                        LicensingManager.Companion.createAllViewGroupData(context.getFirstAlertRow()),
                        LicensingManager.Companion.createAllViewGroupData(context.getSecondAlertRow())}));

        // This row is null when makeCutOffCalendarEventsRowItems finds the store restricted from
        // POS configuration, so the null check keeps a missing row out of the section.
        SuggestiveComponent alertOnPOSRow = context.getAlertOnPOSRow();
        if (alertOnPOSRow != null) {
            // Unlike its three siblings, this row goes through createInventoryViewGroupData, so
            // its visibility follows a different LicensingManager rule than the rows built with
            // createAllViewGroupData.
            ChildrenViewGroupData alertOnPOSRowData = LicensingManager.Companion
                    .createInventoryViewGroupData(alertOnPOSRow);
            items.add(alertOnPOSRowData);
        }

        ParentViewGroupData cutOffCalendarEventsSection = LicensingManager.Companion
                .createParentViewGroupData(context.getSectionHeader(), items);
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(cutOffCalendarEventsSection));
    }

    /**
     * Wraps every distribution-center nav row with createAllViewGroupData in list order. An empty
     * row list still produces a section containing only its header.
     */
    private final void updateDCSelectionVisibility(DCSelectionRowItems context) {
        List items = new ArrayList();
        for (NavRowComponent row : context.getRowItems()) {
            ChildrenViewGroupData navRowData = LicensingManager.Companion.createAllViewGroupData(row);
            items.add(navRowData);
        }

        ParentViewGroupData dcSelectionSection = LicensingManager.Companion
                .createParentViewGroupData(context.getSectionHeader(), items);
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(dcSelectionSection));
    }

    /**
     * Places the read-only email and phone rows under the contact header, both through
     * createAllViewGroupData.
     */
    private final void updateDCSettingsContactVisibility(ContactRowItems context) {
        ChildrenViewGroupData emailInfo = LicensingManager.Companion.createAllViewGroupData(context.getEmailRow());
        ChildrenViewGroupData phoneInfo = LicensingManager.Companion.createAllViewGroupData(context.getPhoneRow());
        ParentViewGroupData contactSection = LicensingManager.Companion
                .createParentViewGroupData(context.getHeader(), Arrays.asList(emailInfo, phoneInfo));
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(contactSection));
    }

    /**
     * Places the customer id and customer name rows under the customer header, both through
     * createAllViewGroupData.
     */
    private final void updateDCSettingsCustomerVisibility(CustomerRowItems context) {
        ChildrenViewGroupData customerId =
                LicensingManager.Companion.createAllViewGroupData(context.getCustomerIdRow());
        ChildrenViewGroupData customerName =
                LicensingManager.Companion.createAllViewGroupData(context.getCustomerNameRow());
        ParentViewGroupData customerSection = LicensingManager.Companion
                .createParentViewGroupData(context.getHeader(), Arrays.asList(customerId, customerName));
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(customerSection));
    }

    /**
     * Wraps each cutoff-time row in list order. When makeDCSettingsCutoffTimesRowItems created no
     * rows, the section holds only its header.
     */
    private final void updateDCSettingsCutoffTimesVisibility(CutoffTimesRowItems context) {
        List items = new ArrayList();
        for (EditTextOrderComponent cutoffTimeRow : context.getRowItems()) {
            ChildrenViewGroupData editTextOrderViewGroupData =
                    LicensingManager.Companion.createAllViewGroupData(cutoffTimeRow);
            items.add(editTextOrderViewGroupData);
        }
        ParentViewGroupData cutoffTimesSection =
                LicensingManager.Companion.createParentViewGroupData(context.getHeader(), items);
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(cutoffTimesSection));
    }

    /**
     * Places the delivery-days row and the PO-number row under the day header, both through
     * createAllViewGroupData.
     */
    private final void updateDCSettingsDayVisibility(DayRowItems context) {
        ChildrenViewGroupData orderDeliveryDays =
                LicensingManager.Companion.createAllViewGroupData(context.getOrderDeliveryDaysRow());
        ChildrenViewGroupData allowModifyPONumber =
                LicensingManager.Companion.createAllViewGroupData(context.getAllowModifyPONumberRow());

        ParentViewGroupData daySection = LicensingManager.Companion.createParentViewGroupData(context.getHeader(),
                Arrays.asList(orderDeliveryDays, allowModifyPONumber));
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(daySection));
    }

    /**
     * Builds the discount section with the column header component first and then one entry per
     * discount row. The list order matches the order of the discount levels passed to
     * addDCVolumeDiscountViews.
     */
    private final void updateDiscountViewVisibility(DiscountViewRowItems context) {
        List items = new ArrayList();
        // Added before the loop so the header component stays first among the children.
        items.add(LicensingManager.Companion.createAllViewGroupData(context.getDiscountHeaderComponent()));
        for (DiscountRowComponent discountComponent : context.getDiscountComponents()) {
            ChildrenViewGroupData discountInfoData = LicensingManager.Companion.createAllViewGroupData(
                    discountComponent);
            items.add(discountInfoData);
        }

        ParentViewGroupData discountSection = LicensingManager.Companion.createParentViewGroupData(context.getHeader(),
                items);
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(discountSection));
    }

    /**
     * Covers seven of the general rows. Default view, reopen weeks, past weeks, extra days and
     * effective date go through createSuggestiveOrderViewGroupData, while days closed and case
     * quantity limit go through createOrderViewGroupData. A row moved between these groups must
     * keep a matching factory.
     */
    private final void updateGeneralRowsVisibility(GeneralRowItems context) {
        ChildrenViewGroupData defaultViewData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getDefaultViewRow());
        ChildrenViewGroupData daysClosedData =
                LicensingManager.Companion.createOrderViewGroupData(context.getDaysClosedRow());
        ChildrenViewGroupData reopenWeeksData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getReopeningWeeks());
        ChildrenViewGroupData pastWeeksData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getPastWeeksRow());
        ChildrenViewGroupData extraDaysADUData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getExtraDaysADURow());
        ChildrenViewGroupData caseQuantityLimitData =
                LicensingManager.Companion.createOrderViewGroupData(context.getCaseQuantityLimitRow());
        ChildrenViewGroupData effectiveDateRowData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getEffectiveDateRow());

        // The child order here follows the order of the rows in the general section.
        ParentViewGroupData generalSection = LicensingManager.Companion.createParentViewGroupData(
                context.getSectionHeader(),
                Arrays.asList(defaultViewData, daysClosedData, reopenWeeksData, pastWeeksData,
                        extraDaysADUData, caseQuantityLimitData, effectiveDateRowData));
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(generalSection));
    }

    /**
     * The adjust-amounts, category and location rows use the suggestive-order factory, while the
     * products row uses createAllViewGroupData.
     */
    private final void updateIncreasePercentVisibility(IncreasePercentRowItems context) {
        ChildrenViewGroupData adjustAmountsData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getAdjustAmountsRow());
        ChildrenViewGroupData categorySettingsData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getCategorySettingsRow());
        ChildrenViewGroupData locationSettingsData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getLocationSettingsRow());
        // The only row in this section built with createAllViewGroupData, so its visibility
        // follows a different rule from the three rows above it.
        ChildrenViewGroupData productSettings =
                LicensingManager.Companion.createAllViewGroupData(context.getProductSettingsRow());

        ParentViewGroupData increasePercentSection = LicensingManager.Companion.createParentViewGroupData(
                context.getSectionHeader(),
                Arrays.asList(adjustAmountsData, categorySettingsData, locationSettingsData, productSettings));
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(increasePercentSection));
    }

    /**
     * The order date and delivery date rows use createAllViewGroupData. The future-deliveries row
     * uses the suggestive-order factory, so it can be governed separately from the two date rows.
     */
    private final void updateOrderDeliveryDateVisibility(OrderDeliveryDateRowItems context) {
        ChildrenViewGroupData orderDate =
                LicensingManager.Companion.createAllViewGroupData(context.getOrderDateRow());
        ChildrenViewGroupData orderDeliveryData =
                LicensingManager.Companion.createAllViewGroupData(context.getOrderDeliveryDateRow());
        ChildrenViewGroupData futureDeliveriesData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getFutureDeliveriesRow());

        ParentViewGroupData orderDeliveryDatesSection = LicensingManager.Companion.createParentViewGroupData(
                context.getHeader(), Arrays.asList(orderDate, orderDeliveryData, futureDeliveriesData));
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(orderDeliveryDatesSection));
    }

    /**
     * Wraps the single reset row under the reset header.
     */
    private final void updateResetVisibility(ResetRowItems context) {
        ChildrenViewGroupData singleTextOrderData =
                LicensingManager.Companion.createAllViewGroupData(context.getSingleTextOrderComponent());
        ParentViewGroupData resetSection = LicensingManager.Companion.createParentViewGroupData(
                context.getSectionHeader(), Collections.singletonList(singleTextOrderData));
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(resetSection));
    }

    /**
     * Both rounding rows go through the suggestive-order factory, so they share one visibility
     * rule.
     */
    private final void updateRoundingVisibility(RoundingRowItems context) {
        ChildrenViewGroupData suggestedQuantityRowData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getSuggestedQuantityRow());
        ChildrenViewGroupData onHandRowData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getOnHandRoundingRow());
        ParentViewGroupData roundingSection = LicensingManager.Companion.createParentViewGroupData(
                context.getSectionHeader(), Arrays.asList(suggestedQuantityRowData, onHandRowData));

        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(roundingSection));
    }

    /**
     * Wraps the abnormal-quantity threshold row under the warnings header through the
     * suggestive-order factory.
     */
    private final void updateWarningVisibility(WarningRowItems context) {
        ChildrenViewGroupData abnormalItemQuantityThresholdRowData =
                LicensingManager.Companion.createSuggestiveOrderViewGroupData(context.getAbnormalItemQuantityThresholdRow());
        ParentViewGroupData warningSection = LicensingManager.Companion.createParentViewGroupData(
                context.getSectionHeader(), Collections.singletonList(abnormalItemQuantityThresholdRowData));
        LicensingManager.Companion.updateSettingsOptionsVisibility(Collections.singletonList(warningSection));
    }


    /**
     * Builds the volume discount section. It creates one DiscountRowComponent per level, filled
     * from a DiscountLevelItem wrapper, and puts a header component in front of them. The holder
     * is returned after its visibility is applied. An empty list yields no rows, but the header
     * component is still created.
     */
    public final DiscountViewRowItems addDCVolumeDiscountViews(Context context,
            List<? extends DiscountLevel> discountLevels) {
        List discountComponents = new ArrayList();
        SectionHeader discountHeader = new SectionHeader(context);

        StringBuilder discountTextHeaderSb = new StringBuilder();
        // The header text is the resolved discounts string, two spaces and an HTML entity
        // converted by Html.fromHtml. The Spanned result is flattened by toString when appended,
        // so any markup is dropped and only its characters remain.
        discountTextHeaderSb.append(resolveString(R.string.discounts_info)).append("  ").append(
                Html.fromHtml("&#127758;"));

        discountHeader.setText(discountTextHeaderSb.toString());
        // The header component is told up front whether the level list is empty, and that value is
        // fixed at build time.
        DiscountHeaderComponent recyclerViewHeaderComponent =
                new DiscountHeaderComponent(context, discountLevels.isEmpty());

        // Iterates in the list's own order, so the rows appear in the same order the caller
        // supplied the levels.
        Iterator i = discountLevels.iterator();
        while (i.hasNext()) {
            DiscountRowComponent discountRowComponent = new DiscountRowComponent(context);
            DiscountLevel discountLevel = (DiscountLevel) i.next();
            discountRowComponent.update(new DiscountLevelItem(discountLevel));
            discountComponents.add(discountRowComponent);
        }

        DiscountViewRowItems discountViewRowItems =
                new DiscountViewRowItems(discountHeader, recyclerViewHeaderComponent, discountComponents);
        this.updateDiscountViewVisibility(discountViewRowItems);
        return discountViewRowItems;
    }

    /**
     * Builds the budget approval section with an exceed-budget toggle row and an approvers nav
     * row. The toggle's footer includes the admin-rights note only for users who cannot modify.
     */
    public final BudgetRequestRowItems makeBudgetRequestRowItems(Context context, boolean canModify,
            View.OnClickListener onClickListener) {
        SectionHeader sectionHeader = new SectionHeader(context);
        StringBuilder sectionHeaderSb = new StringBuilder();
        sectionHeaderSb.append(resolveString(R.string.budget_request_approval)).append("  ").append(
                Html.fromHtml("&#127758;"));
        sectionHeader.setText(sectionHeaderSb.toString());

        SuggestiveComponent exceedBudget = new SuggestiveComponent(context);
        // The tag is the OrderSettingsRowIdentifier that listeners use to tell this row apart from
        // other rows.
        exceedBudget.setTag(OrderSettingsRowIdentifier.ExceedBudgetRequest);
        exceedBudget.setTitle(resolveString(R.string.exceed_budget));
        exceedBudget.setLeftImageVisibility(false);
        // Turning off save-from-parent keeps Android's automatic view-state restore from
        // overwriting this row's value, so its state comes only from what the screen sets.
        exceedBudget.setSaveFromParentEnabled(false);
        exceedBudget.setLineVisibility(false);

        StringBuilder budgetFooterSb = new StringBuilder();
        budgetFooterSb.append(resolveString(R.string.budget_footer));
        // Without modify rights, the administrative-rights note is appended after a blank line, so
        // the footer reads as the budget footer, an empty line, and then the note.
        if (!canModify) {
            budgetFooterSb.append(new StringBuilder("\n\n")
                    .append(resolveString(R.string.note_many_settings_are_disabled_as_your_login_does_not_have_administrative_rights_))
                    .toString());
        }

        exceedBudget.setFooterText(budgetFooterSb.toString(), Color.GRAY);
        exceedBudget.setCanModify(canModify);

        // The approvers row gets its own tag so the shared onClickListener can route its taps.
        NavRowComponent budgetApprovers = new NavRowComponent(context, null, 0, "", null, false, 0);
        budgetApprovers.setTag(OrderSettingsRowIdentifier.BudgetApprovers);
        budgetApprovers.setOnClickListener(onClickListener);
        budgetApprovers.setLineVisibility(false);

        BudgetRequestRowItems budgetRequestRowItems =
                new BudgetRequestRowItems(sectionHeader, exceedBudget, budgetApprovers);
        updateBudgetRequestVisibility(budgetRequestRowItems);
        return budgetRequestRowItems;
    }

    /**
     * Builds the cutoff calendar section: an add-to-calendar switch, first and second alert rows,
     * and an alert-on-POS switch when the current store allows POS configuration. The same
     * switchChangedListener serves both switches, and the tags on their CompoundButtons tell them
     * apart.
     */
    public final CutoffCalendarEventsRowItems makeCutOffCalendarEventsRowItems(Context context,
            boolean canModify, View.OnClickListener onClickListener,
            CompoundButton.OnCheckedChangeListener switchChangedListener) {
        SectionHeader addEventsToCalendarSectionHeader = new SectionHeader(context);
        addEventsToCalendarSectionHeader.setText(resolveString(R.string.dc_cutoff_calendar_events));

        SuggestiveComponent addEventsToCalendarRow = new SuggestiveComponent(context);
        // The tag goes on the inner switch rather than the row, because the
        // OnCheckedChangeListener receives the CompoundButton and reads its tag.
        CompoundButton compoundButton = addEventsToCalendarRow.getmSwitch();
        compoundButton.setTag(OrderSettingsRowIdentifier.AddEventsToCalendar);
        CompoundButton compoundButton2 = addEventsToCalendarRow.getmSwitch();
        compoundButton2.setSaveFromParentEnabled(false);
        addEventsToCalendarRow.setTitle(resolveString(R.string.add_events_to_calendar));
        addEventsToCalendarRow.setLeftImageVisibility(false);
        addEventsToCalendarRow.setLineVisibility(true);
        // Only the switch reports changes, and no canModify restriction is applied to this row
        // here.
        addEventsToCalendarRow.setSwitchListener(switchChangedListener);

        StringBuilder firstAlertRowLabelSb = new StringBuilder();
        firstAlertRowLabelSb.append(resolveString(R.string.first_alert)).append("  ").append(
                Html.fromHtml("&#127758;"));
        TextPopoverOrSliderComponent firstAlertRow =
                new TextPopoverOrSliderComponent(context, firstAlertRowLabelSb.toString(), null, false, false);
        firstAlertRow.setTag(OrderSettingsRowIdentifier.FirstEventAlertMinutes);
        firstAlertRow.setOnClickListener(onClickListener);
        firstAlertRow.setCanModify(canModify);

        // Reads the current store at build time. A store whose restrictions contain the
        // NoPOSConfiguration raw value gets no alert-on-POS row.
        Store store = StoreManager.currentStore();
        boolean showAlertOnPOS = !store.getRestrictions().contains(
                StoreManager.StoreRestrictions.NoPOSConfiguration.rawValue);

        StringBuilder secondAlertRowLabelSb = new StringBuilder();
        secondAlertRowLabelSb.append(resolveString(R.string.second_alert)).append("  ").append(
                Html.fromHtml("&#127758;"));
        TextPopoverOrSliderComponent secondAlertRow =
                new TextPopoverOrSliderComponent(context, secondAlertRowLabelSb.toString(), null, false, false);
        secondAlertRow.setTag(OrderSettingsRowIdentifier.SecondEventAlertMinutes);
        secondAlertRow.setOnClickListener(onClickListener);
        secondAlertRow.setCanModify(canModify);

        // The events-alert footer appears once. Without the POS row it goes under the second
        // alert, and with it, it goes under the POS row built below.
        if (!showAlertOnPOS) {
            secondAlertRow.setFooterText(resolveString(R.string.events_alert_footer), Color.GRAY);
        }

        // Stays null when POS configuration is restricted, and that null is what
        // updateCutOffCalendarEventsVisibility checks to leave the row out.
        SuggestiveComponent recyclerViewHeaderComponent =
                showAlertOnPOS ? new SuggestiveComponent(context) : null;
        if (recyclerViewHeaderComponent != null) {
            CompoundButton compoundButton3 = recyclerViewHeaderComponent.getmSwitch();
            compoundButton3.setTag(OrderSettingsRowIdentifier.AlertOnPOS);
            CompoundButton compoundButton4 = recyclerViewHeaderComponent.getmSwitch();
            compoundButton4.setSaveFromParentEnabled(false);
            StringBuilder alertOnPosRowLabelSb = new StringBuilder();
            alertOnPosRowLabelSb.append(resolveString(R.string.alert_on_pos)).append("  ").append(
                    Html.fromHtml("&#127758;"));
            recyclerViewHeaderComponent.setTitle(alertOnPosRowLabelSb.toString());
            recyclerViewHeaderComponent.setFooterText(resolveString(R.string.events_alert_footer), Color.GRAY);
            recyclerViewHeaderComponent.setLeftImageVisibility(false);
            recyclerViewHeaderComponent.setLineVisibility(false);
            recyclerViewHeaderComponent.setSwitchListener(switchChangedListener);
            recyclerViewHeaderComponent.setCanModify(canModify);
        }

        // The possibly null POS row is passed as the last argument, so consumers of
        // CutoffCalendarEventsRowItems must handle a null alertOnPOS row.
        CutoffCalendarEventsRowItems cutoffCalendarEventsRowItems = new CutoffCalendarEventsRowItems(
                addEventsToCalendarSectionHeader, addEventsToCalendarRow, firstAlertRow, secondAlertRow,
                recyclerViewHeaderComponent);
        updateCutOffCalendarEventsVisibility(cutoffCalendarEventsRowItems);
        return cutoffCalendarEventsRowItems;
    }

    /**
     * Builds one nav row per distribution center for the current store, sorted by name with the
     * current user's distribution center passed to the sorter. Each row's tag is its position in
     * that sorted list, so the click listener must index into the same sorted order to find the
     * selected center.
     */
    public final DCSelectionRowItems makeDCSelectionRowItems(Context context,
            View.OnClickListener onClickListener) {
        SectionHeader selectDcSectionHeader = new SectionHeader(context);
        StringBuilder selectDcSectionHeaderSb = new StringBuilder();
        selectDcSectionHeaderSb.append(resolveString(R.string.dc_ordering_delivery_info)).append(" ").append(
                Html.fromHtml("&#127758;"));
        selectDcSectionHeader.setText(selectDcSectionHeaderSb.toString());
        int index = 0;
        List selectDcRows = new ArrayList();
        Store store = StoreManager.currentStore();
        User current = User.Companion.getCurrent();
        // The sorted list is read once, and the tags set below refer to indexes in this list.
        List sortedDcs = DistCenterManager.sortedDistCentersByNameForStore(store, current.getDistCenter(), true);
        Iterator i = sortedDcs.iterator();
        while (i.hasNext()) {
            DistCenterManager.DCItem sortedDc = (DistCenterManager.DCItem) i.next();
            NavRowComponent dcNavRow = new NavRowComponent(context, null, 0, "", "", true, 0);
            dcNavRow.setJoinedText(null);
            // The row's icon is chosen by OrderManager from whether the store supports direct
            // order submission for this center's key.
            Drawable drawableResource = OrderManager.imageFromDirectOrderSubmissionSupported(context,
                    StoreDCManager.directOrderSubmissionSupportedForStore(store, sortedDc.key));
            dcNavRow.setDrawableResource(drawableResource);
            // An Integer tag, unlike the enum tags elsewhere. With three centers the rows carry
            // tags 0, 1 and 2.
            dcNavRow.setTag(index);
            dcNavRow.setOnClickListener(onClickListener);
            // Hides the divider on the last row only. With three centers only the row tagged 2
            // loses its line, and a single center's only row loses it too.
            if (index == sortedDcs.size() - 1) {
                dcNavRow.setLineVisibility(false);
            }
            selectDcRows.add(dcNavRow);
            index++;
        }

        DCSelectionRowItems dcSelectionsRowItems =
                new DCSelectionRowItems(selectDcSectionHeader, selectDcRows);
        updateDCSelectionVisibility(dcSelectionsRowItems);
        return dcSelectionsRowItems;
    }

    /**
     * Builds the contact section with email and phone rows that start empty and are never editable
     * here, whatever the user's rights.
     */
    public final ContactRowItems makeDCSettingsContactRowItems(Context context) {
        SectionHeader contactSectionHeader = new SectionHeader(context);
        contactSectionHeader.setText(resolveString(R.string.contact_info));
        EditTextOrderComponent emailRow = new EditTextOrderComponent(context, resolveString(R.string.email), "");
        EditTextOrderComponent phoneRow = new EditTextOrderComponent(context, resolveString(R.string.phone), "");
        emailRow.setCanModify(false);
        phoneRow.setCanModify(false);
        ContactRowItems contactRowItems = new ContactRowItems(contactSectionHeader, emailRow, phoneRow);
        updateDCSettingsContactVisibility(contactRowItems);
        return contactRowItems;
    }

    /**
     * Builds the customer section with id and name rows tagged for the listeners. Their
     * editability follows canModify.
     */
    public final CustomerRowItems makeDCSettingsCustomerRowItems(Context context, boolean canModify) {
        SectionHeader customerSectionHeader = new SectionHeader(context);
        customerSectionHeader.setText(resolveString(R.string.customer_info));
        EditTextOrderComponent customerIdRow = new EditTextOrderComponent(context, resolveString(R.string.id), "");
        customerIdRow.setTag(OrderSettingsRowIdentifier.CustomerId);
        customerIdRow.setCanModify(canModify);
        EditTextOrderComponent customerNameRow =
                new EditTextOrderComponent(context, resolveString(R.string.Name), "");
        customerNameRow.setTag(OrderSettingsRowIdentifier.CustomerName);
        customerNameRow.setWarningText("");
        customerNameRow.setCanModify(canModify);
        // This call replaces the empty warning set just above. Users who can modify see the
        // customer-info warning, and the rest get null.
        customerNameRow.setWarningText(
                canModify ? resolveString(R.string.customer_info_warning_text) : null);
        CustomerRowItems customerRowItems =
                new CustomerRowItems(customerSectionHeader, customerIdRow, customerNameRow);
        updateDCSettingsCustomerVisibility(customerRowItems);
        return customerRowItems;
    }

    /**
     * Builds one read-only cutoff-time row per weekday. The row labels come from the localized
     * weekday name resources, and every row shares the caller's focus listener.
     */
    public final CutoffTimesRowItems makeDCSettingsCutoffTimesRowItems(Context context,
            View.OnFocusChangeListener onFocusChangeListener) {
        List cutoffTimeRows = new ArrayList();
        SectionHeader cutoffTimesSectionHeader = new SectionHeader(context);
        StringBuilder cutoffTimesSectionHeaderSb = new StringBuilder();
        cutoffTimesSectionHeaderSb.append(resolveString(R.string.cutoff_times)).append("  ").append(
                Html.fromHtml("&#127758;"));
        cutoffTimesSectionHeader.setText(cutoffTimesSectionHeaderSb.toString());

        String[] cutoffDOWValues = StoreDCManager.CutoffDayOfTheWeekValues;
        int[] weekdayNames = StoreDCManager.LocalizedGregorianWeekdayNames;

        // Rows are created only when the two StoreDCManager arrays have equal length, so index i
        // pairs cutoff value i with weekday name i. A length mismatch yields a section with a
        // header and no rows.
        if (cutoffDOWValues.length == weekdayNames.length) {
            int count = cutoffDOWValues.length;

            for (int index = 0; index < count; ++index) {
                String weekdayName = resolveString(weekdayNames[index]);
                EditTextOrderComponent cutoffTimesRow = new EditTextOrderComponent(context, weekdayName, "");
                cutoffTimesRow.setServerCutOffText("");
                cutoffTimesRow.setOnFocusChangeListener(onFocusChangeListener);
                // Rows are always locked here, even though they receive a focus listener.
                cutoffTimesRow.setCanModify(false);
                cutoffTimeRows.add(cutoffTimesRow);
            }
        }

        CutoffTimesRowItems cutoffTimesRowItems =
                new CutoffTimesRowItems(cutoffTimesSectionHeader, cutoffTimeRows);
        updateDCSettingsCutoffTimesVisibility(cutoffTimesRowItems);
        return cutoffTimesRowItems;
    }

    /**
     * Builds the delivery-days row and the custom PO-number toggle. The section header gets no
     * text in this method.
     */
    public final DayRowItems makeDCSettingsDayRowItems(Context context, boolean canModify,
            View.OnClickListener onClickListener) {
        SectionHeader daySectionHeader = new SectionHeader(context);
        TextPopoverOrSliderComponent orderDeliveryDaysRow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.order_delivery_days), "", false,
                        false);
        orderDeliveryDaysRow.setTag(OrderSettingsRowIdentifier.OrderDeliveryDays);
        orderDeliveryDaysRow.setResultLabelGravity(Gravity.END);
        orderDeliveryDaysRow.setOnClickListener(onClickListener);
        // This row is made modifiable regardless of canModify, while the PO-number row below
        // follows canModify.
        orderDeliveryDaysRow.setCanModify(true);
        SuggestiveComponent allowModifyPONumberRow = new SuggestiveComponent(context);
        allowModifyPONumberRow.setTitle(resolveString(R.string.allow_PO_number));
        allowModifyPONumberRow.setLeftImageVisibility(false);
        allowModifyPONumberRow.setTag(OrderSettingsRowIdentifier.CustomPONumber);
        allowModifyPONumberRow.setCanModify(canModify);
        DayRowItems dayRowItems =
                new DayRowItems(daySectionHeader, orderDeliveryDaysRow, allowModifyPONumberRow);
        updateDCSettingsDayVisibility(dayRowItems);
        return dayRowItems;
    }

    /**
     * Builds the general section rows, each tagged with its OrderSettingsRowIdentifier and
     * editable only when canModify is true. The tap rows share onClickListener. The
     * order-templates row is stored in the holder but is not among the rows given to
     * updateGeneralRowsVisibility.
     */
    public final GeneralRowItems makeGeneralRowItems(Context context, boolean canModify,
            View.OnClickListener onClickListener) {
        SectionHeader generalSectionHeader = new SectionHeader(context);
        generalSectionHeader.setText(resolveString(R.string.general));
        TextPopoverOrSliderComponent defaultViewRow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.default_view), "", false, false);
        defaultViewRow.setTag(OrderSettingsRowIdentifier.DefaultView);
        defaultViewRow.setOnClickListener(onClickListener);
        defaultViewRow.setCanModify(canModify);
        TextPopoverOrSliderComponent daysClosedRow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.days_closed), "", false, false);
        daysClosedRow.setTag(OrderSettingsRowIdentifier.DaysClosed);
        daysClosedRow.setOnClickListener(onClickListener);
        daysClosedRow.setCanModify(canModify);
        TextPopoverOrSliderComponent reopeningWeeks =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.restaurant_closing_assistant), "",
                        false, false);
        reopeningWeeks.setTag(OrderSettingsRowIdentifier.ReopenWeeks);
        reopeningWeeks.setOnClickListener(onClickListener);
        reopeningWeeks.setCanModify(canModify);
        TextPopoverOrSliderComponent pastWeeksRow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.suggest_using_past), "", false,
                        false);
        pastWeeksRow.setTag(OrderSettingsRowIdentifier.PastWeeks);
        pastWeeksRow.setOnClickListener(onClickListener);
        pastWeeksRow.setCanModify(canModify);
        TextPopoverOrSliderComponent extraDaysADURow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.add_extra_amount_for), "", false,
                        false);
        extraDaysADURow.setTag(OrderSettingsRowIdentifier.ExtraDaysADU);
        extraDaysADURow.setOnClickListener(onClickListener);
        extraDaysADURow.setCanModify(canModify);
        EditTextOrderComponent caseQuantityLimitRow =
                new EditTextOrderComponent(context, resolveString(R.string.case_quantity_limit), "");
        caseQuantityLimitRow.setTag(OrderSettingsRowIdentifier.CaseQuantityLimit);
        // Sets only the decimal flag as the input type, without the TYPE_CLASS_NUMBER class bit.
        caseQuantityLimitRow.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        caseQuantityLimitRow.setCanModify(canModify);
        TextPopoverOrSliderComponent effectiveDateRow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.effective_date), "", false, false);
        effectiveDateRow.setTag(OrderSettingsRowIdentifier.SuggestionsEffectiveDate);
        effectiveDateRow.setOnClickListener(onClickListener);
        effectiveDateRow.setCanModify(canModify);
        // Nav row without a canModify call, so it stays tappable for every user.
        NavRowComponent orderTemplatesRow =
                new NavRowComponent(context, null, 0, resolveString(R.string.order_templates), null, false, 0);
        orderTemplatesRow.setTag(OrderSettingsRowIdentifier.OrderTemplates);
        orderTemplatesRow.setOnClickListener(onClickListener);
        GeneralRowItems generalRowItems = new GeneralRowItems(generalSectionHeader, defaultViewRow, daysClosedRow,
                reopeningWeeks, pastWeeksRow, extraDaysADURow, caseQuantityLimitRow, effectiveDateRow,
                orderTemplatesRow);
        updateGeneralRowsVisibility(generalRowItems);
        return generalRowItems;
    }

    /**
     * Creates a title header styled with the shared Brand header colors and a bold title.
     */
    public final HeaderTitleComponent makeHeader(Context context, String title,
            String description) {
        HeaderTitleComponent header = new HeaderTitleComponent(context, title, description);
        header.setTitleColor(Brand.shared().color.headerLabelText);
        header.setTitleBackgroundColor(Brand.shared().color.headerLabelBackground);
        header.setTitleFontWeight(Typeface.BOLD);
        return header;
    }

    /**
     * Builds the increase-percent section: an adjust-all-amounts row with a hidden percentage
     * slider and an edit field, followed by nav rows for categories, locations and products. The
     * title comes from getIncreasePercentHeaderTitle, and visibility is applied before return.
     */
    public final IncreasePercentRowItems makeIncreasePercentRowItems(Context context,
            boolean canModify, View.OnClickListener onClickListener,
            TextPopoverOrSliderComponent.OnSeekBarCallback onSeekBarCallback) {
        TextPopoverOrSliderComponent adjustAmountsRow;
        String increasePercentHeaderText;
        SectionHeader increasePercentHeaderText1 = new SectionHeader(context);
        increasePercentHeaderText = this.getIncreasePercentHeaderTitle();
        increasePercentHeaderText1.setText(increasePercentHeaderText);
        adjustAmountsRow = new TextPopoverOrSliderComponent(context,
                resolveString(R.string.adjust_all_amounts_by), null, true, true);
        // Both the view tag and the row identifier are set to the same value, so click listeners
        // and seek bar callbacks resolve the same setting.
        adjustAmountsRow.setTag(OrderSettingsRowIdentifier.IncreasePercent);
        adjustAmountsRow.setRowIdentifier(OrderSettingsRowIdentifier.IncreasePercent);
        adjustAmountsRow.setEditTextAvailable(canModify);
        adjustAmountsRow.setOnClickListener(onClickListener);
        // Configures the slider as the WithPercentage type with the constructor values shown.
        // Their meaning is defined by SeekBarPropreties.
        adjustAmountsRow.setSeekBarProperties(
                new TextPopoverOrSliderComponent.SeekBarPropreties(
                        TextPopoverOrSliderComponent.SeekBarType.WithPercentage, 200, -100, 0.0D, 1, 1, false));
        // Copies the result label's current text into the edit field so both start with the same
        // value. At this point that is whatever the component shows after construction.
        TextView comtext = adjustAmountsRow.getResultLabel();
        String org = comtext.getText().toString();
        adjustAmountsRow.setEditValue(org);
        // The slider starts hidden, and onSeekBarCallback receives its changes once it is shown.
        adjustAmountsRow.setSeekBarVisibility(false);
        adjustAmountsRow.setSeekBarChangeListener(onSeekBarCallback);
        adjustAmountsRow.setEditTextClickListener();
        adjustAmountsRow.setCanModify(canModify);
        NavRowComponent categorySettingsRow = new NavRowComponent(context, null, 0,
                resolveString(R.string.categories), null, false, 0);
        categorySettingsRow.setTag(OrderSettingsRowIdentifier.CategorySettings);
        categorySettingsRow.setOnClickListener(onClickListener);
        NavRowComponent locationSettingsRow = new NavRowComponent(context, null, 0,
                resolveString(R.string.locations), null, false, 0);
        locationSettingsRow.setTag(OrderSettingsRowIdentifier.LocationSettings);
        locationSettingsRow.setOnClickListener(onClickListener);
        NavRowComponent productSettingsRow = new NavRowComponent(context, null, 0,
                resolveString(R.string.products), null, false, 0);
        // Last row in the section, so its divider is hidden.
        productSettingsRow.setLineVisibility(false);
        productSettingsRow.setTag(OrderSettingsRowIdentifier.ProductSettings);
        productSettingsRow.setOnClickListener(onClickListener);
        IncreasePercentRowItems increasePercentRowItems = new IncreasePercentRowItems(increasePercentHeaderText1,
                adjustAmountsRow, categorySettingsRow, locationSettingsRow, productSettingsRow);
        updateIncreasePercentVisibility(increasePercentRowItems);
        return increasePercentRowItems;
    }

    /**
     * Builds the order date and delivery date rows, both without dividers and editable only with
     * canModify, plus a future-deliveries nav row that stays tappable for every user.
     */
    public final OrderDeliveryDateRowItems makeOrderDeliveryDateRowItems(Context context,
            boolean canModify, View.OnClickListener onClickListener) {
        SectionHeader orderDatesSectionHeader = new SectionHeader(context);
        orderDatesSectionHeader.setText(resolveString(R.string.order_date_header));
        TextPopoverOrSliderComponent orderDateRow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.order_date_label), "", false, false);
        orderDateRow.setTag(OrderSettingsRowIdentifier.OrderDate);
        orderDateRow.setLineVisibility(false);
        orderDateRow.setOnClickListener(onClickListener);
        orderDateRow.setCanModify(canModify);
        TextPopoverOrSliderComponent orderDeliveryDateRow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.order_delivery_date), "", false,
                        false);
        orderDeliveryDateRow.setTag(OrderSettingsRowIdentifier.OrderDeliveryDate);
        orderDeliveryDateRow.setLineVisibility(false);
        orderDeliveryDateRow.setOnClickListener(onClickListener);
        orderDeliveryDateRow.setCanModify(canModify);
        NavRowComponent futureDeliveriesRow = new NavRowComponent(context, null, 0,
                resolveString(R.string.future_deliveries), null, false, 0);
        futureDeliveriesRow.setTag(OrderSettingsRowIdentifier.FutureDeliveryOrders);
        futureDeliveriesRow.setOnClickListener(onClickListener);
        OrderDeliveryDateRowItems orderDeliveryDateRowItems = new OrderDeliveryDateRowItems(orderDatesSectionHeader,
                orderDateRow, orderDeliveryDateRow, futureDeliveriesRow);
        updateOrderDeliveryDateVisibility(orderDeliveryDateRowItems);
        return orderDeliveryDateRowItems;
    }

    /**
     * Builds the reset-to-defaults row. Its tag is supplied by the caller, so the same builder can
     * serve different screens that reset different settings.
     */
    public final ResetRowItems makeResetRowItems(Context context, boolean canModify,
            View.OnClickListener onClickListener, OrderSettingsRowIdentifier tag) {
        SectionHeader resetSectionHeader = new SectionHeader(context);
        resetSectionHeader.setText(resolveString(R.string.reset));
        SingleTextOrderComponent resetRow =
                new SingleTextOrderComponent(context, resolveString(R.string.reset_to_defaults));
        resetRow.setTag(tag);
        resetRow.setOnClickListener(onClickListener);
        resetRow.setCanModify(canModify);
        ResetRowItems resetRowItems = new ResetRowItems(resetSectionHeader, resetRow);
        updateResetVisibility(resetRowItems);
        return resetRowItems;
    }

    /**
     * Builds the rounding section: a suggested-quantity threshold row with a hidden Normal-type
     * slider, and an on-hand rounding row that has no divider.
     */
    public final RoundingRowItems makeRoundingRowItems(Context context, boolean canModify,
            View.OnClickListener onClickListener, TextPopoverOrSliderComponent.OnSeekBarCallback seekBarCallback) {
        SectionHeader suggestedOrderSectionHeader = new SectionHeader(context);
        suggestedOrderSectionHeader.setText(resolveString(R.string.rounding));
        TextPopoverOrSliderComponent suggestedQuantityRow = new TextPopoverOrSliderComponent(context,
                resolveString(R.string.sugg_rounding_threshold), null, true, false);
        suggestedQuantityRow.setTag(OrderSettingsRowIdentifier.SuggestedQuantityThreshold);
        suggestedQuantityRow.setRowIdentifier(OrderSettingsRowIdentifier.SuggestedQuantityThreshold);
        suggestedQuantityRow.setOnClickListener(onClickListener);
        // The last argument here is true where the percentage sliders pass false, and the other
        // values differ from those sliders as well.
        suggestedQuantityRow.setSeekBarProperties(
                new TextPopoverOrSliderComponent.SeekBarPropreties(TextPopoverOrSliderComponent.SeekBarType.Normal,
                        19, 0, 0.0D, 100, 5, true));
        suggestedQuantityRow.setSeekBarVisibility(false);
        suggestedQuantityRow.setSeekBarChangeListener(seekBarCallback);
        suggestedQuantityRow.setCanModify(canModify);
        TextPopoverOrSliderComponent onHandRoundingRow =
                new TextPopoverOrSliderComponent(context, resolveString(R.string.on_hand_rounding), "", false, false);
        onHandRoundingRow.setLineVisibility(false);
        onHandRoundingRow.setTag(OrderSettingsRowIdentifier.OnHandRounding);
        onHandRoundingRow.setOnClickListener(onClickListener);
        onHandRoundingRow.setCanModify(canModify);
        RoundingRowItems roundingRowItems = new RoundingRowItems(suggestedOrderSectionHeader, suggestedQuantityRow,
                onHandRoundingRow);
        updateRoundingVisibility(roundingRowItems);
        return roundingRowItems;
    }

    /**
     * Builds the warnings section with one abnormal-item-quantity row. It is set up like the
     * adjust-amounts row, with a hidden percentage slider, an edit field seeded from the result
     * label, and both tag and row identifier set.
     */
    public final WarningRowItems makeWarningRowItems(Context context, boolean canModify,
            View.OnClickListener onClickListener, TextPopoverOrSliderComponent.OnSeekBarCallback onSeekBarCallback) {
        SectionHeader sectionHeader = new SectionHeader(context);
        sectionHeader.setText(resolveString(R.string.warnings));

        TextPopoverOrSliderComponent abnormalItemQuantityThresholdRow = new TextPopoverOrSliderComponent(context,
                resolveString(R.string.abnormal_item_quantity_threshold), null, true, true);
        abnormalItemQuantityThresholdRow.setTag(OrderSettingsRowIdentifier.ItemAbnormalQuantityThreshold);
        abnormalItemQuantityThresholdRow.setRowIdentifier(OrderSettingsRowIdentifier.ItemAbnormalQuantityThreshold);
        abnormalItemQuantityThresholdRow.setEditTextAvailable(canModify);
        abnormalItemQuantityThresholdRow.setOnClickListener(onClickListener);
        abnormalItemQuantityThresholdRow.setSeekBarProperties(
                new TextPopoverOrSliderComponent.SeekBarPropreties(
                        TextPopoverOrSliderComponent.SeekBarType.WithPercentage, 100, 0, 0.0D, 1, 1, false));
        // Seeds the edit field from the label text present right after construction, the same way
        // makeIncreasePercentRowItems does.
        TextView comtext = abnormalItemQuantityThresholdRow.getResultLabel();
        String org = comtext.getText().toString();
        abnormalItemQuantityThresholdRow.setEditValue(org);
        abnormalItemQuantityThresholdRow.setSeekBarVisibility(false);
        abnormalItemQuantityThresholdRow.setSeekBarChangeListener(onSeekBarCallback);
        abnormalItemQuantityThresholdRow.setEditTextClickListener();
        abnormalItemQuantityThresholdRow.setCanModify(canModify);
        // This footer call passes no color, unlike the gray footers set in the other sections.
        abnormalItemQuantityThresholdRow.setFooterText(resolveString(R.string.Item_Not_Ordered_Threshold_));

        WarningRowItems warningRowItems = new WarningRowItems(sectionHeader, abnormalItemQuantityThresholdRow);
        updateWarningVisibility(warningRowItems);
        return warningRowItems;
    }
}
