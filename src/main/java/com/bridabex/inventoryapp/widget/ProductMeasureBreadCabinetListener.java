/*
 * Callbacks a measure row sends to its owner for plus, minus, price and row-selection taps; the
 * action codes tell onSelectRow what triggered it.
 */
package com.bridabex.inventoryapp.widget;

public interface ProductMeasureBreadCabinetListener {

    static final int ITEM_QUANTITY_PLUS = 0;
    static final int ITEM_QUANTITY_MINUS = 1;
    static final int ITEM_QUANTITY_TYPED = 2;

    void onMinusButtonClicked(ProductMeasureBreadCabinet row);
    void onPlusButtonClicked(ProductMeasureBreadCabinet row);
    void onPriceSelect(ProductMeasureBreadCabinet row);
    void onSelectRow(ProductMeasureBreadCabinet row, int action);
    void rowGotFocus(ProductMeasureBreadCabinet row);
}
