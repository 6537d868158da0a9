/*
 * Builds a non-editable header row for a product measure group: it inflates one layout and holds
 * three text views for a name, a total and a grand total. Callers pass in the inventory, location
 * item, inventory item, measure info and summary total through setters that only store them; the
 * label setters are what change the screen. Unlike ProductMeasureBreadCabinet, it has no buttons,
 * listener or selection state. The barcodeRow flag is stored, but prepareView inflates the same
 * layout either way.
 */
package com.bridabex.inventoryapp.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.ProductMeasureInfo;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.realm.pojos.InventoryItem;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.utilities.QuantityGroup;

import java.util.List;

public class ProductMeasureParentRow extends RelativeLayout  {

    public TextView textResult;
    public TextView textItem;
    public TextView itemResult;

    public ProductMeasureInfo productMeasureInfo;
    public boolean barcodeRow = false;
    public int measureID;
    public Inventory inventory;
    public LocationItem locationItem;
    public InventoryItem inventoryItem;
    public QuantityGroup summaryTotal;
    public boolean looseView = false;

    public ProductMeasureParentRow(Context context) {
        this(context, (AttributeSet) null);
    }

    public ProductMeasureParentRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductMeasureParentRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.prepareView(context);
    }

    public ProductMeasureParentRow(Context context, AttributeSet attrs, int defStyle, boolean isBarcodeRow) {
        super(context, attrs, defStyle);
        // Set before prepareView for parity with the editable row, though the layout choice here
        // does not depend on it.
        this.barcodeRow = isBarcodeRow;
        this.prepareView(context);
    }

    public InventoryItem getInventoryItem() {
        return inventoryItem;
    }

    public TextView getItemResult() {
        return itemResult;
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

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

    public void setInventoryItem(InventoryItem item) {
        this.inventoryItem = item;
    }

    public void setLocationItem(LocationItem location) {
        this.locationItem = location;
    }

    public void setSummaryTotal(QuantityGroup total) {
        this.summaryTotal = total;
    }

    public void setTextItem(String text) {
        textItem.setText(text);
    }

    public void setProductMeasureInfo(ProductMeasureInfo product) {
        this.productMeasureInfo = product;
    }

    public void prepareView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view, so the lookups below find its children
        // directly.
        layoutInflater.inflate(R.layout.inventory_item_parent_measure_row, this, true);
        textItem = (TextView) findViewById(R.id.txtItem);
        textResult = (TextView) findViewById(R.id.txtResult);
        itemResult = (TextView) findViewById(R.id.itemResult);

    }

    public void setTotalLabel(String label) {
       // The label is parsed as HTML and then turned back into plain text, so tags are stripped
       // and entities decoded; for example "<b>12</b> cases" shows as "12 cases".
       textResult.setText(Html.fromHtml(label).toString());
    }

    public void setGrandTotalLabel(String label) {
        itemResult.setText(label);
        // Forced visible because the grand total label may start out hidden in the layout.
        itemResult.setVisibility(View.VISIBLE);
    }

    public void setNameLabel(String label) {
        // Sets the same name view as setTextItem.
        this.setTextItem(label);
    }

    private String attributedString(String strong, String plainText) {
        return String.format("<b>%s<b> %s", new Object[]{strong, plainText});
    }

    private List<InventoryItem> inventoryItems() {
        return InventoryManager.inventoryItems(this.inventory, this.locationItem);
    }

}
