/*
 * A serializable list row for one bottle product. getView inflates the bottle_item layout, or
 * reuses the view it is given, and puts the title and the left and right texts into their text
 * views. It then loads the image named by txtImage through ImageUtils, with a placeholder as
 * fallback. getViewType reports the LIST_ITEM row type to MyListAdapter, and the constructor only
 * copies its arguments into the public fields.
 */
package com.bridabex.inventoryapp.bottles;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.Item;
import com.bridabex.inventoryapp.inventoryView.adapter.MyListAdapter;
import com.bridabex.inventoryapp.utilities.ImageUtils;

import java.io.Serializable;

public class BottleItem implements Item, Serializable {
    
    /**
     * title, txtLeft and txtRight are the three texts shown by getView. txtImage is handed to
     * ImageUtils as the image to load, and productKey is only stored.
     */
    public String title, txtLeft, txtRight, txtImage, productKey;
    public int productID;
    /**
     * Holds the constructor's regionID argument.
     */
    public int measureID;

    /**
     * qtyLeft comes from quantityForRegion and qtyRight from orderQuantityLeft. getView does not
     * display either.
     */
    public double qtyLeft, qtyRight;

    public BottleItem(String title, String productKey, String txtLeft, String txtRight, String txtImage, int productID, int regionID, double quantityForRegion, double orderQuantityLeft) {
        this.title = title;
        this.txtLeft = txtLeft;
        this.txtRight = txtRight;
        this.txtImage = txtImage;
        this.productID = productID;
        this.measureID = regionID;
        this.productKey = productKey;
        this.qtyLeft = quantityForRegion;
        this.qtyRight = orderQuantityLeft;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(LayoutInflater inflater, View view) {
        // A recycled view is filled in place. Inflating without a parent is why the InflateParams
        // lint warning is suppressed.
        if (view == null) {
            view = inflater.inflate(R.layout.bottle_item, null);
        }
        // A reused view must come from bottle_item, because these IDs are looked up on every call
        // and setText would fail on a missing one.
        TextView txtleft = view.findViewById(R.id.txtfirst);
        TextView txtright = view.findViewById(R.id.txtsecond);
        TextView txttop = view.findViewById(R.id.txtTop);
        ImageView imgLogo = view.findViewById(R.id.imgLogo);

        txtleft.setText(txtLeft);
        txtright.setText(txtRight);
        txttop.setText(title);

        // If txtImage cannot be loaded, ImageUtils falls back to the named placeholder.
        ImageUtils.loadImageOrPlaceholder(imgLogo, view.getContext(), txtImage, "placeholder240x180");

        return view;
    }

    @Override
    public int getViewType() {
        // Returns the enum's ordinal, so reordering MyListAdapter.RowType changes the number the
        // adapter receives.
        return MyListAdapter.RowType.LIST_ITEM.ordinal();
    }
}
