/*
 * Shows an inventory entry screen for one location item: a table of measure rows grouped into
 * sections, each row showing a measure name, composition text, entered quantity and a product
 * summary total, with plus and minus steppers. Tapping a row selects it and, depending on its
 * entry type, links the shared calculator keyboard either to the row's quantity field or to a
 * catch-weight list with one field per weight. Selection state lives on the row holders in
 * measureEntryMap, and the selected cell is found by scanning for the holder whose flag is set.
 * Edits are handed out through the listener and delegate fields rather than stored here, and every
 * displayed value is re-read from Realm by inventoryId. attachCalculator must run before any row
 * is selected, and reloadWithLocationItem builds the tables.
 */
package com.bridabex.inventoryapp.inventoryView.inventoryentryview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.MeasureEntryType;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureItem;
import com.bridabex.inventoryapp.itemCalculation.ProductMeasureSection;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.utilities.CalculatorKeyboardListener;
import com.bridabex.inventoryapp.utilities.CollectionUtils;
import com.bridabex.inventoryapp.utilities.DecimalStringValidator;
import com.bridabex.inventoryapp.utilities.QuantityGroup;
import com.bridabex.inventoryapp.utilities.SubwayLog;
import com.bridabex.inventoryapp.utilities.Utilities;
import com.bridabex.inventoryapp.utilities.ZYLog;
import com.bridabex.inventoryapp.widget.CalcKeyboard;
import com.bridabex.inventoryapp.widget.DecrementButton;
import com.bridabex.inventoryapp.widget.IncrementButton;
import com.bridabex.inventoryapp.widget.RoundStepperButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CalculatorKeyboardListener so it can be given to the keyboard as the listener for
 * Quantity rows; Weights rows get a CatchWeightCalculatorListener instead.
 */
public class InventoryEntryView extends RelativeLayout implements CalculatorKeyboardListener {
    /**
     * Holds the section headers and measure rows; it is looked up in reloadWithLocationItem, so it
     * stays null until that runs.
     */
    public LinearLayout measureTableView;
    /**
     * Holds the catch-weight rows of the selected Weights measure; it is hidden unless such a row
     * is selected.
     */
    public LinearLayout weightsTableView;
    /**
     * Only the id is kept; each method that needs the Inventory fetches it again from Realm by
     * this id.
     */
    public int inventoryId;
    public RelativeLayout calculatorLayout;
    public CalcKeyboard calculatorKeyboard;
    /**
     * Section and row indexes into this list form the IndexPath keys of measureEntryMap and are
     * captured by each row's listeners.
     */
    public List<ProductMeasureSection> productMeasureSections = new ArrayList<>();
    public InventoryEntryHelper inventoryEntryHelper = new InventoryEntryHelper();
    public ScrollDelegate scrollDelegate;
    /**
     * Per-product summary totals, rebuilt by updateQuantitySummary and read by measureViewInfo to
     * fill each row's total text.
     */
    public Map<Product, QuantityGroup> summaryTotalLookup = new HashMap<>();
    /**
     * Filled by drawProductMeasureRows, and the only record of which row is selected, through each
     * holder's selected flag.
     */
    public Map<IndexPath, MeasureEntryHolder> measureEntryMap = new HashMap<>();

    public LayoutInflater inflater;
    public Context context;
    public IncrementControlListener incrementControlListener = null;
    public CalculatorDelegate calculatorDelegate = null;
    public UpdateWeightsListener updateWeightsListener = null;
    /**
     * Weight field that last gained focus; CatchWeightCalculatorListener and the placeholder check
     * both act on it.
     */
    public EditText currentCatchWeightRow;


    /**
     * Returns a copy, so callers iterate a list that is separate from the map.
     */
    private List<MeasureEntryHolder> allEntries() {
        return new ArrayList<>(measureEntryMap.values());
    }

    /**
     * Caches the child views of one inflated measure row; the row view's tag points back to this
     * holder.
     */
    public class MeasureEntryHolder {

        public final View rowView;
        public final TextView nameView;
        public final TextView totalView;
        public final EditText quantityField;
        public final TextView summaryView;
        public final IncrementButton plusButton;
        public final DecrementButton minusButton;
        public final View lastSectionView;
        public final View placeHolderView;
        /**
         * Changed only through setSelected; selectedCell returns the first holder it meets with
         * this flag set.
         */
        public boolean selected;

        public MeasureEntryHolder(RelativeLayout row) {
            rowView = row;
            nameView = row.findViewById(R.id.txtItem);
            totalView = row.findViewById(R.id.txtTotal);
            quantityField = row.findViewById(R.id.txtResult);
            summaryView = row.findViewById(R.id.itemResult);
            plusButton = row.findViewById(com.bridabex.GoVentory.R.id.plus);
            minusButton = row.findViewById(R.id.minus);
            lastSectionView = row.findViewById(R.id.last_section);
            placeHolderView = row.findViewById(R.id.place_holder);

            // Lets code that has only the row view reach its holder.
            rowView.setTag(this);

            nameView.setBackgroundDrawable(Brand.shared().background.inventoryItemBackgroundSelector(context));
            quantityField.setBackgroundDrawable(Brand.shared().background.inventoryItemQuantityBackgroundSelector(context));

            nameView.setTextColor(Brand.shared().colorList.inventoryColorStateList());
            quantityField.setTextColor(Brand.shared().colorList.quantityTextColorStateList());
            totalView.setTextColor(Brand.shared().colorList.convFactorTextColorStateList());
            summaryView.setTextColor(Brand.shared().colorList.summaryQuantityTextColorStateList());
        }

        /**
         * Copies the flag onto the four text views so their selected-state styling follows; the
         * steppers and the row view itself are left as they are.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            nameView.setSelected(selected);
            totalView.setSelected(selected);
            quantityField.setSelected(selected);
            summaryView.setSelected(selected);
        }

        /**
         * Enabled and disabled steppers share the same border color and differ only in fill color.
         */
        public final void styleStepper(RoundStepperButton button, boolean enabled) {
            button.setEnabled(enabled);
            button.setButtonColor(
                    enabled
                            ? Brand.shared().color.invEntryIncDecButtonBackground
                            : Brand.shared().color.invEntryIncDecButtonDisabled,
                    Brand.shared().color.invEntryIncDecButtonBorder
            );
        }

        /**
         * Fills the row from a ProductMeasureInfo and wires its listeners to the given IndexPath;
         * drawProductMeasureRows calls it once for each freshly inflated row, after the holder is
         * put into measureEntryMap.
         */
        public final void bind(ProductMeasureInfo productMeasure, IndexPath indexPath) {

            // Only Quantity measures whose location item is not hidden are editable; a Weights
            // measure, or any measure on a hidden item, gets disabled text views and disabled
            // steppers.
            final boolean allowedToEdit = productMeasure.entryType.equals(MeasureEntryType.Quantity) && !productMeasure.getLocationItem().isHidden();
            // Steppers start visible whatever the row's editability; they are only disabled
            // further down.
            plusButton.setVisibility(VISIBLE);
            minusButton.setVisibility(VISIBLE);

            final MeasureViewInfo viewInfo = measureViewInfo(productMeasure);

            nameView.setText(viewInfo.title);
            totalView.setText(viewInfo.composition);
            quantityField.setText(viewInfo.quantity);
            summaryView.setText(viewInfo.total);

            plusButton.setOnClickListener(v -> incrementAction(indexPath));

            minusButton.setOnClickListener(v -> decrementAction(indexPath));

            // Both the placeholder and the last section go through measureHasFocus, which either
            // closes the current selection or selects this row.
            placeHolderView.setOnClickListener(v -> measureHasFocus(indexPath));

            lastSectionView.setOnClickListener(v -> measureHasFocus(indexPath));

            // Decimal numeric input; values typed on the calculator arrive through
            // onUpdateCalculatorValue, which sets this field's text.
            quantityField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            Utilities.setShowInputOnFocus(quantityField, false);
            // The watcher is added after the initial setText above, so binding the row does not
            // fire it.
            quantityField.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Every change rebuilds the whole summaryTotalLookup from Realm and then re-reads
                // this row's composition and total; the quantity text itself is left untouched,
                // and other rows' totals are not refreshed here.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateQuantitySummary();
                    ProductMeasureItem productMeasureItem = productMeasureItem(indexPath);
                    MeasureViewInfo viewInfo = measureViewInfo(productMeasureItem.getInfo());
                    totalView.setText(viewInfo.composition);
                    summaryView.setText(viewInfo.total);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // placeHolderView and lastSectionView are not disabled, so a non-editable row can
            // still be tapped to select it.
            nameView.setEnabled(allowedToEdit);
            totalView.setEnabled(allowedToEdit);
            quantityField.setEnabled(allowedToEdit);
            summaryView.setEnabled(allowedToEdit);
            styleStepper(plusButton, allowedToEdit);
            styleStepper(minusButton, allowedToEdit);
        }
    }

    /**
     * Both constructors share doInitialize; the table views are not found until
     * reloadWithLocationItem.
     */
    public InventoryEntryView(Context context) {
        super(context);
        doInitialize(context);
    }

    public InventoryEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInitialize(context);
    }

    private void doInitialize(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before any row is selected, committed or stepped, because those paths
     * dereference calculatorLayout and calculatorKeyboard.
     */
    public void attachCalculator(RelativeLayout calculatorLayout, CalcKeyboard calcKeyboard) {
        this.calculatorLayout = calculatorLayout;
        this.calculatorKeyboard = calcKeyboard;
    }

    /**
     * Rebuilds both tables from scratch, discarding old rows, weight rows and map entries, so any
     * selection is lost. Sections after the first get a bold italic header with the section's
     * location product name; for example, three sections give headers before sections 1 and 2
     * only, and a single section gets none.
     */
    private void drawProductMeasureRows() {
        measureTableView.removeAllViews();

        weightsTableView.removeAllViews();
        weightsTableView.setVisibility(GONE);

        measureEntryMap.clear();
        for (int section = 0; section < numberOfSections(); section++) {
            final ProductMeasureSection productMeasureSection = productMeasureSections.get(section);
            if (productMeasureSections.size() > 1 && section > 0) {
                TextView locationName = new TextView(context);
                locationName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.header_2_text_size));
                locationName.setTypeface(null, Typeface.BOLD_ITALIC);
                locationName.setTextColor(Color.BLACK);
                locationName.setText(productMeasureSection.getLocationItem().getProduct().getName());
                locationName.setMaxLines(1);
                // Header views are tagged with their section index.
                locationName.setTag(section);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only a left margin is applied to the header.
                linearParams.setMargins((int) getDimension(R.dimen.unit_35), 0, 0, 0);
                locationName.setLayoutParams(linearParams);
                measureTableView.addView(locationName);
            }

            for (int row = 0; row < numberOfRowsInSection(section); row++) {
                final ProductMeasureInfo productMeasure = productMeasureItem(section, row).getInfo();
                // This same IndexPath instance becomes the map key and is captured by the row's
                // click and text listeners.
                IndexPath indexPath = new IndexPath(row, section);
                MeasureEntryHolder measureEntry = inflateMeasureRow(inflater, measureTableView);

                measureEntryMap.put(indexPath, measureEntry);
                measureEntry.bind(productMeasure, indexPath);
            }
        }
    }

    /**
     * Resources.getDimension returns pixels, which is why text sizes use COMPLEX_UNIT_PX and
     * margins are cast to int.
     */
    private float getDimension(int header_2_text_size) {
        return getResources().getDimension(header_2_text_size);
    }

    private void decrementAction(IndexPath indexPath) {
        incrementValue(indexPath, false);
    }

    private void incrementAction(IndexPath indexPath) {
        incrementValue(indexPath, true);
    }

    /**
     * Before stepping, the selected cell is checked with shouldEndEdit, then committed and the
     * keyboard dismissed; commit and dismiss run even when the check fails, and only the step is
     * skipped. The step itself is left to incrementControlListener, which gets the direction, the
     * entry id and the row's quantity field.
     */
    private void incrementValue(IndexPath indexPath, boolean increment) {
        SubwayLog.i("increment: %s", increment ? "true" : "false");
        Log.d("test", String.format("Inc/Dec button pressed at : %d", new Date().getTime()));
        final MeasureEntryHolder measureHolder = measureEntryAt(indexPath);
        // Positions with no drawn row are ignored.
        if (measureHolder == null) return;

        boolean didEnd = shouldEndEdit();
        commitCurrentCell();
        dismissKeyboard();

        if (!didEnd) return;
        final ProductMeasureItem productMeasure = productMeasureItem(indexPath);
        final Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        final InventoryEntryId inventoryEntryId = new InventoryEntryId(inventory, productMeasure.getInfo().getLocationItem(), productMeasure.getInfo().getProductMeasure());

        if (incrementControlListener != null) {
            incrementControlListener.incrementValue(increment, inventoryEntryId, measureHolder.quantityField);
        }
    }

    private MeasureEntryHolder inflateMeasureRow(LayoutInflater inflater, LinearLayout table) {
        // Inflated without a parent, so the row takes default layout params from the table's
        // addView.
        RelativeLayout rowView = (RelativeLayout) inflater.inflate(R.layout.inventory_item_measure_row, null);
        MeasureEntryHolder entry = new MeasureEntryHolder(rowView);
        table.addView(rowView);
        return entry;
    }

    /**
     * These lookups assume section and row are in range; an out-of-range index throws from the
     * list.
     */
    private int numberOfRowsInSection(int section) {
        return productMeasureSections.get(section).getProductMeasureItems().size();
    }

    private int numberOfSections() {
        return productMeasureSections.size();
    }

    private ProductMeasureItem productMeasureItem(int section, int row) {
        return productMeasureSections.get(section).getProductMeasureItems().get(row);
    }

    private ProductMeasureItem productMeasureItem(IndexPath indexPath) {
        return productMeasureItem(indexPath.section, indexPath.row);
    }

    /**
     * Visibility is taken from the container, which slideIn sets at animation start and slideOut
     * clears only at animation end, so it still reads visible while sliding out.
     */
    private boolean isKeyboardVisible() {
        return calculatorLayout.getVisibility() == VISIBLE;
    }

    /**
     * Slides the calculator from one full own height below its place up into place over 350 ms;
     * fillAfter holds the end position until clearAnimation runs at the end.
     */
    private void slideIn() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0
        );

        animation.setDuration(350);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);

        calculatorLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                calculatorLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calculatorLayout.clearAnimation();
                SelectedCell selectedCell = selectedCell();
                // In portrait, once the calculator is in, the selected row is passed to
                // scrollDelegate so it is brought into view.
                if (selectedCell != null && MainActivity.isPortrait) {
                    final View rowView = selectedCell.entry.rowView;
                    if (scrollDelegate != null) scrollDelegate.ensureVisible(rowView);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Entry point used by showKeyboard.
     */
    private void slideInCalculator() {
        slideIn();
    }

    /**
     * Reverse of slideIn, from its place to one own height down; the layout is set GONE only at
     * the end.
     */
    private void slideOut() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f
        );

        animation.setDuration(350);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);

        calculatorLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                calculatorLayout.setVisibility(GONE);
                calculatorLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The four display strings of one row; an empty string stands for a missing value.
     */
    public class MeasureViewInfo {
        public String title;
        public String composition;
        public String quantity;
        public String total;

        public MeasureViewInfo(String title, String composition, String quantity, String total) {
            this.title = title;
            this.composition = composition;
            this.quantity = quantity;
            this.total = total;
        }
    }

    /**
     * The quantity comes from this location's inventory item whose product measure equals the
     * row's, and the total from summaryTotalLookup for the product, chosen by the measure's type.
     * Either becomes an empty string when the item, summary, group quantity or formatted text is
     * missing, so current totals depend on updateQuantitySummary having run first.
     */
    private MeasureViewInfo measureViewInfo(final ProductMeasureInfo productMeasureInfo) {
        final ProductMeasure productMeasure = productMeasureInfo.getProductMeasure();
        final Product product = productMeasure.getProduct();
        String title = ProductManager.productMeasureName(productMeasure);
        final Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        // The first matching item wins if several share the measure.
        final InventoryItem inventoryItem = (InventoryItem) CollectionUtils.findFirstWithPredicate(
                inventoryEntryHelper.inventoryItems(inventory, productMeasureInfo.getLocationItem()),
                new CollectionUtils.PredicateBlock() {
                    @Override
                    public boolean callback(Object element) {
                        return ((InventoryItem) element).getProductMeasure().equals(productMeasure);
                    }
                });

        String quantity = "";
        if (inventoryItem != null) {
            String quantityNumber = inventoryEntryHelper.quantityNumberFormatter(inventoryItem.getQuantity());
            quantity = quantityNumber != null ? quantityNumber : "";
        }

        String composition = InventoryManager.compositionTextForInventory(inventory, productMeasure);
        String total = "";
        QuantityGroup productSummary = summaryTotalLookup.get(product);
        if (productSummary != null) {
            Double quantityInGroup = InventoryManager.quantityInQuantityGroup(productSummary, productMeasure.measureType());
            if (quantityInGroup != null) {
                String summaryText = inventoryEntryHelper.quantityNumberFormatter(quantityInGroup);
                total = summaryText != null ? summaryText : "";
            }
        }

        return new MeasureViewInfo(title, composition, quantity, total);
    }

    /**
     * Main entry point: finds both tables, records the inventory id, builds sections from the
     * location item (none for null), then computes summaries before drawing, since drawing reads
     * summaryTotalLookup. A null inventory throws at getId.
     */
    public void reloadWithLocationItem(Inventory inventory, LocationItem locationItem) {
        measureTableView = findViewById(R.id.productMeasureTable);
        weightsTableView = findViewById(R.id.weightTable);
        inventoryId = inventory.getId();
        if (locationItem != null) {
            productMeasureSections = ProductMeasureSection.makeProductMeasureSections(locationItem);
        } else {
            productMeasureSections = new ArrayList<>();
        }

        updateQuantitySummary();
        drawProductMeasureRows();

        Log.d("test", new StringBuilder().append("finished reloading inv view at ").append(new Date().getTime()).toString());
    }

    /**
     * One summary per section product; sections sharing a product write the same map key.
     */
    private void updateQuantitySummary() {
        Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);

        summaryTotalLookup.clear();
        for (ProductMeasureSection section : productMeasureSections) {
            Product product = section.getProduct();
            summaryTotalLookup.put(product, ProductManager.productInventorySummaryWithProduct(product, inventory));
        }
    }

    private MeasureEntryHolder measureEntryAt(IndexPath indexPath) {
        return measureEntryMap.get(indexPath);
    }

    /**
     * Works as a toggle: if any row is selected, even another one, the tap commits it, clears all
     * selection, moves focus to this view and dismisses the keyboard, without selecting the tapped
     * row. Only when nothing is selected does the tap focus the row's field and select it; for
     * example, tapping B while A is selected closes A, and a second tap on B selects B.
     */
    private void measureHasFocus(IndexPath indexPath) {
        ZYLog.log("measureHasFocus %s", indexPath);

        SelectedCell selectedCell = selectedCell();
        if (selectedCell != null) {
            commitCellWithCellInfo(selectedCell);
            unSelectAllCells();
            // Moves focus off the quantity field onto this container.
            requestFocus();
            dismissKeyboard();
        } else {
            MeasureEntryHolder measureEntryHolder = measureEntryAt(indexPath);
            if (measureEntryHolder != null) {
                measureEntryHolder.quantityField.requestFocus();
                didSelectRowAt(indexPath);
            }
        }
    }

    private void unSelectAllCells() {
        for (MeasureEntryHolder entryHolder : measureEntryMap.values()) {
            entryHolder.setSelected(false);
        }
    }

    /**
     * Returns false when nothing is selected or the selected measure is neither Quantity nor
     * Weights.
     */
    public boolean commitCurrentCell() {
        SelectedCell selectedCell = selectedCell();
        return selectedCell != null && commitCellWithCellInfo(selectedCell);
    }

    /**
     * The keyboard's validateCalc runs before any field value is handed on.
     */
    private boolean commitCellWithCellInfo(SelectedCell selectedCell) {
        final Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
        calculatorKeyboard.validateCalc();
        final ProductMeasureItem productMeasure = productMeasureItem(selectedCell.path);

        // Quantity rows hand their field to calculatorDelegate and Weights rows gather every
        // weight field; both return true even when no delegate or listener is set.
        if (productMeasure.getInfo().entryType == MeasureEntryType.Quantity) {
            final InventoryEntryId inventoryEntryId = new InventoryEntryId(inventory, productMeasure.getInfo().getLocationItem(), productMeasure.getInfo().getProductMeasure());
            if (calculatorDelegate != null) {
                calculatorDelegate.didEndEditing(selectedCell.entry.quantityField, inventoryEntryId);
            }
            return true;
        } else if (productMeasure.getInfo().entryType == MeasureEntryType.Weights) {
            updateWeightValuesWithCatchWeightTable(new InventoryEntryId(inventory, productMeasure.getInfo().getLocationItem(), productMeasure.getInfo().getProductMeasure()));
            return true;
        }
        return false;
    }

    /**
     * Collects one Double per weight row in table order, skipping rows without a weight field and
     * values that are null or NaN; for example, rows parsing to 1.5, null and 2.0 yield [1.5,
     * 2.0].
     */
    private void updateWeightValuesWithCatchWeightTable(InventoryEntryId inventoryEntryId) {
        List<Double> weights = new ArrayList<>();
        final int childCount = weightsTableView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View row = weightsTableView.getChildAt(i);
            final EditText weightField = row.findViewById(R.id.weightText);
            if (weightField != null) {
                Double weight = Utilities.decimalNumberFromDataString(weightField.getText().toString().trim());
                if (weight != null && !weight.isNaN()) {
                    weights.add(weight);
                }
            }
        }
        updatedWeights(weights, inventoryEntryId);
    }

    /**
     * Nothing is sent when the id or the listener is missing.
     */
    private void updatedWeights(List<Double> weights, InventoryEntryId inventoryEntryId) {
        if (inventoryEntryId != null && updateWeightsListener != null) {
            updateWeightsListener.updateWeights(inventoryEntryId, weights);
        }
    }

    /**
     * Sets up the shared calculator by entry type: None hides weights, detaches the keyboard
     * listener and dismisses it; Quantity makes this view the listener and seeds the keyboard with
     * the field text; Weights shows the weight table, attaches a CatchWeightCalculatorListener,
     * clears the keyboard and rebuilds the weight rows from stored items. setupMeasureEntryCell
     * then settles the selected flag and shows the keyboard if the row is still selected.
     */
    private void didSelectRowAt(IndexPath indexPath) {
        ZYLog.log("didSelectRowAt %s", indexPath);

        final ProductMeasureItem productMeasure = productMeasureItem(indexPath);
        final MeasureEntryHolder measureHolder = measureEntryAt(indexPath);
        if (measureHolder != null) {
            switch (productMeasure.getInfo().entryType) {
                case None:
                    weightsTableView.setVisibility(GONE);
                    changeVisibilityForIncreaseDecreaseButtons(VISIBLE);
                    // None rows are never flagged selected, so setupMeasureEntryCell will not show
                    // the keyboard for them.
                    calculatorKeyboard.setCalcKeyboardListener(null);
                    dismissKeyboard();
                    break;

                case Quantity:
                    weightsTableView.setVisibility(GONE);
                    changeVisibilityForIncreaseDecreaseButtons(VISIBLE);
                    calculatorKeyboard.setCalcKeyboardListener(this);
                    measureHolder.setSelected(true);
                    calculatorKeyboard.setValue(measureHolder.quantityField.getText().toString());
                    break;
                case Weights:
                    weightsTableView.setVisibility(VISIBLE);
                    changeVisibilityForIncreaseDecreaseButtons(GONE);
                    calculatorKeyboard.setCalcKeyboardListener(new CatchWeightCalculatorListener());
                    measureHolder.setSelected(true);

                    // The keyboard starts empty; a weight field gaining focus later seeds it with
                    // that field's value.
                    calculatorKeyboard.setValue("");
                    final Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
                    final InventoryEntryId inventoryEntryId = new InventoryEntryId(inventory, productMeasure);
                    weightsTableViewReloadData(inventoryEntryHelper.weightItems(inventoryEntryId), inventoryEntryId);
                    break;
            }
            setupMeasureEntryCell(measureHolder, productMeasure);
        }
    }

    /**
     * Applies to every row, not just the selected one: a Weights selection hides lastSectionView
     * on all rows, the other types show it again.
     */
    private void changeVisibilityForIncreaseDecreaseButtons(int visibility) {
        List<MeasureEntryHolder> allEntryHolders = allEntries();
        for (MeasureEntryHolder measureEntryHolder : allEntryHolders) {
            measureEntryHolder.lastSectionView.setVisibility(visibility);
        }
    }

    /**
     * A Quantity row stays selected only while its quantity field holds focus, while a Weights row
     * stays selected regardless of focus. Steppers are re-styled from the entry type alone,
     * without the hidden-item check that bind uses.
     */
    private void setupMeasureEntryCell(final MeasureEntryHolder measureHolder, ProductMeasureItem productMeasure) {
        MeasureEntryType entryType = productMeasure.getInfo().entryType;
        boolean selected = measureHolder.selected && (measureHolder.quantityField.hasFocus() || entryType == MeasureEntryType.Weights);
        measureHolder.setSelected(selected);

        final boolean allowedToEdit = entryType == MeasureEntryType.Quantity;
        measureHolder.styleStepper(measureHolder.plusButton, allowedToEdit);
        measureHolder.styleStepper(measureHolder.minusButton, allowedToEdit);

        if (selected) showKeyboard();
    }


    /**
     * Linear scan over the map; HashMap order is unspecified, so if several holders were flagged,
     * which one is returned is not fixed. Returns null when none is selected.
     */
    private SelectedCell selectedCell() {
        for (IndexPath indexPath : measureEntryMap.keySet()) {
            MeasureEntryHolder entry = measureEntryMap.get(indexPath);
            if (entry != null && entry.selected) return new SelectedCell(indexPath, entry);
        }
        return null;
    }


    /**
     * Writing the text fires the row's TextWatcher, which refreshes its composition and total; the
     * cursor is then moved to the end.
     */
    @Override
    public void onUpdateCalculatorValue(String value) {
        SubwayLog.i("calculator updated: %s", value);
        SelectedCell selectedCell = selectedCell();
        if (selectedCell != null) {
            MeasureEntryHolder entry = selectedCell.entry;
            entry.quantityField.setText(value);
            entry.quantityField.setSelection(entry.quantityField.getText().length());
        }
    }


    /**
     * Only portrait slides the calculator in; in landscape nothing is animated here.
     */
    private void showKeyboard() {
        if (MainActivity.isPortrait && !isKeyboardVisible()) {
            slideInCalculator();
        }
    }

    /**
     * The keyboard value is cleared whenever it is visible, but the slide-out runs only in
     * portrait, so in landscape the layout stays visible.
     */
    public void dismissKeyboard() {
        if (isKeyboardVisible()) {
            calculatorKeyboard.setValue("");
            if (MainActivity.isPortrait) {
                slideOut();
            }
        }
    }

    /**
     * Asks calculatorDelegate whether the selected Quantity row may finish editing; returns true
     * when nothing is selected, the row is not Quantity or no delegate is set.
     */
    public boolean shouldEndEdit() {
        SelectedCell selectedCell = selectedCell();
        if (selectedCell != null) {
            final Inventory inventory = RealmService.getInstance().find("id", inventoryId, Inventory.class);
            calculatorKeyboard.validateCalc();
            final ProductMeasureItem productMeasure = productMeasureItem(selectedCell.path);
            if (productMeasure.getInfo().entryType == MeasureEntryType.Quantity) {
                final InventoryEntryId inventoryEntryId = new InventoryEntryId(inventory, productMeasure.getInfo().getLocationItem(), productMeasure.getInfo().getProductMeasure());
                if (calculatorDelegate != null) {
                    return calculatorDelegate.shouldEndEditing(selectedCell.entry.quantityField, inventoryEntryId);
                }
            }
        }
        return true;
    }

    /**
     * Seeds the calculator with the field's trimmed text and makes this field the calculator
     * target; for example, with rows 1.0 and an empty row, focusing the empty row appends another
     * empty row below it.
     */
    private void catchWeightRowGotFocus(EditText weightField, View row, InventoryEntryId inventoryEntryId) {
        String value = weightField.getText().toString().trim();
        weightField.setSelection(weightField.getText().length());
        calculatorKeyboard.setValue(value);

        currentCatchWeightRow = weightField;

        // Keep an empty row at the bottom so another weight can always be entered
        if (isLastRowInTable(weightsTableView, row)) {
            createCatchWeightRowWithWeightItem(new WeightItem(), inventoryEntryId);
        }
        weightField.requestFocus();
        showKeyboard();
    }

    /**
     * Returns null for an empty table.
     */
    private View getLastRowInTable(LinearLayout table) {
        final int childCount = table.getChildCount();
        return childCount > 0 ? table.getChildAt(childCount - 1) : null;
    }

    /**
     * Compares by identity, so only the exact last child view matches.
     */
    private boolean isLastRowInTable(LinearLayout table, View row) {
        final View lastRow = getLastRowInTable(table);
        return lastRow != null && lastRow == row;
    }

    /**
     * Replaces all weight rows with one row per item, in list order.
     */
    private void weightsTableViewReloadData(List<WeightItem> weightItems, InventoryEntryId inventoryEntryId) {
        weightsTableView.removeAllViews();
        for (WeightItem weightItem : weightItems) {
            createCatchWeightRowWithWeightItem(weightItem, inventoryEntryId);
        }
    }

    /**
     * A null value gives an empty field. The row is added first because the margins below are
     * edited on the LinearLayout params that addView assigned.
     */
    private void createCatchWeightRowWithWeightItem(final WeightItem weightItem, final InventoryEntryId inventoryEntryId) {
        final View row = inflater.inflate(R.layout.weight_row, null);
        final EditText weightField = row.findViewById(R.id.weightText);
        final View placeHolder = row.findViewById(R.id.place_holder);

        String inputText = weightItem.value != null ? Utilities.getUtilities().formatNumber(weightItem.value) : null;
        weightField.setText(inputText);
        weightsTableView.addView(row);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) row.getLayoutParams();
        layoutParams.topMargin = (int) getDimension(R.dimen.unit_3);
        layoutParams.bottomMargin = (int) getDimension(R.dimen.unit_3);
        layoutParams.leftMargin = (int) getDimension(R.dimen.unit_2);
        layoutParams.rightMargin = (int) getDimension(R.dimen.unit_2);


        // Focus, whether from a tap or from the placeholder, runs catchWeightRowGotFocus.
        weightField.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                catchWeightRowGotFocus(weightField, row, inventoryEntryId);
            }
        });

        placeHolder.setTag(weightField);
        // Before moving to the tapped field, the current weight field is cleared if its trimmed
        // text is not a valid decimal; the tag holds this row's own field, and requesting focus
        // then fires its focus listener.
        placeHolder.setOnClickListener(v -> {
            final EditText field = (EditText) v.getTag();
            if (currentCatchWeightRow != null) {
                calculatorKeyboard.validateCalc();
                Double validValue = DecimalStringValidator.Companion.validDecimalString(currentCatchWeightRow.getText().toString().trim());
                if (validValue == null) {
                    currentCatchWeightRow.setText("");
                }
            }
            if (field != null) {
                field.requestFocus();
            }
        });
    }

    /**
     * Calculator target while a Weights row is selected: writes each value into whichever weight
     * field last gained focus and puts the cursor at the end.
     */
    public class CatchWeightCalculatorListener implements CalculatorKeyboardListener {
        @Override
        public void onUpdateCalculatorValue(String value) {
            SubwayLog.i("CatchWeightCalculatorListener.onUpdateCalculatorValue: %s", value);
            if (currentCatchWeightRow != null) {
                currentCatchWeightRow.setText(value);
                currentCatchWeightRow.setSelection(currentCatchWeightRow.getText().length());
            }
        }
    }

    /**
     * Position and holder of the selected row, as returned by selectedCell.
     */
    public class SelectedCell {
        public IndexPath path;
        public MeasureEntryHolder entry;

        public SelectedCell(IndexPath path, MeasureEntryHolder entry) {
            this.path = path;
            this.entry = entry;
        }
    }


}
