package com.bridabex.inventoryapp.qnet.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridabex.inventoryapp.qnet.model.ComplaintType;

import java.util.List;

//this adapter class hides the blank complaint type (the "nothing selected" entry) from the drop-down
public class ComplaintTypesAdapter extends ArrayAdapter<ComplaintType> {

    public List<ComplaintType> complaintTypes;

    public ComplaintTypesAdapter(Context context, int resource, List<ComplaintType> objects) {
        super(context, resource, objects);

        complaintTypes = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View spinnerItem;
        // The blank entry gets an empty GONE view; the closed spinner still shows it through
        // getView.
        if (TextUtils.isEmpty(complaintTypes.get(position).getName())) {
            spinnerItem = new TextView(getContext());
            spinnerItem.setVisibility(View.GONE);
        } else {
            // null instead of convertView keeps the hidden view from being reused for a visible
            // row.
            spinnerItem = super.getDropDownView(position, null, parent);
        }
        return spinnerItem;
    }
}
