/*
 * A list row that shows a title and a subtitle in the bottle_list_item_details layout. getView
 * inflates that layout when no view is given, or refills the passed view. The row reports the same
 * LIST_ITEM type as BottleItem. The type string is kept in a public final field alongside the two
 * display texts.
 */
package com.bridabex.inventoryapp.bottles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.Item;
import com.bridabex.inventoryapp.inventoryView.adapter.MyListAdapter;

@SuppressLint("InflateParams")
public class BottleListItemDetails implements Item {
    
    public final String title;
    public final String subtitle;
    
    public final String type;

    public BottleListItemDetails(String title, String subtitle, String type, int productMeasureTypeID, Activity activity) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        // A non-null convertView is refilled instead of inflating a new layout. The inflate call
        // passes no parent, which is why InflateParams is suppressed at class level.
        if (convertView == null) {
            view = inflater.inflate(R.layout.bottle_list_item_details, null);
        } else {
            view = convertView;
        }

        TextView txttitle = view.findViewById(R.id.txttitle);
        TextView txtsub = view.findViewById(R.id.txtsub);

        // Only title and subtitle are written to the view.
        txttitle.setText(title);
        txtsub.setText(subtitle);

        return view;
    }

    @Override
    public int getViewType() {
        // Reports the same row type as BottleItem, so the adapter puts both kinds of row in one
        // view-type bucket.
        return MyListAdapter.RowType.LIST_ITEM.ordinal();
    }
}
