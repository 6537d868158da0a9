/*
 * Displays one product measure as an inventory entry row. The row holds a measure name, a
 * composition text, a quantity field, an optional summary result and plus/minus stepper buttons.
 * prepareView picks the layout once from the barcodeRow, looseView and isSubOpsTemplate flags, so
 * those flags must be set before it runs. Callers supply data through setProductMeasureInfo,
 * setInventoryItem, setSummaryTotal and setLocationItem, then call fillData, which writes the
 * texts and then runs refreshTotals and refreshState. Taps and focus gains go to a
 * ProductMeasureRowListener, and refreshState re-applies the selection and read-only state to the
 * child views.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.barcode.common.BarcodeProductMeasureItem;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.MeasureEntryType;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.ProductMeasure;
import com.bridabex.inventoryapp.utilities.ProductMeasureRowListener;
import com.bridabex.inventoryapp.utilities.QuantityGroup;
import com.bridabex.inventoryapp.utilities.Utilities;

import app.inventory.util.InventoryUtils;

public class ProductMeasureRow extends RelativeLayout implements View.OnClickListener {


    public Context context;
    public TextView textTotal;
    public TextView textItem;
    public EditText quantityTextField;
    public TextView itemResult;
    public QuantityGroup summaryTotal;
    public ProductMeasureRowListener actionListener;
    public TextView priceButton;
    public BarcodeProductMeasureItem productMeasureItem;
    /**
     * Backs the overridden isSelected and setSelected instead of the View's own selected state;
     * refreshState copies it onto the child views.
     */
    public boolean isSelected = false;
    /**
     * Comes from productMeasureInfo; any value other than Quantity, including null before
     * setProductMeasureInfo runs, makes readOnly return true.
     */
    public MeasureEntryType userEntry;
    public ProductMeasureInfo productMeasureInfo;
    public InventoryItem inventoryItem;
    public ProductMeasure productMeasure;
    /**
     * Selects the barcode layout, which has no price button, hidden icon or product image, and
     * limits refreshState to the selection flags.
     */
    public boolean barcodeRow = false;
    public DecrementButton decrementButton;
    public IncrementButton incrementButton;
    public View buttonContainer;
    /**
     * Holds the quantity text captured when the field gains focus; setLastValue writes it back.
     */
    public String initialValue = "";

    public boolean looseView = false;
    /**
     * Non-barcode rows read this in refreshState without a null check, so it must be set before
     * that runs.
     */
    public LocationItem locationItem;
    public ImageView hiddenIcon;


    public boolean isSubOpsTemplate;
    /**
     * Found only in the sub-ops layout; setProductImage and setProductImageVisibility need that
     * layout.
     */
    public ProductImageView productImage;


    public ProductMeasureRow(Context context) {
        this(context, null);
    }

    /**
     * Both this and the one-argument constructor end in the three-argument constructor, so all
     * flags stay false and the light layout is inflated.
     */
    public ProductMeasureRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers run after super returns, so the two flags are assigned here, after them
     * and before prepareView reads them to pick the layout.
     */
    public ProductMeasureRow(Context context, boolean looseView, boolean isSubOpsTemplate) {
        super(context, null, 0);
        this.looseView = looseView;
        this.isSubOpsTemplate = isSubOpsTemplate;
        prepareView(context);
    }

    /**
     * barcodeRow is set before prepareView so that the barcode layout is inflated.
     */
    public ProductMeasureRow(Context context, AttributeSet attrs, int defStyleAttr, boolean barcodeRow) {
        super(context, attrs, defStyleAttr);
        this.barcodeRow = barcodeRow;
        prepareView(context);
    }

    public ProductMeasureRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        prepareView(context);
    }

    /**
     * Both branches apply the same colour state lists and quantity background; they differ only in
     * the background selector for the item name.
     */
    private void updateBackgrounds(boolean isSubOps) {

        if (isSubOps) {
            textItem.setBackgroundDrawable(Brand
                    .shared().background.subOpsInventoryItemBackgroundSelector(context));
            quantityTextField.setBackgroundDrawable(Brand.shared().background.inventoryItemQuantityBackgroundSelector(context));
            textItem.setTextColor(Brand.shared().colorList.inventoryColorStateList());
            textTotal.setTextColor(Brand.shared().colorList.convFactorTextColorStateList());
            priceButton.setTextColor(Brand.shared().colorList.priceTextColorStateList());
            quantityTextField.setTextColor(Brand.shared().colorList.quantityTextColorStateList());
            itemResult.setTextColor(Brand.shared().colorList.summaryQuantityTextColorStateList());

        } else {
            textItem.setBackgroundDrawable(Brand
                    .shared().background.inventoryItemBackgroundSelector(context));

            quantityTextField.setBackgroundDrawable(Brand
                    .shared().background.inventoryItemQuantityBackgroundSelector(context));
            textItem.setTextColor(Brand.shared().colorList.inventoryColorStateList());

            textTotal.setTextColor(Brand.shared().colorList.convFactorTextColorStateList());
            priceButton.setTextColor(Brand.shared().colorList.priceTextColorStateList());
            quantityTextField.setTextColor(Brand.shared().colorList.quantityTextColorStateList());
            itemResult.setTextColor(Brand.shared().colorList.summaryQuantityTextColorStateList());
        }
    }

    /**
     * An empty initValue in a non-barcode row shows the inventory item's quantity formatted as a
     * float, or blank when there is no item; otherwise initValue is shown as given, even when it
     * is empty in a barcode row. For example, an empty initValue and an item with quantity 2.5
     * shows formatNumber(2.5f).
     */
    public void fillData(Inventory inventory, String initValue) {

        if ((TextUtils.isEmpty(initValue) && !barcodeRow)) {
            // initialize the value from the inventory item for the current measure
            if (inventoryItem != null) {

                quantityTextField.setText(
                        Utilities.getUtilities().formatNumber((float) inventoryItem.getQuantity()));
            } else {
                quantityTextField.setText("");
            }

        } else {
            quantityTextField.setText(initValue);
        }

        // Loose and sub-ops rows echo the field into itemResult; refreshTotals below may overwrite
        // it with the summary total.
        if (looseView || isSubOpsTemplate) {
            itemResult.setText(quantityTextField.getText());
            itemResult.setVisibility(View.VISIBLE);
        }

        // Barcode rows keep their composition text as it is; only other rows rebuild it from the
        // inventory and the measure.
        if (!barcodeRow) {

            textTotal.setText(InventoryManager.compositionTextForInventory(inventory, productMeasure));
        }

        textItem.setText(ProductManager.productMeasureName(productMeasure));

        // Totals come before state because refreshTotals may rewrite the field in sub-ops rows,
        // and refreshState then styles the final texts.
        refreshTotals();


        refreshState();
    }

    public ProductMeasureRowListener getActionListener() {
        return actionListener;
    }

    public InventoryItem getInventoryItem() {
        return inventoryItem;
    }

    public TextView getItemResult() {
        return itemResult;
    }

    public ProductMeasure getProductMeasure() {
        return productMeasure;
    }

    public ProductMeasureInfo getProductMeasureInfo() {
        return productMeasureInfo;
    }

    public QuantityGroup getSummaryTotal() {
        return summaryTotal;
    }

    public TextView getTextItem() {
        return textItem;
    }

    public EditText getTextResult() {
        return quantityTextField;
    }

    public TextView getTextTotal() {
        return textTotal;
    }

    /**
     * Empty means no text or exactly "0"; other spellings of zero, such as "0.0", count as filled.
     */
    public boolean isEmpty() {
        return InventoryUtils.isEditTextEmpty(quantityTextField) || quantityTextField.getText().toString().equalsIgnoreCase("0");
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void onClick(View view) {

        // In a barcode row every tap is first reported as a selection, then also dispatched by
        // view id below.
        if (barcodeRow && actionListener != null) {
            actionListener.onSelectRow(this, 2);
        }

        if (actionListener != null) {
            switch (view.getId()) {
                case com.bridabex.GoVentory.R.id.plus: // plus button
                {
                    actionListener.onPlusButtonClicked(this);
                }

                break;

                case R.id.minus:// minus button
                {
                    actionListener.onMinusButtonClicked(this);
                }
                break;
                // Taps on the button container, the optional place holder or the focused field select the row.
                default: {
                    actionListener.onSelectRow(this, 2);
                }
            }

        }

        // State is refreshed even when there is no listener, so the row's look follows isSelected
        // after whatever the listener changed.
        refreshState();
    }

    /**
     * Inflates the layout for the current flags into this view, then looks up children by id.
     * Every layout must provide last_section, minus, plus, txtTotal, txtItem, txtResult and
     * itemResult; place_holder is optional.
     */
    public void prepareView(Context context) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (barcodeRow) {

            inflater.inflate(R.layout.inventory_item_measure_row_barcode, this, true);
        } else {
            if (looseView) {
                inflater.inflate(R.layout.inventory_item_measure_row_loose, this, true);
                hiddenIcon = findViewById(R.id.hiddenIcon);
            } else if (isSubOpsTemplate) {
                inflater.inflate(R.layout.inventory_item_measure_row_subops, this, true);
                hiddenIcon = findViewById(R.id.hiddenIcon);
                productImage = findViewById(com.bridabex.GoVentory.R.id.productImageView);


            } else {
                inflater.inflate(R.layout.inventory_item_measure_row_light, this, true);
            }

            // Only non-barcode layouts get a price button; it starts hidden, and its clicks go to
            // actionListener, which must be set by the time it is tapped.
            priceButton = findViewById(R.id.txtPrice);

            priceButton.setVisibility(View.GONE);

            // Keeps a reference to the row for the anonymous listener, where this would mean the
            // listener itself.
            final ProductMeasureRow measureRow = this;
            priceButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    actionListener.onPriceSelect(measureRow);
                }
            });
        }

        buttonContainer = findViewById(R.id.last_section);

        decrementButton = findViewById(R.id.minus);
        incrementButton = findViewById(com.bridabex.GoVentory.R.id.plus);
        textTotal = findViewById(R.id.txtTotal);
        textItem = findViewById(R.id.txtItem);

        quantityTextField = findViewById(R.id.txtResult);
        itemResult = findViewById(R.id.itemResult);

        quantityTextField.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Remembers the text present at focus so setLastValue can restore it, and
                    // moves the cursor to the end of the text.
                    initialValue = quantityTextField.getText().toString().trim();
                    quantityTextField.setSelection(quantityTextField.getText().length());

                    if (actionListener != null) {
                        actionListener.rowGotFocus(ProductMeasureRow.this);
                    }
                }
            }
        });

        // setRawInputType changes only the stored content type, leaving in place the rest of the
        // state that setInputType(TYPE_NULL) applied.
        quantityTextField.setInputType(InputType.TYPE_NULL);
        quantityTextField.setRawInputType(InputType.TYPE_CLASS_TEXT);

        decrementButton.setOnClickListener(this);
        incrementButton.setOnClickListener(this);
        // A touch on the field that already has focus (no focus change) selects the row.
        quantityTextField.setOnClickListener(this);

        // Only some layouts contain a place holder, hence the null check.
        View placeHolder = findViewById(R.id.place_holder);
        if (placeHolder != null) {
            placeHolder.setOnClickListener(this);
        }


        buttonContainer.setOnClickListener(this);

        // Buttons start with the enabled colours; refreshState may swap in the disabled background
        // in loose and sub-ops rows.
        int bgColor = Brand.shared().color.invEntryIncDecButtonBackground;
        int borderColor = Brand.shared().color.invEntryIncDecButtonBorder;
        incrementButton.setButtonColor(bgColor, borderColor);
        decrementButton.setButtonColor(bgColor, borderColor);

        // Barcode rows keep the styling from their layout.
        if (!barcodeRow) {
            updateBackgrounds(isSubOpsTemplate);
        }
    }

    public boolean readOnly() {

        return userEntry != MeasureEntryType.Quantity;
    }

    /**
     * Applies isSelected to the texts in all rows. The rest reads locationItem without a null
     * check, so a non-barcode row needs one before any call.
     */
    public void refreshState() {

        textTotal.setSelected(isSelected);
        textItem.setSelected(isSelected);
        quantityTextField.setSelected(isSelected);
        itemResult.setSelected(isSelected);

        if (!barcodeRow) {
            boolean readOnly = readOnly();
            boolean locationItemHid = locationItem.isHidden();


            textTotal.setEnabled(!readOnly);
            textItem.setEnabled(!readOnly);
            quantityTextField.setEnabled(!readOnly);
            itemResult.setEnabled(!readOnly);

            priceButton.setSelected(isSelected);

            // Only read-only or hidden rows get the grey or white price colour; otherwise the
            // price colour is left as it was set before.
            if (readOnly || (locationItem.isHidden())) {
                if (!isSelected) {
                    priceButton.setTextColor(context.getResources().getColor(R.color.grey_5));

                } else {

                    priceButton.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

            // By default the steppers show only on the selected row.
            decrementButton.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

            incrementButton.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

            incrementButton.setEnabled(!readOnly);
            decrementButton.setEnabled(!readOnly);
            // Loose and sub-ops rows override the steps above when not selected: the buttons stay
            // visible and enabled but take the disabled background colour. This block must stay
            // after the generic visibility and enabled calls for that override to hold.
            if (looseView || isSubOpsTemplate) {
                if (isSelected) {

                    int bgColor = Brand.shared().color.invEntryIncDecButtonBackground;
                    int borderColor = Brand.shared().color.invEntryIncDecButtonBorder;
                    decrementButton.setButtonColor(bgColor, borderColor);
                    incrementButton.setButtonColor(bgColor, borderColor);

                } else {
                    incrementButton.setEnabled(true);
                    decrementButton.setEnabled(true);
                    int bgColor = Brand.shared().color.invEntryIncDecButtonDisabled;
                    int borderColor = Brand.shared().color.invEntryIncDecButtonBorder;
                    decrementButton.setButtonColor(bgColor, borderColor);
                    incrementButton.setButtonColor(bgColor, borderColor);

                    decrementButton.setVisibility(View.VISIBLE);

                    incrementButton.setVisibility(View.VISIBLE);
                }


                // hiddenIcon is found only in these two layouts, so it is touched only inside this
                // branch.
                hiddenIcon.setVisibility(locationItemHid ? View.VISIBLE : View.GONE);
            }


        }
    }

    /**
     * Reads the quantity for this row's measure type from the summary group; a null quantity shows
     * as blank and a null group hides itemResult. productMeasure must be set whenever a summary is
     * present.
     */
    public void refreshTotals() {

        if (summaryTotal != null) {
            Double quantity = InventoryManager.quantityInQuantityGroup(summaryTotal,
                    productMeasure.measureType());
            String quantityText = quantity != null ? Utilities.getUtilities()
                    .formatNumber(quantity.doubleValue()) : "";

            // In sub-ops rows the editable field mirrors the summary, replacing what fillData
            // wrote.
            if (isSubOpsTemplate) {
                quantityTextField.setText(quantityText);
            }

            itemResult.setText(quantityText);
            itemResult.setVisibility(View.VISIBLE);

        } else {
            itemResult.setVisibility(View.INVISIBLE);
        }

    }

    public void setActionListener(ProductMeasureRowListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setInventoryItem(InventoryItem item) {
        inventoryItem = item;
    }

    public void setLastValue() {

        quantityTextField.setText(initialValue);
    }

    public void setLocationItem(LocationItem mLocationItem) {

        this.locationItem = mLocationItem;
        // Refreshes at once so the hidden icon and colours match the new item.
        refreshState();
    }

    /**
     * Needs a sub-ops row, the only layout where productImage is found.
     */
    public void setProductImage(LocationItem mLocationItem) {

        ProductImageView.ProductImageOptions options = new ProductImageView.ProductImageOptions(mLocationItem.getProduct(), true, true, false);

        productImage.update(context, mLocationItem, options);

    }

    public void setProductImageVisibility(int visibility) {
        productImage.setVisibility(visibility);
    }

    /**
     * info must not be null; readOnly and refreshTotals depend on the entry type and measure read
     * here. The field's content description is the measure type followed by QuantityTextField, so
     * type X gives XQuantityTextField.
     */
    public void setProductMeasureInfo(ProductMeasureInfo info) {
        productMeasureInfo = info;
        userEntry = productMeasureInfo.entryType;
        productMeasure = productMeasureInfo.getProductMeasure();
        if (productMeasure != null) {
            quantityTextField.setContentDescription(productMeasure.getType() + "QuantityTextField");
        }
    }

    /**
     * Stores the selection in the row's own flag rather than View state and redraws the children
     * through refreshState.
     */
    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        refreshState();
    }

    public void setSummaryTotal(QuantityGroup total) {
        summaryTotal = total;
    }

    public void setTextItem(String text) {
        textItem.setText(text);
    }

    public void setTextResult(String text) {

        quantityTextField.setText(text);
    }

    /**
     * Unlike setTextItem, this also makes the total visible.
     */
    public void setTextTotal(String text) {
        textTotal.setText(text);
        textTotal.setVisibility(View.VISIBLE);
    }

    /**
     * GONE hides the whole container; any other value shows the container and gives both buttons
     * that visibility, until the next refreshState resets them.
     */
    public void showButtons(int visibility) {

        if (visibility == View.GONE) {

            buttonContainer.setVisibility(View.GONE);
        } else {

            buttonContainer.setVisibility(View.VISIBLE);
            incrementButton.setVisibility(visibility);
            decrementButton.setVisibility(visibility);
        }

    }
}
