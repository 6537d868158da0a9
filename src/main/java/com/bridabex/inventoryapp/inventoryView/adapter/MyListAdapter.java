/*
 * Feeds a ListView from a list of Item rows, letting each Item build its own view and report its
 * own type.
 */
package com.bridabex.inventoryapp.inventoryView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bridabex.inventoryapp.inventoryView.Header;
import com.bridabex.inventoryapp.inventoryView.Item;

import java.util.List;

public class MyListAdapter extends ArrayAdapter<Item> {

    public enum RowType {
        LIST_ITEM,
        HEADER_ITEM
    }

    public Context context;
    public List <Item> items;
    public LayoutInflater inflater;
    public boolean isSwipped = false;

    public MyListAdapter(Context context, LayoutInflater mInflater, List<Item> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.inflater = mInflater;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, one per RowType constant.
        return RowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers report -1, ListView's ITEM_VIEW_TYPE_IGNORE, so their views are not recycled;
        // other items return their own getViewType, which must lie below getViewTypeCount.
        if (items.get(position) instanceof Header){
            return -1;
        }
        return items.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is passed straight through, so each Item must cope with null or a view
            // of its own type.
            return items.get(position).getView(inflater, convertView);
    }
}
