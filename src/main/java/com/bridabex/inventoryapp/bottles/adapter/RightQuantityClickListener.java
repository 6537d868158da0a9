/*
 * Handles taps on a row's right quantity by opening the adapter's edit dialog filled with the
 * shown number, with RightQuantityCallback receiving the result. The references given at bind time
 * are kept for that callback.
 */
package com.bridabex.inventoryapp.bottles.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.bottles.BottleItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

public class RightQuantityClickListener implements View.OnClickListener {
    public final BottleItem item;
    public final ViewGroup group;
    public final Product product;
    public final ContainersBottlesAdapter adapter;

    public RightQuantityClickListener(ContainersBottlesAdapter adapter, BottleItem bottleItem, ViewGroup viewGroup, Product product) {
        this.adapter = adapter;
        this.item = bottleItem;
        this.group = viewGroup;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Handler.Callback rightQuantityCallback = new RightQuantityCallback(this);
        // The tapped view must be a TextView; its trimmed text becomes the dialog's starting
        // value.
        adapter.showDialog(view.getContext(), adapter.context.getString(R.string.edit_value), ((TextView) view).getText().toString().trim(), rightQuantityCallback);
    }
}
