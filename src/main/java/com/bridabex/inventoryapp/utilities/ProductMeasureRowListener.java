/*
 * Callbacks a ProductMeasureRow host receives for focus, plus and minus taps, price selection and
 * row selection, with three integer codes for quantity changes.
 */
package com.bridabex.inventoryapp.utilities;

import com.bridabex.inventoryapp.widget.ProductMeasureRow;

public interface ProductMeasureRowListener {

    int ITEM_QUANTITY_PLUS = 0;
    int ITEM_QUANTITY_MINUS = 1;
    int ITEM_QUANTITY_TYPED = 2;

    void rowGotFocus(ProductMeasureRow row);
    void onMinusButtonClicked(ProductMeasureRow row);
    void onPlusButtonClicked(ProductMeasureRow row);
    void onPriceSelect(ProductMeasureRow row);
    void onSelectRow(ProductMeasureRow row, int status);
}
