/*
 * Supplies the rows of the chooser list from a JSONArray of objects. It reads each row's title,
 * and an optional description, from the keys given in textKeyPaths. Rows are recycled through a
 * ChoiceViewHolder stored as the view's tag.
 */
package com.bridabex.inventoryapp.barcode;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoiceViewAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    /**
     * Every element must be a JSONObject, since getView casts each item.
     */
    public JSONArray choiceItems;
    /**
     * Index 0 names the title key and index 1, if present, names the description key; further
     * entries are not read.
     */
    public String[] textKeyPaths;

    public ChoiceViewAdapter(LayoutInflater inflater, JSONArray items, String[] keyPaths, ChoiceViewFragment.OnChoiceSelectedListener listener) {
        this.inflater = inflater;
        this.choiceItems = items;
        this.textKeyPaths = keyPaths;
    }

    @Override
    public int getCount() {
        return choiceItems.length();
    }

    @Override
    public Object getItem(int position) {
        // opt returns null for a position outside the array rather than throwing.
        return choiceItems.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject choiceItems = (JSONObject)getItem(position);
        View view = convertView;
        ChoiceViewHolder holder;
        // A new row is inflated, and its text views are cached in the holder, only when no
        // recycled view is offered.
        if (convertView == null) {
            holder = new ChoiceViewHolder();
            view = this.inflater.inflate(R.layout.choice_item, null);
            holder.titleView = view.findViewById(R.id.choiceTitle);
            holder.descriptionView = view.findViewById(R.id.choiceDescription);
            view.setTag(holder);
        } else {
            holder = (ChoiceViewHolder)convertView.getTag();
        }
        String keyPath;
        // A recycled row may have shown a description before, so visibility is set both ways on
        // every call.
        if (textKeyPaths.length > 1) {
            keyPath = textKeyPaths[1];
            String description = choiceItems.optString(keyPath);
            holder.descriptionView.setText(description);
            holder.descriptionView.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionView.setVisibility(View.GONE);
        }
        if (textKeyPaths.length > 0) {
            keyPath = textKeyPaths[0];
            String title = choiceItems.optString(keyPath);
            holder.titleView.setText(title);
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setText("???");
        }
        return view;
    }

    public static class ChoiceViewHolder {
        public TextView titleView;
        public TextView descriptionView;
    }
}
