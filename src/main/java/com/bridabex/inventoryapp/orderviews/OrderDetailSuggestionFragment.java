/*
 * Shows a read-only breakdown of how one order item's suggested quantity was reached. onCreateView
 * reads an order item id and a warning list from the fragment arguments, loads the OrderItemEntity
 * through RealmService and passes both to setupSections. setupSections fills the shared sections
 * list with SuggestionSection objects in display order, then renders each one into
 * suggestionInfoLayout as a header followed by one inflated view per row. The row's subclass picks
 * its layout. The licensing flag read in onCreateView decides whether the on-hand, history, period
 * summary and suggestion sections appear. Rendering uses callback as its Context, so onAttach must
 * have run first.
 */
package com.bridabex.inventoryapp.orderviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.OrderItemManager;
import com.bridabex.inventoryapp.database.manager.OrderManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.managedobjectutilities.inventory.InventoryTypeFeatures;
import com.bridabex.inventoryapp.product.ProductMeasureType;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Order;
import com.bridabex.inventoryapp.realm.pojos.OrderHistoryItem;
import com.bridabex.inventoryapp.realm.pojos.OrderItemEntity;
import com.bridabex.inventoryapp.realm.pojos.OrderItemSplitInfo;
import com.bridabex.inventoryapp.utilities.Gadgets;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.widget.HeaderRow;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderDetailSuggestionFragment extends BaseFragment {
    /**
     * Application context taken in onCreateView; used for dp-to-pixel conversion and for a few
     * string lookups, while work tied to the activity goes through callback.
     */
    public Context context;
    /**
     * Stays at its default of 0 unless the arguments carry a non-zero "orderItemId"; the Realm
     * lookup in onCreateView always uses whatever value this holds.
     */
    public int orderItemEntityId;

    /**
     * Set in onAttach and cleared in onDetach; setupSections uses it as the Context for each
     * HeaderRow and to resolve the header colour, so rendering needs an attached activity.
     */
    public Activity callback;
    public View rootView;
    /**
     * Found after the sections are built and handed to initActionBar.
     */
    public LinearLayout parentView;

    /**
     * Container that receives every header and row view; setupSections empties it before
     * rendering.
     */
    public LinearLayout suggestionInfoLayout;
    /**
     * Kept so setupSections can inflate the row layouts with the inflater passed to onCreateView.
     */
    public LayoutInflater inflater;

    /**
     * Rebuilt by each setupSections call; the order in which sections are added is the order they
     * appear on screen.
     */
    public List<SuggestionSection> sections = new ArrayList<>();

    /**
     * Shown only when suggestive ordering is licensed; updateNoteInfoLabel fills it with the
     * rounding rules.
     */
    public TextView noteInfoLabel;
    public TextView pleaseNoteLabel;

    /**
     * Overwritten from LicensingManager in onCreateView before any label visibility or section
     * depends on it.
     */
    public boolean isSuggestiveOrderingEnabled = true;


    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Taken before any section is built, because setupSections converts dp values through this
        // context.
        context = getActivity().getApplicationContext();
        this.inflater = inflater;
        List<String> warnings = null;

        // Inflated without a parent, which the InflateParams suppression on this method allows.
        rootView = inflater.inflate(R.layout.order_detail_suggestion_view, null);

        // Read first because the label visibility below and every licensed section in
        // setupSections depend on it.
        isSuggestiveOrderingEnabled = LicensingManager.isSuggestiveOrderEnabled();

        noteInfoLabel = (TextView) rootView.findViewById(R.id.noteInfoLabel);
        // Both note labels are hidden when suggestive ordering is not licensed, matching the
        // skipped updateNoteInfoLabel call.
        noteInfoLabel.setVisibility(isSuggestiveOrderingEnabled ? View.VISIBLE : View.GONE);

        pleaseNoteLabel = (TextView) rootView.findViewById(R.id.pleaseNoteLabel);
        pleaseNoteLabel.setVisibility(isSuggestiveOrderingEnabled ? View.VISIBLE : View.GONE);

        suggestionInfoLayout = (LinearLayout) rootView.findViewById(R.id.orderSuggestionInfoList);

        // With no arguments, orderItemEntityId keeps its previous value and warnings stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Extract order item id.
            int id = arguments.getInt("orderItemId", 0);

            // An id of 0 is treated as absent, so the field is left unchanged.
            if (id != 0) {
                // The stored id comes from the item that OrderItemManager returns, not from the
                // raw argument.
                orderItemEntityId = OrderItemManager.getOrderItemById(id).getId();
            }

            // Extract warnings.
            warnings = arguments.getStringArrayList("warnings");

        }

        // setupSections dereferences this entity at once, so a matching OrderItemEntity must exist
        // for the stored id.
        OrderItemEntity orderItem = RealmService.getInstance().find("id", orderItemEntityId, OrderItemEntity.class);

        setupSections(orderItem, warnings);
        // This id is resolved through com.bridabex.GoVentory.R rather than the imported R class.
        parentView = (LinearLayout) rootView.findViewById(com.bridabex.GoVentory.R.id.parentView);
        // Uses the attached activity as the Context for the action bar set up by BaseFragment.
        initActionBar(callback, parentView);

        return rootView;
    }

    @Override
    public void onDetach() {
        // Dropped so the fragment keeps no reference to a detached activity.
        callback = null;

        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before the fragment's views are created, so setupSections can use it as a
        // Context.
        callback = activity;

        super.onAttach(activity);
    }

    @Override
    public void initActionBar(Context context, LinearLayout layout) {
        // Only delegates to BaseFragment.
        super.initActionBar(context, layout);
    }


    // MARK: - build info sections
    @SuppressLint("InflateParams")
    private void setupSections(OrderItemEntity orderItem, List<String> suggestionWarnings) {
        // Used only to produce the per-period summary list for the history part.
        final OrderPeriodSummary summarizer = new OrderPeriodSummary();
        // Cleared so a repeated call does not append duplicate sections.
        sections.clear();


        // Is there an order?
        Order order = orderItem.getOrder();
        // Without an order there is no suggestion context, so nothing is built.
        if (order == null) {
            return;
        }

        OrderManager.OrderSuggestionType suggestionType = OrderManager.OrderSuggestionType.None;
        if (orderItem.getSuggestionType() != null) {
            // The stored Integer is treated as an ordinal into OrderSuggestionType.values(), so it
            // must lie within the enum's range; a null value leaves the type at None.
            suggestionType = OrderManager.OrderSuggestionType.values()[orderItem.getSuggestionType()];
        }

        // Holds the order-wide settings read later: rounding behaviour, delivery day counts, the
        // suggestions effective date and the calculation switch.
        OrderManager.OrderSuggestionContext suggestionContext = new OrderManager.OrderSuggestionContext(order);
        // Zero decimal places, used for the per-period delivery and waste/transfer figures.
        DecimalFormat valueNumberFormatter                    = OrderManager.makeLocaleQuantityFormatterWithDecimalPlaces(0);
        // Two decimal places, used for quantities, on-hand figures and case weights.
        DecimalFormat quantityNumberFormatter                 = OrderManager.makeLocaleQuantityFormatterWithDecimalPlaces(2);

        if (isSuggestiveOrderingEnabled) {
            // Fills the rounding note only when its label is visible.
            updateNoteInfoLabel(orderItem, suggestionContext);
        }

        //********************************************************************************************
        // Product ************************************************************************************
        //********************************************************************************************
        SuggestionSection productSection = new SuggestionSection();
        productSection.title = getActivity().getString(R.string.product);
        // Header height of 32 dp converted to pixels for the current screen density.
        productSection.height = Utilities.getUtilities().convertDpToPixel(32, context);
        sections.add(productSection);

        // Key, name, unit name.
        productSection.rows.add(new SuggestionRow().init(getResources().getString(R.string.key),
                null, orderItem.getProductKey()));
        productSection.rows.add(new SuggestionRow().init(getResources().getString(R.string.Name),
                null, orderItem.getProductName()));

        // A null composition phrase is shown as an empty value, not as the text "null".
        String composition = ProductManager.compositionPhrase(orderItem.getProduct());
        productSection.rows.add(new SuggestionRow().init(
                getResources().getString(R.string.units_of_measure), null, composition == null ? "" : composition));


        //********************************************************************************************
        // Includes only For Submitted Orders **************************************************************
        //********************************************************************************************
        if (order.isSubmittedOrder()) {


            // On-hand and suggested-quantity rows need both a submitted order and the licence; the
            // ordered quantity row further down needs only a submitted order.
            if (isSuggestiveOrderingEnabled) {
                // A missing estimate is shown as 0 rather than left blank.
                double estimatedOnHandFigure = (orderItem.getEstimatedQuantityOnHand() == null) ? 0.0 : orderItem.getEstimatedQuantityOnHand();
                String estimatedOnHandText   = quantityNumberFormatter.format(estimatedOnHandFigure);
                productSection.rows.add(new SuggestionRow().init(getActivity().getString(R.string.est_on_hand), null, estimatedOnHandText));

                // Null when no spot-check figure exists, in which case the row shows the N/A text.
                BigDecimal actualOnHandQuantityDecimal = OrderManager.actualOnHandQuantityWithOrderItem(orderItem);
                if (actualOnHandQuantityDecimal != null) {
                    double actualOnHandFigure = actualOnHandQuantityDecimal.doubleValue();
                    String actualOnHandText = quantityNumberFormatter.format(actualOnHandFigure);
                    productSection.rows.add(new SuggestionRow().init(getActivity().getString(R.string.actual_on_hand_spot_check_), null, actualOnHandText));
                } else {
                    productSection.rows.add(new SuggestionRow().init(getActivity().getString(R.string.actual_on_hand_spot_check_), null, getString(R.string.n_a)));
                }


                String title = getString(R.string.suggested_quantity_);

                // None and Excluded items have no computed suggestion, so they show N/A in place
                // of the stored suggested quantity.
                if ((suggestionType != OrderManager.OrderSuggestionType.None) && (suggestionType != OrderManager.OrderSuggestionType.Excluded)) {
                    String suggestedQuantityText = quantityNumberFormatter.format(orderItem.getSuggestedQuantity());

                    productSection.rows.add(new SuggestionRow().init(title, null, suggestedQuantityText));
                } else {
                    productSection.rows.add(new SuggestionRow().init(title, null, getString(R.string.n_a)));
                }
            }

            // Added for every submitted order, whether or not suggestive ordering is licensed.
            String title = getString(R.string.ordered_quantity_);
            String orderQuantityText   = quantityNumberFormatter.format(orderItem.getOrderQuantity());
            productSection.rows.add(new SuggestionRow().init(title, null, orderQuantityText));
        }

        //********************************************************************************************
        // Warning and corporate split case *************************************************************
        //********************************************************************************************

        if (isSuggestiveOrderingEnabled && (suggestionWarnings != null) && (!suggestionWarnings.isEmpty())) {
            // Built only when licensed and the list has at least one entry; empty strings are
            // skipped, so a list of only empty strings yields a header with no rows.
            SuggestionSection warningSection = new SuggestionSection();
            String warningTitle = getActivity().getString(R.string.warning);
            float rowHeight = Utilities.getUtilities().convertDpToPixel(32, context);

            warningSection.title = warningTitle;
            warningSection.height = rowHeight;
            sections.add(warningSection);

            for (String warning : suggestionWarnings) {
                if (!TextUtils.isEmpty(warning)) {
                    warningSection.rows.add(new WarningRow(warning));
                }
            }
        }

        // The split case section appears whenever the item has split info records, regardless of
        // licensing.
        if (!orderItem.getOrderSplitInfoItems().isEmpty()) {
            SuggestionSection splitInfoSection = new SuggestionSection();
            String splitInfoTitle = getString(R.string.split_case_info);
            float rowHeight = Utilities.getUtilities().convertDpToPixel(32, context);

            splitInfoSection.title = splitInfoTitle;
            splitInfoSection.height = rowHeight;
            sections.add(splitInfoSection);

            // Fixed order Case, Inner, Loose; a measure type with no split info record adds no
            // row.
            ProductMeasureType[] types = new ProductMeasureType[]{ ProductMeasureType.Case, ProductMeasureType.Inner, ProductMeasureType.Loose };
            for (ProductMeasureType type : types) {
                Pair<String,String> rowPair = splitInfoLabelAndValueWithOrderItem(orderItem, type);
                if (rowPair != null) {
                    splitInfoSection.rows.add(new SuggestionRow().init(rowPair.first, null, rowPair.second));
                }
            }
        }

        //********************************************************************************************
        // History *************************************************************************************
        //********************************************************************************************
        if (isSuggestiveOrderingEnabled) {
            // The inventory history and period summary headers are always added together, before
            // either has rows, so both appear even when the item has no history.
            SuggestionSection inventorySection = new SuggestionSection();
            String inventoryTitle = getActivity().getString(R.string.inventory_delivery_history);
            float rowHeight = Utilities.getUtilities().convertDpToPixel(32, context);

            inventorySection.title = inventoryTitle;
            inventorySection.height = rowHeight;
            sections.add(inventorySection);

            SuggestionSection summarySection = new SuggestionSection();
            String summaryTitle = getString(R.string.period_summary);
            rowHeight = Utilities.getUtilities().convertDpToPixel(32, context);

            summarySection.title = summaryTitle;
            summarySection.height = rowHeight;
            sections.add(summarySection);

            // With no history, each section gets a single "none" row and the period calculation
            // below is skipped.
            if (orderItem.historyItems().isEmpty()) {
                inventorySection.rows.add(new SuggestionRow().init(getActivity().getString(R.string._none_), null, ""));
                summarySection.rows.add(new SuggestionRow().init(getActivity().getString(R.string._none_), null, ""));
            } else {
                // Falls back to the current time when the order context has no suggestions
                // effective date.
                Date effectiveDate = suggestionContext.suggestionsEffectiveDate != null ? suggestionContext.suggestionsEffectiveDate: new Date();
                // The list comes from the item and depends on the suggestion type and the
                // effective date.
                List<OrderHistoryItem> historyItemList = orderItem.sortedOrderHistoryItems(suggestionType, effectiveDate);

                for (OrderHistoryItem historyItem : historyItemList) {
                    // The inventory type's orderingUse decides below whether and how this entry is
                    // displayed.
                    InventoryTypeFeatures inventoryTypeFeatures = InventoryTypeFeatures.featuresWithInventoryTypeRawValue(historyItem.getInventoryType());

                    String dateText = Gadgets.sharedGadgets().standardDateFormatter(historyItem.getEffectiveDate());
                    // An asterisk is appended to the type title when the entry records a replaced
                    // quantity.
                    String replacedText = (historyItem.getReplacedQuantity() != null) ? "*" : "";

                    Double caseWeight  = historyItem.getCaseWeight();
                    String amountText = Utilities.getUtilities().localeTwoDecimalFormatter(historyItem.getQuantity());
                    String packUOM = null;

                    // Both the product and its distribution centre item may be missing; then
                    // packUOM stays null and no weight phrase is shown.
                    if (orderItem.getProduct() != null && orderItem.getProduct().getDistCenterItem() != null) {
                        packUOM = orderItem.getProduct().getDistCenterItem().getPackUOM();
                    }

                    String weightPhrase = "";
                    // The phrase reads "[case weight packUOM]" and is built only when both parts
                    // are present; otherwise it is an empty string inside the grey font tag.
                    if ((caseWeight != null) && (packUOM != null)) {
                        weightPhrase = new StringBuilder("[")
                                .append(quantityNumberFormatter.format(caseWeight))
                                .append(" ")
                                .append(packUOM)
                                .append("]")
                                .toString();
                    }

                    String labelText = "";
                    // The label is HTML; initWithDate stores it in the html field, so the renderer
                    // parses it with Html.fromHtml.
                    switch (inventoryTypeFeatures.orderingUse) {
                        case Add:
                        case Subtract:
                            // Add and Subtract entries show the type title, the replaced marker,
                            // and in grey the reference date in parentheses followed by the weight
                            // phrase.
                            labelText = String.format("%s%s <font color=\"#aaaaaa\">(%s) %s</font>",
                                    inventoryTypeFeatures.title,
                                    replacedText,
                                    Gadgets.sharedGadgets().standardDateFormatter(historyItem.getReferenceDate()),
                                    weightPhrase);

                            inventorySection.rows.add(new HistoryRow().initWithDate(dateText, labelText, amountText));
                            break;
                        case Base:
                            // Base entries show the same title and marker, but only the weight
                            // phrase in grey, with no reference date.
                            labelText = String.format("%s%s <font color=\"#aaaaaa\">%s</font>",
                                    inventoryTypeFeatures.title,
                                    replacedText,
                                    weightPhrase);

                            inventorySection.rows.add(new HistoryRow().initWithDate(dateText, labelText, amountText));
                            break;
                        // Skip entries add no row, so they are absent from the history list.
                        case Skip:
                            break;
                    }

                }

                // Period summary **************************
                boolean isNegativeDailyConsumption = false;

                // If we are not a delivery only order (show weekly ubreakdown w/ summary)
                if (suggestionType != OrderManager.OrderSuggestionType.DeliveryOnly) {


                    // Delivery-only suggestions get no per-period rows; for the other types, each
                    // period returned adds one PeriodSummaryRow in list order.
                    List<OrderPeriodSummary> periods = summarizer.createPeriodSummaryList(orderItem, suggestionType, suggestionContext);
                    for (OrderPeriodSummary period : periods) {
                        if (period.hasAbnormalPeriodConsumption) isNegativeDailyConsumption = true;
                        summarySection.rows.add(new PeriodSummaryRow().init(period));
                    }
                }

                // Average daily use
                double dailyConsumptionFigure = (orderItem.getEstimatedDailyConsumption() == null) ? 0.0 : orderItem.getEstimatedDailyConsumption();
                // A missing estimate is shown as 0.
                String dailyConsumtionText = Utilities.getUtilities().localeTwoDecimalFormatter(dailyConsumptionFigure);
                summarySection.rows.add(new SuggestionRow().init(getActivity().getString(R.string.avg_daily_use_du_), null, dailyConsumtionText));

                Double dailyWeightFigure = orderItem.getEstimatedDailyWeightUsed();
                // The average daily weight row appears only when the item has a weight estimate.
                if (dailyWeightFigure != null) {
                    String dailyWeightText = quantityNumberFormatter.format(dailyWeightFigure);
                    summarySection.rows.add(new SuggestionRow().init(context.getString(R.string.avg_daily_weight_use), null, dailyWeightText));
                }

                if (isNegativeDailyConsumption) {
                    // The warning goes into the html field with a null label, so the renderer
                    // shows it in red through Html.fromHtml.
                    String negativeAvgDUWarning = "<font color=\"#ff0000\">" + getString(R.string.negative_avg_du_are_considered_invalid) + "</font>";
                    summarySection.rows.add(new SuggestionRow().init(null, negativeAvgDUWarning, ""));
                }

            }

            // The suggestion breakdown is always the last section when licensed, including for
            // items without history.
            SuggestionSection suggestionSection = makeSuggestionSectionWithOrderItem(orderItem, suggestionContext, suggestionType);
            sections.add(suggestionSection);
        }


        // Clears earlier views so that only the sections just built are shown.
        suggestionInfoLayout.removeAllViews();
        for (SuggestionSection section : sections) {
            // Each section starts with a header row built on the attached activity, with its
            // title, its pixel height and a fixed background colour.
            HeaderRow theHeaderRow = new HeaderRow(callback);
            theHeaderRow.setBackgroundColor(this.callback.getResources().getColor(R.color.detailLabelText));
            theHeaderRow.setRowHeight(section.height);
            theHeaderRow.setText(section.title);

            suggestionInfoLayout.addView(theHeaderRow);

            // The type checks run in this order because HistoryRow, PeriodSummaryRow and
            // WarningRow all extend SuggestionRow; any other row falls to the last branch.
            for (SuggestionRow row : section.rows) {

                if (row instanceof HistoryRow) {
                    // History rows reuse the plain row layout but make the date column visible.
                    View rowView = inflater.inflate(R.layout.order_detail_suggestion_row, null);

                    TextView dateTextView = rowView.findViewById(com.bridabex.GoVentory.R.id.date);
                    TextView labelTextView = rowView.findViewById(R.id.label);
                    TextView valueTextView = rowView.findViewById(R.id.value);

                    dateTextView.setVisibility(View.VISIBLE);
                    dateTextView.setText(((HistoryRow) row).date);
                    // A row's html takes precedence over its label; history rows always carry
                    // their label as html.
                    if (row.html != null) {
                        labelTextView.setText(Html.fromHtml(row.html));
                    } else {
                        labelTextView.setText(row.label);
                    }
                    valueTextView.setText(row.value);

                    suggestionInfoLayout.addView(rowView);
                } else if (row instanceof PeriodSummaryRow && ((PeriodSummaryRow) row).summary != null) {

                    OrderPeriodSummary summary = ((PeriodSummaryRow) row).summary;
                    View rowView = inflater.inflate(R.layout.order_detail_suggestion_week_summary_row, null);

                    TextView dateLabelTextView                = (TextView) rowView.findViewById(com.bridabex.GoVentory.R.id.dateLabel);
                    TextView inventoryQuantityLabel           = (TextView) rowView.findViewById(R.id.inventoryQuantityLabel);
                    TextView deliveryQuantityLabel            = (TextView) rowView.findViewById(R.id.deliveryQuantityLabel);
                    TextView dailyConsumptionLabel            = (TextView) rowView.findViewById(R.id.dailyConsumptionLabel);
                    TextView wasteTransferQuantityLabel       = (TextView) rowView.findViewById(R.id.wasteTransferQuantityLabel);

                    dateLabelTextView.setText(Gadgets.sharedGadgets().standardDateFormatter(summary.deadlineDate));

                    // Each quantity that is null shows "--"; delivery and waste/transfer use zero
                    // decimals, and inventory uses two.
                    BigDecimal deliveryQuantityDecimal  = (summary.delivery.quantity != null) ? OrderManager.convertDoubleToBigDecimal(summary.delivery.quantity) : null;
                    String deliveryQuantityDecimalString = stringFromBigDecimalNumber(deliveryQuantityDecimal, valueNumberFormatter, "--");
                    deliveryQuantityLabel.setText(deliveryQuantityDecimalString);

                    BigDecimal wasteTransferQuantityDecimal  = (summary.wasteTransfer.quantity != null) ? OrderManager.convertDoubleToBigDecimal(summary.wasteTransfer.quantity) : null;
                    String wasteTransferQuantityDecimalString = stringFromBigDecimalNumber(wasteTransferQuantityDecimal, valueNumberFormatter, "--");
                    wasteTransferQuantityLabel.setText(wasteTransferQuantityDecimalString);

                    BigDecimal inventoryQuantityDecimal      = (summary.inventory.quantity != null) ? OrderManager.convertDoubleToBigDecimal(summary.inventory.quantity) : null;
                    String inventoryQuantityDecimalString = stringFromBigDecimalNumber(inventoryQuantityDecimal, quantityNumberFormatter, "--");
                    inventoryQuantityLabel.setText(inventoryQuantityDecimalString);

                    // Abnormal periods show their daily consumption in red through font markup; a
                    // null daily consumption shows the N/A text in either case.
                    if (summary.hasAbnormalPeriodConsumption) {
                        BigDecimal dailyConsumptionDecimal = summary.dailyConsumption();
                        String dailyConsumptionString = stringFromBigDecimalNumber(dailyConsumptionDecimal, quantityNumberFormatter, getString(R.string.n_a));
                        String dailyConsumptionStringWithMarkup = "<font color=\"#ff0000\">" + dailyConsumptionString + "</font>";
                        dailyConsumptionLabel.setText(Html.fromHtml(dailyConsumptionStringWithMarkup));
                    } else {
                        BigDecimal dailyConsumptionDecimal = summary.dailyConsumption();
                        String dailyConsumptionString = stringFromBigDecimalNumber(dailyConsumptionDecimal, quantityNumberFormatter, getString(R.string.n_a));
                        dailyConsumptionLabel.setText(dailyConsumptionString);
                    }

                    suggestionInfoLayout.addView(rowView);
                } else if (row instanceof WarningRow) {
                    // Warning rows use their own layout and read only the message, not label, html
                    // or value.
                    View rowView = inflater.inflate(R.layout.order_detail_warning_row, null);

                    TextView warningTextView = rowView.findViewById(R.id.warning);
                    warningTextView.setText(((WarningRow) row).message);

                    suggestionInfoLayout.addView(rowView);
                } else {
                    // Plain rows share the history layout with the date column hidden.
                    View rowView = inflater.inflate(R.layout.order_detail_suggestion_row, null);

                    TextView dateTextView = rowView.findViewById(com.bridabex.GoVentory.R.id.date);
                    TextView labelTextView = rowView.findViewById(R.id.label);
                    TextView valueTextView = rowView.findViewById(R.id.value);

                    dateTextView.setVisibility(View.GONE);
                    if (row.html != null) {
                        labelTextView.setText(Html.fromHtml(row.html));
                    } else {
                        labelTextView.setText(row.label);
                    }
                    valueTextView.setText(row.value);

                    suggestionInfoLayout.addView(rowView);
                }
            }

        }
    }

    /**
     * Builds the step-by-step explanation of the suggested quantity as label and value rows,
     * worded for inventory-based or delivery-only history. None and Excluded types return one
     * explanatory row. For the other types, rows run from the last count and daily use through the
     * on-hand figures, delivery day counts, safety stock and the minimum quantity formula, then
     * the percentage adjustments, and end with the stored suggested quantity. The minimum quantity
     * part follows one of two layouts, chosen by suggestionContext.useNewSuggestionCalculation and
     * by whether a par level is set.
     */
    private SuggestionSection makeSuggestionSectionWithOrderItem(OrderItemEntity orderItem,
                                                                 OrderManager.OrderSuggestionContext suggestionContext,
                                                                 OrderManager.OrderSuggestionType suggestionType)
    {
        String suggestionInfoString;
        String rowOneLabel;
        String rowTwoLabel;
        String rowThreeLabel;

        // DeliveryOnly changes only the wording of the header and of the first three rows; the
        // values still come from the same item fields.
        boolean isBasedOnDeliveryHistoryOnly = (suggestionType == OrderManager.OrderSuggestionType.DeliveryOnly);
        if (isBasedOnDeliveryHistoryOnly) {
            suggestionInfoString = getActivity().getString(R.string.suggestion_info_deliveries_only_);
            rowOneLabel          = getActivity().getString(R.string.cases_from_last_delivery_);
            rowTwoLabel          = getActivity().getString(R.string.days_open_since_last_delivery_);
            rowThreeLabel        = getActivity().getString(R.string.cases_of_waste_transfer_since_last_delivery_);
        } else {
            suggestionInfoString = getActivity().getString(R.string.suggestion_info);
            rowOneLabel          = getActivity().getString(R.string.cases_from_last_inventory_);
            rowTwoLabel          = getActivity().getString(R.string.days_open_since_last_inventory_);
            rowThreeLabel        = getActivity().getString(R.string.cases_of_waste_transfer_since_last_inventory_);
        }

        SuggestionSection suggestionSection = new SuggestionSection();
        // This header is 35 dp high, while the other sections use 32 dp.
        float suggestionRowHeight = Utilities.getUtilities().convertDpToPixel(35, context);

        suggestionSection.title = suggestionInfoString;
        suggestionSection.height = suggestionRowHeight;
        
        // None and Excluded end the section after one message row; none of the calculation rows
        // are added.
        if (suggestionType == OrderManager.OrderSuggestionType.None) {
            suggestionSection.rows.add(new SuggestionRow().init(getActivity().getString(R.string.no_suggestion_available), null, ""));
            
            return suggestionSection;
        } else if (suggestionType == OrderManager.OrderSuggestionType.Excluded) {
            suggestionSection.rows.add(new SuggestionRow().init(getActivity().getString(R.string.no_suggestion_provided_for_this_product), null, ""));
            
            return suggestionSection;
        }
        
        
        DecimalFormat wholeNumberDecimalFormatter = OrderManager.makeLocaleQuantityFormatterWithDecimalPlaces(0);
        DecimalFormat decimalFormatter = OrderManager.makeLocaleQuantityFormatterWithDecimalPlaces(2);
        
        String lastInventoryQuantityValueLabel = "";
        // A missing last inventory quantity is shown as 0; the formatted text is reused in the
        // on-hand formula label.
        double lastInventoryQuantity = (orderItem.getLastInventoryQuantity() == null) ? 0.0 : orderItem.getLastInventoryQuantity();
        
        lastInventoryQuantityValueLabel = decimalFormatter.format(lastInventoryQuantity);
        suggestionSection.rows.add(new SuggestionRow().init(rowOneLabel, null, lastInventoryQuantityValueLabel));


        // Days open are shown with zero decimals; each missing value here is shown as 0.
        String daysOpenSinceLastInventoryValueText = wholeNumberDecimalFormatter.format((orderItem.getDaysOpenSinceLastInventory() == null) ? 0.0 : orderItem.getDaysOpenSinceLastInventory());
        String estimatedDailyConsumptionValueText = decimalFormatter.format((orderItem.getEstimatedDailyConsumption() == null) ? 0.0 : orderItem.getEstimatedDailyConsumption());
        String wasteTransferQuantitySinceLastInventoryValueText = decimalFormatter.format((orderItem.getWasteTransferQuantitySinceLastInventory() == null) ? 0.0 : orderItem.getWasteTransferQuantitySinceLastInventory());
        
        String estimatedOnHandInfoText;

        // Only WeekEndingInventory adds the deliveries since the last inventory: it passes that
        // figure into the on-hand formula text and adds its own row right after the last inventory
        // row.
        if (suggestionType == OrderManager.OrderSuggestionType.WeekEndingInventory) {
            double fromDeliveryQuantity = (orderItem.getDeliveryQuantitySinceLastInventory() == null) ? 0.0 : orderItem.getDeliveryQuantitySinceLastInventory();
            String fromDeliveryQuantityString = decimalFormatter.format(fromDeliveryQuantity);

            estimatedOnHandInfoText = String.format(getActivity().getString(R.string.est_on_hand_s_s_s_s_),
                                                    lastInventoryQuantityValueLabel,
                                                    fromDeliveryQuantityString,
                                                    wasteTransferQuantitySinceLastInventoryValueText,
                                                    daysOpenSinceLastInventoryValueText,
                                                    estimatedDailyConsumptionValueText);
            suggestionSection.rows.add(new SuggestionRow().init(getActivity().getString(R.string.cases_delivered_since_last_inventory_), null, fromDeliveryQuantityString));
        } else {
            estimatedOnHandInfoText = String.format(getActivity().getString(R.string.est_on_hand_s_s_s_),
                                                    lastInventoryQuantityValueLabel,
                                                    wasteTransferQuantitySinceLastInventoryValueText,
                                                    daysOpenSinceLastInventoryValueText,
                                                    estimatedDailyConsumptionValueText);
        }

        // The waste/transfer row is added before the days-open row, so rowThreeLabel appears above
        // rowTwoLabel.
        suggestionSection.rows.add(new SuggestionRow().init(rowThreeLabel, null, wasteTransferQuantitySinceLastInventoryValueText));
        suggestionSection.rows.add(new SuggestionRow().init(rowTwoLabel, null, daysOpenSinceLastInventoryValueText));

        Double caseWeight  = orderItem.getCaseWeight();
        Double dailyWeight = orderItem.getEstimatedDailyWeightUsed();

        // With both a case weight and a daily weight, the daily use label shows the weight over
        // the case weight; otherwise it is the plain daily use label. Both forms show the same
        // consumption value.
        if ((caseWeight != null) && (dailyWeight != null))
        {
            String caseWeightText = decimalFormatter.format(caseWeight);
            String dailyWeightText = decimalFormatter.format(dailyWeight);

            // Expected Average Case Weight: 6 lb
            suggestionSection.rows.add(new SuggestionRow().init(this.context.getString(R.string.expected_average_case_weight), null, caseWeightText));

            // Daily Use (2.29 lb / 6 lb): 0.38 cs
            String dailyUseMarkup = String.format(this.context.getString(R.string.daily_use__s__s_), dailyWeightText, caseWeightText);
            suggestionSection.rows.add(new SuggestionRow().init(dailyUseMarkup, null, estimatedDailyConsumptionValueText));
        }
        else
        {
            // Daily Use: 0.38 cs
            suggestionSection.rows.add(new SuggestionRow().init(this.context.getString(R.string.daily_use_), null, estimatedDailyConsumptionValueText));
        }

        // The label is the on-hand formula text built above; the value is the stored estimate, or
        // 0 when that is missing.
        double estimatedOnHandFigure = (orderItem.getEstimatedQuantityOnHand() == null) ? 0.0 : orderItem.getEstimatedQuantityOnHand();
        String estimatedOnHandNumberText = decimalFormatter.format(estimatedOnHandFigure);
        
        suggestionSection.rows.add(new SuggestionRow().init(estimatedOnHandInfoText, null, estimatedOnHandNumberText));

        // This becomes the on-hand base for the new calculation: the spot-check figure when
        // present, or else the estimate. When a spot check exists, estimatedOnHandNumberText is
        // also replaced, so the legacy minimum-quantity label shows the spot-check figure.
        BigDecimal onHandQuantityFigure = OrderManager.actualOnHandQuantityWithOrderItem(orderItem);
        if (onHandQuantityFigure != null) {
            estimatedOnHandNumberText = decimalFormatter.format(onHandQuantityFigure.doubleValue());
            suggestionSection.rows.add(new SuggestionRow().init(getActivity().getString(R.string.actual_on_hand_spot_check_), null, estimatedOnHandNumberText));
        } else {
            estimatedOnHandFigure = (orderItem.getEstimatedQuantityOnHand() == null) ? 0.0 : orderItem.getEstimatedQuantityOnHand();
            onHandQuantityFigure = OrderManager.convertDoubleToBigDecimal(estimatedOnHandFigure);
        }

        {
            // Days Until Delivery
            String title           = getActivity().getString(R.string.days_to_delivery_);
            // Both delivery day counts come from the order context and are shown with zero
            // decimals.
            String valueText       = wholeNumberDecimalFormatter.format(suggestionContext.daysOpenUntilNextDelivery);

            suggestionSection.rows.add(new SuggestionRow().init(title, null, valueText));
        }

        {
            // Days Until 2nd Delivery
            String title           = getActivity().getString(R.string.days_to_2nd_delivery_);
            String valueText       = wholeNumberDecimalFormatter.format(suggestionContext.daysOpenUntilSecondDelivery);

            suggestionSection.rows.add(new SuggestionRow().init(title, null, valueText));
        }



        // ABU / Safety stock
        double extraADUFigure              = (orderItem.getExtraADUQuantity() == null) ? 0.0 : orderItem.getExtraADUQuantity();
        String extraADUNumberText          = decimalFormatter.format(extraADUFigure);
        String dailyConsumptionNumberText  = decimalFormatter.format((orderItem.getEstimatedDailyConsumption() == null) ? 0.0 : orderItem.getEstimatedDailyConsumption());
        // The safety stock day count from the context is shown with zero decimals.
        String extraADUDayCountNumberText  = wholeNumberDecimalFormatter.format(suggestionContext.extraADUDecimal);

        {
            // Extra/ABU Quantity ADU (0.38) * (safety stock days 0) = s
            String title           = String.format(getActivity().getString(R.string.extra_quantity_s_s_), dailyConsumptionNumberText, extraADUDayCountNumberText);
            suggestionSection.rows.add(new SuggestionRow().init(title, null, extraADUNumberText));
        }

        String minimumQuantityLabelText;
        // Selects between the two minimum-quantity explanations; each branch sets
        // minimumQuantityLabelText before it is used below.
        if (suggestionContext.useNewSuggestionCalculation) {

            // Estimated On Hand minus estimated consumption until delivery
            BigDecimal estimatedConsumptionUntilDelivery = (orderItem.getEstimatedConsumptionUntilNextDelivery() != null) ?
                    OrderManager.convertDoubleToBigDecimal(orderItem.getEstimatedConsumptionUntilNextDelivery()) : BigDecimal.ZERO;

            // The net is on hand minus consumption until the next delivery, floored at zero. For
            // example, 3.0 on hand against 4.2 consumption gives -1.2, which becomes 0; 5.0
            // against 1.3 gives 3.7, which is then rounded.
            BigDecimal netConsumptionUntilNextDelivery = onHandQuantityFigure.subtract(estimatedConsumptionUntilDelivery);

            BigDecimal netConsumption;

            if (netConsumptionUntilNextDelivery.compareTo(BigDecimal.ZERO) < 0) {
                netConsumption = BigDecimal.ZERO;
            } else {
                netConsumption = netConsumptionUntilNextDelivery;
            }

            // Rounded by OrderRoundingHelper using quarterRoundingAmount and the order's on-hand
            // rounding behaviour.
            BigDecimal roundedNetConsumption = OrderManager.OrderRoundingHelper.round(netConsumption, OrderManager.OrderRoundingHelper.quarterRoundingAmount, suggestionContext.onHandRoundingBehavior);

            BigDecimal minimumSafeValue = roundedNetConsumption;
            // Clamped to zero again after each rounding, so the displayed delivery estimate is
            // never negative.
            if (minimumSafeValue.compareTo(BigDecimal.ZERO) < 0) {
                minimumSafeValue = BigDecimal.ZERO;
            }

            BigDecimal minimumRoundedValue = OrderManager.OrderRoundingHelper.round(minimumSafeValue, OrderManager.OrderRoundingHelper.quarterRoundingAmount, suggestionContext.onHandRoundingBehavior);
            if (minimumRoundedValue.compareTo(BigDecimal.ZERO) < 0) {
                minimumRoundedValue = BigDecimal.ZERO;
            }

            // This text is both the row value and the on-hand argument of the minimum quantity
            // formula below.
            String onHandDeliveryEstimateText = decimalFormatter.format(minimumRoundedValue);

            String onHandPredictionTitle = getString(R.string.on_hand_delivery_estimate);
            suggestionSection.rows.add(new SuggestionRow().init(onHandPredictionTitle, null, onHandDeliveryEstimateText));

            Double parLevel = orderItem.parLevel();
            // A null or zero par level means the minimum comes from consumption between
            // deliveries; any other value uses the par level.
            if ((parLevel == null) || (parLevel == BigDecimal.ZERO.doubleValue())) {
                // intValue drops any fractional part of the day count for display.
                int daysOpenBetweenDelivery          = suggestionContext.daysOpenBetweenDeliveryDates.intValue();
                String daysOpenBetweenDeliveryString = String.valueOf(daysOpenBetweenDelivery);
                suggestionSection.rows.add(new SuggestionRow().init(getString(R.string.days_between_deliveries), null, daysOpenBetweenDeliveryString));

                // Days between deliveries times daily use, with a missing daily use counted as 0;
                // for example 7 days × 0.38 gives 2.66.
                BigDecimal estimatedConsumptionBetweenDeliveries = suggestionContext.daysOpenBetweenDeliveryDates.multiply(OrderManager.convertDoubleToBigDecimal(orderItem.getEstimatedDailyConsumption() != null ? orderItem.getEstimatedDailyConsumption() : 0.0));
                String estimatedConsumptionBetweenDeliveriesString = decimalFormatter.format(estimatedConsumptionBetweenDeliveries);
                suggestionSection.rows.add(new SuggestionRow().init(getString(R.string.consumption_between_deliveries), null, estimatedConsumptionBetweenDeliveriesString));

                minimumQuantityLabelText = String.format(getActivity().getString(R.string.min_quantity_s_s_s_),
                                                                 estimatedConsumptionBetweenDeliveriesString,
                                                                 extraADUNumberText,
                                                                 onHandDeliveryEstimateText);
            } else {
                // With a par level, the formula label uses the par level in place of consumption
                // between deliveries.
                String title2 = getString(R.string.par_level);
                String parLevelValueText = decimalFormatter.format(parLevel);
                suggestionSection.rows.add(new SuggestionRow().init(title2, null, parLevelValueText));

                minimumQuantityLabelText = String.format(getActivity().getString(R.string.min_quantity_s_s_s_),
                        parLevelValueText,
                        extraADUNumberText,
                        onHandDeliveryEstimateText);
            }
        } else {
            Double parLevel = orderItem.parLevel();
            // In the legacy display, no par level means the need until the second delivery is
            // shown, and a par level means the need until the next delivery plus a par level row.
            if ((parLevel == null) || (parLevel == BigDecimal.ZERO.doubleValue())) {
                String untilSecondDeliveryNumberText = decimalFormatter.format(orderItem.getEstimatedConsumptionUntilSecondDelivery());

                // Needed until 2nd delivery
                String needOverNextTwoDeliveryPeriodsTitle = getString(R.string.needed_until_2nd_delivery_s_s_);
                // With no order, the day count shows as a plain "0" rather than through the
                // formatter.
                String pendingOpenDayCountString = (orderItem.getOrder() == null) ? BigDecimal.ZERO.toString() :
                        decimalFormatter.format(orderItem.getOrder().getDaysOpenUntilSecondDelivery());
                String needOverNextTwoDeliveryPeriodsFormat = String.format(needOverNextTwoDeliveryPeriodsTitle, pendingOpenDayCountString, dailyConsumptionNumberText);
                suggestionSection.rows.add(new SuggestionRow().init(needOverNextTwoDeliveryPeriodsFormat, null, untilSecondDeliveryNumberText));

                // Minimum quantity (needed until 2nd delivery) + (pending safety stock days) - On Hand
                minimumQuantityLabelText = String.format(getActivity().getString(R.string.min_quantity_s_s_s_),
                                                                 untilSecondDeliveryNumberText,
                                                                 extraADUNumberText,
                                                                 estimatedOnHandNumberText);
            } else {
                // A missing consumption figure is formatted as zero.
                String untilNextDeliveryNumberText = decimalFormatter.format((orderItem.getEstimatedConsumptionUntilNextDelivery() == null) ? BigDecimal.ZERO : orderItem.getEstimatedConsumptionUntilNextDelivery());

                // Need prediction until next delivery n (case|bots|etc)
                String needOverNextDeliveryPeriodTitle = getString(R.string.needed_until_delivery_s_s_);
                String needOverNextDeliveryPeriodFormat;
                String pendingOpenDayCountString = (orderItem.getOrder() == null) ? decimalFormatter.format(BigDecimal.ZERO) :
                        decimalFormatter.format(orderItem.getOrder().getDaysOpenUntilNextDelivery());
                needOverNextDeliveryPeriodFormat = String.format(needOverNextDeliveryPeriodTitle, pendingOpenDayCountString, dailyConsumptionNumberText);
                suggestionSection.rows.add(new SuggestionRow().init(needOverNextDeliveryPeriodFormat, null, untilNextDeliveryNumberText));

                // Par level
                String title2 = getString(R.string.par_level_);
                // The par level row follows the need-until-next-delivery row.
                String parLeveNumberText = decimalFormatter.format(parLevel);
                suggestionSection.rows.add(new SuggestionRow().init(title2, null, parLeveNumberText));

                minimumQuantityLabelText = String.format(getActivity().getString(R.string.min_quantity_s_s_s_),
                        untilNextDeliveryNumberText,
                        extraADUNumberText,
                        estimatedOnHandNumberText);
            }
        }

        // Minimum quantity (needed until 2nd delivery) + (pending safety stock days) - On Hand
        String minimumSuggestedQuantityNumberText = decimalFormatter.format((orderItem.getMinimumSuggestedQuantity() == null) ? 0.0 : orderItem.getMinimumSuggestedQuantity());
        // The label is the formula text from whichever branch ran; the value is the item's stored
        // minimum suggested quantity, or 0 when that is missing.
        suggestionSection.rows.add(new SuggestionRow().init(minimumQuantityLabelText, null, minimumSuggestedQuantityNumberText));



        // All adjustment
        {
            // The overall percentage comes from the order's settings, and the quantity it adds
            // comes from the item; a missing quantity shows as 0.
            double increasePercent            = orderItem.getOrder().getSettings().getIncreasePercent();
            String allAdjustmentPercentText   = Utilities.getUtilities().localePercentNumberFormatter(increasePercent);

            double allAdjustmentDoubleValue   = (orderItem.getIncreasePercentQuantity() == null) ? 0.0 : orderItem.getIncreasePercentQuantity();
            String allAdjustmentQuantityText  = decimalFormatter.format(allAdjustmentDoubleValue);

            String adjustmentTitle = String.format(getActivity().getString(R.string.all_adjustment_s_), allAdjustmentPercentText);
            suggestionSection.rows.add(new SuggestionRow().init(adjustmentTitle, null, allAdjustmentQuantityText));
        }

        // Category adjustment
        {
            // The category, location and product blocks follow the same pattern: a percentage in
            // the title and the matching added quantity as the value, each shown as 0 when
            // missing.
            double categoryPercentDoubleValue   = (orderItem.getCategoryPercent() == null) ? 0.0 : orderItem.getCategoryPercent();
            String categoryPercentText          = Utilities.getUtilities().localePercentNumberFormatter(categoryPercentDoubleValue);

            double categoryPercentQuantityDouble  = (orderItem.getCategoryIncreasePercentQuantity() == null) ? 0.0 : orderItem.getCategoryIncreasePercentQuantity();
            String categoryPercentQuantityText    = decimalFormatter.format(categoryPercentQuantityDouble);

            String adjustmentTitle = String.format(getActivity().getString(R.string.category_adjustment_s_), categoryPercentText);
            suggestionSection.rows.add(new SuggestionRow().init(adjustmentTitle, null, categoryPercentQuantityText));
        }


        // Location adjustment
        {
            double locationPercentDoubleValue    = (orderItem.getLocationPercent() == null) ? 0.0 : orderItem.getLocationPercent();
            String locationPercentText           = Utilities.getUtilities().localePercentNumberFormatter(locationPercentDoubleValue);

            double locationPercentQuantityDoubleValue    = (orderItem.getLocationIncreasePercentQuantity() == null) ? 0.0 : orderItem.getLocationIncreasePercentQuantity();
            String locationPercentQuantityText           = decimalFormatter.format(locationPercentQuantityDoubleValue);

            String adjustmentTitle = String.format(getActivity().getString(R.string.location_adjustment_s_), locationPercentText);
            suggestionSection.rows.add(new SuggestionRow().init(adjustmentTitle, null, locationPercentQuantityText));
        }


        // Product adjustment
        {
            double productPercentDoubleValue     = (orderItem.getProductIncreasePercent() == null) ? 0.0 : orderItem.getProductIncreasePercent();
            String productPercentText            = Utilities.getUtilities().localePercentNumberFormatter(productPercentDoubleValue);

            String territoryPercentQuantityText;
            // Holds the product adjustment quantity, formatted without a null fallback.
            territoryPercentQuantityText        = decimalFormatter.format(orderItem.getProductIncreasePercentQuantity());


            String adjustmentTitle = String.format(getActivity().getString(R.string.product_adjustment_s_), productPercentText);
            suggestionSection.rows.add(new SuggestionRow().init(adjustmentTitle, null, territoryPercentQuantityText));
        }


        // Suggested quantity
        {
            String title2 = getActivity().getString(R.string.suggested_quantity_);
            // Closes the section with the item's stored suggested quantity.
            String suggestedQuantityNumberText = decimalFormatter.format(orderItem.getSuggestedQuantity());
            suggestionSection.rows.add(new SuggestionRow().init(title2, null, suggestedQuantityNumberText));
        }


        return suggestionSection;
    }

    /**
     * Returns null when the item has no split info for the measure type, and the caller then skips
     * the row. Otherwise the label is the split info name and the value is the case factor
     * inserted into the per-case string.
     */
    private Pair<String, String> splitInfoLabelAndValueWithOrderItem(OrderItemEntity orderItem, ProductMeasureType measureType) {
        Pair<String, String> labelAndValue = null;

        OrderItemSplitInfo splitInfo = OrderManager.splitInfoFromOrderItem(orderItem, measureType);
        if (splitInfo != null) {
            String label = splitInfo.getName();

            // "#.##" drops trailing zeros and keeps at most two decimals, so a factor of 12.0
            // shows as "12" and 2.5 shows as "2.5".
            DecimalFormat wholeNumberDecimalFormatter = new DecimalFormat("#.##");
            String factorText = wholeNumberDecimalFormatter.format(splitInfo.getCaseFactor());
            String value = String.format(getString(R.string.s_per_case), factorText);

            labelAndValue = new Pair<>(label, value);
        }

        return labelAndValue;
    }

    /**
     * Returns nilReplacementText for a null number; otherwise it formats the value's double form
     * with the given formatter.
     */
    private String stringFromBigDecimalNumber(BigDecimal numberValue, DecimalFormat decimalFormatter, String nilReplacementText) {
        String text = nilReplacementText;

        if (numberValue != null) {
            double     doubleValue = numberValue.doubleValue();
            text = decimalFormatter.format(doubleValue);
        }

        return text;
    }


    // MARK: - Info rows
    private void updateNoteInfoLabel(OrderItemEntity orderItem, OrderManager.OrderSuggestionContext suggestionContext) {
        String text = "";

        switch (suggestionContext.onHandRounding) {
            case None:
                text = getActivity().getString(R.string.estimated_on_hand_is_not_rounded);
                break;

            case Up:
                text = getActivity().getString(R.string.estimated_on_hand_is_rounded_up_to_closest_0_25);
                break;

            case Down:
                text = getActivity().getString(R.string.estimated_on_hand_is_rounded_down_to_closest_0_25);
                break;
        }
        text = text + "\n";

        // A null or zero threshold selects the default box-rounding sentence; otherwise the
        // threshold is shown with two decimals inside the sentence.
        if ((suggestionContext.suggestedQuantityRoundingThreshold != null) && (suggestionContext.suggestedQuantityRoundingThreshold.compareTo(BigDecimal.ZERO) != 0)) {
            String number = Utilities.getUtilities().localeTwoDecimalFormatter(suggestionContext.suggestedQuantityRoundingThreshold.doubleValue());

            text = new StringBuilder(text)
                    .append(String.format(getActivity().getString(R.string.suggested_quantity_is_rounded_up_above_s), number))
                    .toString();

        } else {
            text = new StringBuilder(text)
                    .append(getActivity().getString(R.string.suggested_quantity_is_rounded_up_to_closest_box))
                    .toString();
        }

        noteInfoLabel.setText(text);
    }


    // MARK: - suggestion rows


    @SuppressLint("InflateParams")
    public class SuggestionSection {
        /**
         * Header text and header height in pixels, followed by the rows rendered under that header
         * in list order.
         */
        public String title;
        public float height;

        public List<SuggestionRow> rows = new ArrayList<>();
    }

    public class SuggestionRow {
        public String label;
        public String html;
        public String value;

        /**
         * Returns this so a row can be built and added in one expression.
         */
        public SuggestionRow init(String label, String html, String value) {
            this.html = html;
            this.label = label;
            this.value = value;

            return this;
        }

        /**
         * Same assignments as init without a return value; the subclasses use it to fill the
         * shared fields.
         */
        public void setValues(String label, String html, String value) {
            this.label = label;
            this.html = html;
            this.value = value;
        }
    }

    /**
     * Adds a date column; its label text is stored in html with an empty label, so the renderer
     * always parses it as markup.
     */
    public final class HistoryRow extends SuggestionRow {
        public String date;

        public HistoryRow initWithDate(String date, String label, String value) {
            this.date = date;
            super.setValues("", label, value);

            return this;
        }

        /**
         * Here the first argument is stored as the date, and the label is always set to an empty
         * string.
         */
        @Override
        public SuggestionRow init(String date, String html, String value) {
            this.date = date;
            super.setValues("", html, value);

            return this;
        }
    }

    /**
     * Carries a period summary, which the renderer reads only when it is non-null; label and value
     * are left empty.
     */
    public final class PeriodSummaryRow extends SuggestionRow {
        public OrderPeriodSummary summary;

        public PeriodSummaryRow init(OrderPeriodSummary summary) {
            this.summary = summary;
            super.init("", null, "");

            return this;
        }
    }

    /**
     * Holds only the warning message; label, html and value stay null because the warning renderer
     * reads only message.
     */
    public final class WarningRow extends SuggestionRow {
        public String message;

        public WarningRow(String message) {
            this.message = message;
        }
    }

}
