/*
 * Keeps the first string out of the open drop-down list while leaving it shown in the closed
 * spinner, because only the drop-down view is overridden and getView stays inherited.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

//this adapter class makes the first item of the spinner hidden
public class IpcaTitlesAdapter extends ArrayAdapter<String> {

    public List<String> titles;

    public IpcaTitlesAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);

        titles = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View spinnerItem;
        if(position == 0) {
            // Position 0 gets a fresh empty TextView set to GONE, so it takes no space in the
            // list.
            spinnerItem = new TextView(getContext());
            spinnerItem.setVisibility(View.GONE);
        } else {
            // Passing null instead of convertView forces a newly built row, so the hidden TextView
            // made for position 0 is never recycled into a visible entry.
            spinnerItem = super.getDropDownView(position, null, parent);
        }
        return spinnerItem;
    }

}
