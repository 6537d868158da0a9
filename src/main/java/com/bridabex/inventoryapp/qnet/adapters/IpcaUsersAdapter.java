/*
 * Shows IpcaUser entries in a spinner. The closed view is inflated from basic_spinner_item, shows
 * the user's name and carries the user's email as its tag. In the open drop-down list, position 0
 * is replaced by an empty GONE view so that it cannot be picked.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.IpcaUser;

import java.util.List;

//this adapter class makes the first item of the spinner hidden
public class IpcaUsersAdapter extends ArrayAdapter<IpcaUser> {

    /**
     * Same list instance handed to the superclass, so its positions match the adapter's positions.
     */
    public List<IpcaUser> users;

    public IpcaUsersAdapter(Context context, int resource, List<IpcaUser> objects) {
        super(context, resource, objects);

        users = objects;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View spinnerItem;
        // Position 0 is hidden only in the open list; the closed spinner can still show it through
        // getView.
        if(position == 0) {
            spinnerItem = new TextView(getContext());
            spinnerItem.setVisibility(View.GONE);
        } else {
            // convertView is dropped on purpose, so the hidden view made for position 0 is never
            // reused as a real row.
            spinnerItem = super.getDropDownView(position, null, parent);
        }
        return spinnerItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View spinnerItem = null;

        // Inflates only when there is no recycled view; a recycled one is simply rebound below.
        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            spinnerItem = inflater.inflate(R.layout.basic_spinner_item, parent, false);
            convertView = spinnerItem;
        }

        IpcaUser user = users.get(position);
        // The email travels as the tag, so code holding the selected view can read it without
        // going back to the list.
        convertView.setTag(user.getUserEmail());
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(user.getUserName());

        return convertView;
    }
}
