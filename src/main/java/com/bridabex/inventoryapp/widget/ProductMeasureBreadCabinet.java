/*
 * Builds one editable measure row of an inventory entry screen: a measure name, a composition
 * line, a quantity field, plus and minus buttons and, outside barcode rows, a price button.
 * Constructor flags pick the layout, prepareView wires the child views once, and the owner then
 * calls setProductMeasureInfo and fillData to load values. setSelected and setLocationItem rerun
 * refreshState to restyle and enable the children. Taps are not acted on here but forwarded to the
 * ProductMeasureBreadCabinetListener. The entry type, the isSelected flag and the location's
 * hidden flag together decide which controls are enabled.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.bridabex.inventoryapp.utilities.QuantityGroup;
import com.bridabex.inventoryapp.utilities.Utilities;

public class ProductMeasureBreadCabinet extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public IncrementButton incrementButton;
    public DecrementButton decrementButton;
    public TextView textTotal;
    public TextView textItem;
    public TextView itemResult;
    public EditText quantityTextField;
    public TextView priceButton;
    /**
     * Entry type taken from the measure info; readOnly() treats every value except Quantity as
     * read-only, and that includes null before setProductMeasureInfo has run.
     */
    public MeasureEntryType userEntry;
    public ImageView hiddenIcon;

    public boolean isSelected = false;
    public boolean barcodeRow = false;
    /**
     * Trimmed text the quantity field held when it last gained focus, so setLastValue can put it
     * back after an edit.
     */
    public String initialValue ="";
    /**
     * Must be set before prepareView runs, because it decides whether the hidden-location icon is
     * looked up and how refreshState styles the buttons.
     */
    public boolean looseView =false;

    public ProductMeasureInfo productMeasureInfo;
    public ProductMeasureBreadCabinetListener actionListener;
    public ProductMeasure productMeasure;
    public InventoryItem inventoryItem;
    /**
     * When null, refreshTotals hides the summary result instead of showing a number.
     */
    public QuantityGroup summaryTotal;
    public View buttonContainer;
    public BarcodeProductMeasureItem productMeasureItem;
    public LocationItem locationItem;

    public ProductMeasureBreadCabinet(Context context) {
        // These three constructors leave barcodeRow and looseView false, so they always build the
        // plain bread cabinet layout.
        this(context, (AttributeSet) null);
    }

    public ProductMeasureBreadCabinet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductMeasureBreadCabinet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.prepareView(context);
    }

    public ProductMeasureBreadCabinet(Context context, AttributeSet attrs, int defStyle, boolean isBarcodeRow) {
        super(context, attrs, defStyle);
        // Assigned before prepareView because prepareView inflates a different layout for barcode
        // rows.
        barcodeRow = isBarcodeRow;
       this.prepareView(context);
    }

    public ProductMeasureBreadCabinet(Context context, boolean isLooseView) {
        super(context, null, 0);
        looseView =isLooseView;
       this.prepareView(context);
    }

    //Mark: setters or getters.

    public void setActionListener(ProductMeasureBreadCabinetListener listener){
         this.actionListener = listener;
    }

    public ProductMeasureBreadCabinetListener getActionListener(){
        return this.actionListener;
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

    public EditText getTextResult(){
         return quantityTextField;
    }

    public TextView getTextTotal() {
        return textTotal;
    }

    public void setInventoryItem(InventoryItem item) {
        this.inventoryItem = item;
    }

    /**
     * A hidden location disables the row, so the state is refreshed as soon as the location
     * changes.
     */
    public void setLocationItem(LocationItem location) {
        this.locationItem = location;
        refreshState();
    }

    public void setSummaryTotal(QuantityGroup total) {
        this.summaryTotal = total;
    }

    public void setTextItem(String text) {
        textItem.setText(text);
    }

    public void setTextResult(String text) {
        quantityTextField.setText(text);
    }

    public void setTextTotal(String text) {
        textTotal.setText(text);
        // Forced visible because the total label may start out hidden in the layout.
        textTotal.setVisibility(View.VISIBLE);
    }

    /**
     * Installs brand selectors and colour state lists, so each view's look follows its selected
     * and enabled states without further code.
     */
    private void updateBackgrounds() {
        textItem.setBackgroundDrawable(Brand.shared().background.inventoryItemBackgroundSelector(context));
        quantityTextField.setBackgroundDrawable(Brand.shared().background.inventoryItemQuantityBackgroundSelector(context));
        textItem.setTextColor(Brand.shared().colorList.inventoryColorStateList());
        textTotal.setTextColor(Brand.shared().colorList.convFactorTextColorStateList());
        if (priceButton != null) {
            priceButton.setTextColor(Brand.shared().colorList.priceTextColorStateList());
        }
        quantityTextField.setTextColor(Brand.shared().colorList.quantityTextColorStateList());
        itemResult.setTextColor(Brand.shared().colorList.summaryQuantityTextColorStateList());
    }

    //Mark: ui functions.
     public void refreshTotals() {
         // Shows this measure's share of the summary total. A null total hides the label with
         // INVISIBLE, which keeps its space in the row; a total with no entry for this measure
         // type shows an empty but visible label.
         if(summaryTotal != null){
             Double measureTotal = InventoryManager.quantityInQuantityGroup(this.summaryTotal, this.productMeasure.measureType());
             String amountStr = "";
             if(measureTotal != null){
                 amountStr = Utilities.getUtilities().formatNumber(measureTotal.doubleValue());
             }
             itemResult.setText(amountStr);
             itemResult.setVisibility(VISIBLE);
         }else{
             itemResult.setVisibility(INVISIBLE);
         }
    }

     public void refreshState() {
        // The row's selection is pushed to each child by hand, because setSelected below keeps it
        // in a field instead of calling the View implementation.
        textTotal.setSelected(this.isSelected);
        textItem.setSelected(this.isSelected);
        quantityTextField.setSelected(this.isSelected);
        itemResult.setSelected(this.isSelected);

        // Barcode rows stop after the selection styling; their buttons, enabled states and colours
        // are left untouched.
        if(!this.barcodeRow) {
            boolean readOnly = this.readOnly();
            boolean hiddenItem = this.locationItem != null ? this.locationItem.isHidden() : false;
            // Example: a Quantity entry at a hidden location gives readOnly false, hiddenItem
            // true, so enabled is false and the four text views are disabled.
            boolean enabled = !readOnly && !hiddenItem;
            this.textTotal.setEnabled(enabled);
            this.textItem.setEnabled(enabled);
            this.quantityTextField.setEnabled(enabled);
            this.itemResult.setEnabled(enabled);
            this.priceButton.setSelected(this.isSelected);
            // Fixed grey or white text only for a disabled row; an editable row keeps the price
            // colour state list set in updateBackgrounds.
            if (readOnly || hiddenItem) {
                if (!this.isSelected) {
                    this.priceButton.setTextColor(context.getResources().getColor(R.color.grey_5));
                } else {
                    this.priceButton.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
            this.decrementButton.setVisibility(this.isSelected ? View.VISIBLE : View.INVISIBLE);
            this.incrementButton.setVisibility(this.isSelected ? View.VISIBLE : View.INVISIBLE);
            // The buttons depend only on the entry type, so at a hidden location they stay enabled
            // while the text views are disabled.
            this.incrementButton.setEnabled(!readOnly);
            this.decrementButton.setEnabled(!readOnly);

            // Loose view replaces the rules above: a selected row gets enabled buttons even when
            // read-only, and an unselected row shows disabled buttons in the disabled colour
            // instead of hiding them.
            if (looseView){

                if(this.isSelected){
                    this.incrementButton.setEnabled(true);
                    this.decrementButton.setEnabled(true);
                    int color = Brand.shared().color.invEntryIncDecButtonBackground;
                    int border = Brand.shared().color.invEntryIncDecButtonBorder;
                    this.incrementButton.setButtonColor(color, border);
                    this.decrementButton.setButtonColor(color, border);
                }else{
                    this.incrementButton.setEnabled(false);
                    this.decrementButton.setEnabled(false);
                    int color = Brand.shared().color.invEntryIncDecButtonDisabled;
                    int border = Brand.shared().color.invEntryIncDecButtonDisabled;
                    this.incrementButton.setButtonColor(color, border);
                    this.decrementButton.setButtonColor(color, border);
                    this.decrementButton.setVisibility(View.VISIBLE);
                    this.incrementButton.setVisibility(View.VISIBLE);
                }
                // The hidden-location icon is looked up only in loose view, so it is null in other
                // rows.
                if(hiddenIcon != null) {
                    this.hiddenIcon.setVisibility(hiddenItem? View.VISIBLE: View.GONE);
                }
            }
        }
    }

    public void setProductMeasureInfo(ProductMeasureInfo product) {
        this.productMeasureInfo = product;
        // The argument must not be null, because it is dereferenced right away.
        this.userEntry = productMeasureInfo.entryType;
        this.productMeasure = productMeasureInfo.getProductMeasure();
        if(this.productMeasure != null) {
            // The accessibility label is the measure type followed by a fixed suffix, so each
            // row's quantity field gets its own label.
            this.quantityTextField.setContentDescription(this.productMeasure.getType() + "QuantityTextField");
        }
    }

    public void setLastValue(){
        quantityTextField.setText(initialValue);
    }

    public void prepareView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the barcode and loose view flags, so constructors must set them before calling
        // this.
        if (this.barcodeRow){
            layoutInflater.inflate(R.layout.inventory_item_measure_row_barcode, this, true);
        } else {
            if(looseView) {
                layoutInflater.inflate(R.layout.row_bread_cabinet_measure, this, true);
                hiddenIcon = (ImageView)findViewById(R.id.hiddenIcon);
            }else{
                layoutInflater.inflate(R.layout.row_bread_cabinet_measure, this, true);
            }
            priceButton = (TextView) findViewById(R.id.txtPrice);
            // Starts hidden; nothing in this class makes it visible again.
            priceButton.setVisibility(View.GONE);
            priceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductMeasureBreadCabinet breadCabinet = ProductMeasureBreadCabinet.this;
                    // The action listener must be set before the price button can be tapped, since
                    // it is called without a null check.
                    actionListener.onPriceSelect(breadCabinet);
                }
            });
        }
        buttonContainer = findViewById(R.id.last_section);
        decrementButton = (DecrementButton) findViewById(R.id.minus);
        incrementButton = (IncrementButton) findViewById(com.bridabex.GoVentory.R.id.plus);
        textTotal = (TextView) findViewById(R.id.txtTotal);
        textItem = (TextView) findViewById(R.id.txtItem);
        quantityTextField = (EditText) findViewById(R.id.txtResult);
        itemResult = (TextView) findViewById(R.id.itemResult);

        quantityTextField.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // keep the cursor at the end of the text
                quantityTextField.setSelection(quantityTextField.getText().toString().length());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        quantityTextField.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    quantityTextField.requestFocus();
                    // Example: a field showing " 4 " gains focus and initialValue becomes "4"; if
                    // the user then types 45, setLastValue puts "4" back.
                    initialValue = quantityTextField.getText().toString().trim();
                    quantityTextField.setCursorVisible(true);
                }
            }
        });

        int sdk = android.os.Build.VERSION.SDK_INT;
        // Sets the keyboard type without changing how the text is displayed.
        quantityTextField.setRawInputType(InputType.TYPE_CLASS_TEXT);

        decrementButton.setOnClickListener(this);
        incrementButton.setOnClickListener(this);
        // The minus button, the plus button, the placeholder view and the button container all
        // report to onClick below, which tells them apart by view id.
        findViewById(R.id.place_holder).setOnClickListener(this);
        buttonContainer.setOnClickListener(this);

         // Default brand colours, which refreshState may later replace in loose view.
         int background = Brand.shared().color.invEntryIncDecButtonBackground;
         int border = Brand.shared().color.invEntryIncDecButtonBorder;
        incrementButton.setButtonColor(background, border);
        decrementButton.setButtonColor(background, border);
        updateBackgrounds();
    }

    public boolean readOnly() {
        // Rows that are not Quantity entries count as read-only, and refreshState disables their
        // text views and buttons.
        return userEntry != MeasureEntryType.Quantity;
    }

    /**
     * True shows the buttons and moves focus to the quantity field; false only hides the buttons.
     */
    public void changeStatus(boolean previouslySelected) {
        if (!previouslySelected) {
            this.incrementButton.setVisibility(View.INVISIBLE);
            this.decrementButton.setVisibility(View.INVISIBLE);
        } else {
            this.incrementButton.setVisibility(View.VISIBLE);
            this.decrementButton.setVisibility(View.VISIBLE);
            this.quantityTextField.requestFocus();
        }
    }

    //Mark: Interface methods.
    public boolean isSelected() {
       return this.isSelected;
     }

      /**
       * Overrides View.setSelected without calling super, so selection lives in the isSelected
       * field and refreshState applies it to the children.
       */
      public void setSelected(boolean selected) {
          this.isSelected = selected;
          refreshState();
      }

     public void onClick(View v) {
         // In barcode rows every tap first selects the row, plus and minus included; a tap on any
         // other view then goes on to the final branch below.
         if (barcodeRow && actionListener != null) { //any click on this row makes it selected - whether you click on minus, plus or next part of the row
             actionListener.onSelectRow(this, ProductMeasureBreadCabinetListener.ITEM_QUANTITY_TYPED);
         }
        if(actionListener != null) {
            int id = v.getId();
            if (id == R.id.minus) {
                actionListener.onMinusButtonClicked(this);
            } else if (id == com.bridabex.GoVentory.R.id.plus) {
                actionListener.onPlusButtonClicked(this);
            } else { //any click on this row makes it selected - whether you click on minus, plus or next part of the row
                actionListener.onSelectRow(this, ProductMeasureBreadCabinetListener.ITEM_QUANTITY_TYPED);
            }
        }   refreshState();
    }

    public void fillData(Context context,  Inventory inventory, String value) {
        // A non-empty value always wins; barcode rows take the value even when it is empty,
        // clearing the field.
        if(!TextUtils.isEmpty(value) || barcodeRow) {
            quantityTextField.setText(value);
        } else {
            //Enter the quantity count for this item and location
            if(inventoryItem != null) {
               // Example: value is empty and the item's quantity is 3, so the field shows
               // formatNumber(3.0f).
               String locationValue = Utilities.getUtilities().formatNumber((float) inventoryItem.getQuantity());
                quantityTextField.setText(locationValue);
            } else {
                quantityTextField.setText("");
            }
        }

        if (this.looseView) {
            // refreshTotals below sets itemResult again: to the summary total when one is set,
            // otherwise it hides the view.
            itemResult.setText(quantityTextField.getText());
            itemResult.setVisibility(View.VISIBLE);
        }

        if (!this.barcodeRow) {
            // Barcode rows show no composition text; only the measure name below is set for them.
            String conversionStr = InventoryManager.compositionTextForInventory(inventory, productMeasure);
            textTotal.setText(conversionStr); //set the composition text for this measure
        }
        textItem.setText(ProductManager.productMeasureName(productMeasure));

        // Totals are refreshed before state so the final enabled and selected styling covers the
        // new text.
        refreshTotals();
        refreshState();
    }

    public void showButtons(int visibility){
        //Hide the whole container of the buttons, or show/hide the buttons themselves.
        if(visibility == View.GONE){
            // GONE hides the whole button container, but as INVISIBLE so the row keeps its width.
            // Any other value applies only to the two buttons and leaves the container as it was,
            // so a container hidden this way stays hidden.
            buttonContainer.setVisibility(INVISIBLE);
        }else{
            incrementButton.setVisibility(visibility);
            decrementButton.setVisibility(visibility);
        }
    }
}
