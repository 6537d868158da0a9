/*
 * Handles taps on a row's left quantity by opening the adapter's edit dialog filled with the shown
 * number, with LeftQuantityCallback receiving the result. The adapter, item, parent group and
 * product given at bind time are kept for the callback.
 */
package com.bridabex.inventoryapp.bottles.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.bottles.BottleItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

public class LeftQuantityClickListener implements View.OnClickListener {
    public final ContainersBottlesAdapter adapter;
    public final BottleItem item;
    public final ViewGroup group;
    public final Product product;

    public LeftQuantityClickListener(ContainersBottlesAdapter containersBottlesAdapter, BottleItem bottleItem, ViewGroup viewGroup, Product product) {
        this.adapter = containersBottlesAdapter;
        this.item = bottleItem;
        this.group = viewGroup;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Handler.Callback leftQuantityCallback = new LeftQuantityCallback(this);
        // The tapped view must be a TextView; its text is trimmed before it fills the dialog.
        adapter.showDialog(view.getContext(), adapter.context.getString(R.string.edit_value), ((TextView) view).getText().toString().trim(), leftQuantityCallback);
    }
}
