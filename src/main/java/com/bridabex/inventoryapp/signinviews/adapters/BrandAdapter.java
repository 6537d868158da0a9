/*
 * Backs an autocomplete list of brands. The full list lives in allItems, and the filter narrows it
 * by case-insensitive name substring into suggestions. getCount, getItem and getView read only
 * suggestions, since the ArrayAdapter superclass is built without items. performFiltering builds a
 * fresh match list, publishResults swaps it in and redraws, and updateList replaces the source and
 * clears the matches.
 */
package com.bridabex.inventoryapp.signinviews.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.bridabex.inventoryapp.signinviews.BrandItem;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends ArrayAdapter<BrandItem> {
    /**
     * Unfiltered source list, copied from what the constructor or updateList received, so later
     * changes to the caller's list are not seen here.
     */
    public List<BrandItem> allItems;
    /**
     * Matches shown in the dropdown; empty until the filter first publishes a non-empty result.
     */
    public List<BrandItem> suggestions;
    public Context context;
    public int resource;

    public Filter nameFilter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            BrandItem brandItem = (BrandItem) resultValue;
            return brandItem.getName();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<BrandItem> filteredList = new ArrayList<>();
            if (constraint != null) {
                for (BrandItem item : allItems) {
                    if (item.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(item);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            List<BrandItem> filteredList = (ArrayList<BrandItem>) results.values;
            // An empty result keeps the previous suggestions
            if (filteredList != null && results.count > 0) {
                suggestions = filteredList;
                notifyDataSetChanged();
            }
        }
    };

    public BrandAdapter(Context context, int resource, List<BrandItem> items) {
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.allItems = new ArrayList<>(items);
        this.suggestions = new ArrayList<>();
    }

    public List<BrandItem> getAllItems() {
        return allItems;
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public BrandItem getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        if (suggestions.size() > 0 && position < suggestions.size()) {
            return suggestions.get(position);
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    public List<BrandItem> getSuggestions() {
        return suggestions;
    }

    public void updateList(List<BrandItem> list) {
        // With suggestions cleared, the dropdown stays empty until the next filter pass rebuilds
        // it from the new list.
        allItems = new ArrayList<>(list);
        suggestions = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates the constructor's layout,
        // which needs a TextView with id android.R.id.text1 for the name to appear.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
        }

        BrandItem brandItem = suggestions.get(position);
        if (brandItem != null) {
            TextView lblName = convertView.findViewById(android.R.id.text1);
            if (lblName != null) {
                lblName.setText(brandItem.getName());
                convertView.setContentDescription(brandItem.getName());
            }
        }

        return convertView;
    }
}
