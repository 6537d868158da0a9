/*
 * Contract for one list row: its view type and its own view.
 */
package com.bridabex.inventoryapp.inventoryView;

import android.view.LayoutInflater;
import android.view.View;

public interface Item {
    public int getViewType();

    public View getView(LayoutInflater inflater, View convertView);

}
