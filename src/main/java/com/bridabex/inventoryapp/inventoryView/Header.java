/*
 * A list row for a group heading: getView reuses convertView when one is given and otherwise
 * inflates inventory_group, then writes the localized week-ending prefix followed by name into
 * textView1, and getViewType reports MyListAdapter's HEADER_ITEM ordinal.
 */
package com.bridabex.inventoryapp.inventoryView;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.inventoryView.adapter.MyListAdapter;

public class Header implements Item {
    public final String name;

    public Header(String name) {
        this.name = name;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View view;
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters from the root element are not
            // applied.
            view = (View) inflater.inflate(R.layout.inventory_group, null);
        } else
            view = convertView;
        TextView text = view.findViewById(R.id.textView1);

        text.setText(view.getContext().getString(R.string.week_ending_) + name);
        return view;
    }

    @Override
    public int getViewType() {
        return MyListAdapter.RowType.HEADER_ITEM.ordinal();
    }

}
