/*
 * Backs the item-by-location list with rows that show an item name, the location text prefixed by
 * the in_ string resource, and a product icon, and narrows those rows through a Filter. The three
 * list fields start out as the same list object. performFiltering reads mOriginalValues and checks
 * each row's product, loaded from Realm, with ProductManager.isMatchingProduct. publishResults
 * then points mDisplayedValues and itemLocationList at the result, which getCount, getItem and
 * getView read. Tapping a row sends its product and location ids back to the hosting activity as
 * RESULT_OK extras and finishes it.
 */
package com.bridabex.inventoryapp.location.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.location.bean.ItemLocationBean;
import com.bridabex.inventoryapp.parallelism.ThreadHelper;
import com.bridabex.inventoryapp.realm.RealmManager;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.widget.ProductImageView;

import java.util.ArrayList;

/**
 * The lint check is suppressed because rows are inflated with a null parent in getView.
 */
@SuppressLint("InflateParams")
public class ItemLocationAdapter extends BaseAdapter implements Filterable {

    public Context context;
    public Activity activity;
    /**
     * The list currently on screen; getCount, getItem and getView all read it, and each published
     * filter result replaces it.
     */
    public ArrayList<ItemLocationBean> itemLocationList;

    public LayoutInflater inflater;
    /**
     * The unfiltered source; publishResults never replaces it, so every new search starts from the
     * full set rather than the previous result.
     */
    public ArrayList<ItemLocationBean> mOriginalValues;
    public ArrayList<ItemLocationBean> mDisplayedValues;

    public String itemName, itemLocation;

    public ItemLocationAdapter(Activity activity, ArrayList<ItemLocationBean> ProjectLists) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        inflater = LayoutInflater.from(context);
        // All three fields reference the list passed in; filtering never changes that list, it
        // only repoints mDisplayedValues and itemLocationList.
        this.mOriginalValues = ProjectLists;
        this.mDisplayedValues = ProjectLists;
        this.itemLocationList = ProjectLists;
    }

    @Override
    public int getCount() {
        return itemLocationList.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call, and ItemByLocationActivity calls this on every
        // text change.
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Runs on the UI thread after performFiltering; the cast holds because both
                // filtering branches store an ArrayList of beans in values.
                mDisplayedValues = (ArrayList<ItemLocationBean>) results.values; // has the filtered values
                itemLocationList = mDisplayedValues;
                notifyDataSetChanged();  // notifies the data with new filtered values
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {


                // performFiltering runs on a background worker thread, so this thread is
                // registered with RealmManager before the Realm lookups below and unregistered in
                // the finally block, even if a lookup throws.
                long threadId = ThreadHelper.getCurrentThreadId();
                FilterResults results;
                try {
                    RealmManager.currentInstance().addInstance(threadId);

                    results = new FilterResults();        // Holds the results of a filtering operation in values
                    ArrayList<ItemLocationBean> FilteredArrList = new ArrayList<ItemLocationBean>();

                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<ItemLocationBean>(mDisplayedValues); // saves the original data in mOriginalValues
                    }

                    /********
                     *
                     *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                     *  else does the Filtering and returns FilteredArrList(Filtered)
                     *
                     ********/
                    if (constraint == null || constraint.length() == 0) {

                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        // An empty or null search returns the original list object itself, so
                        // clearing the field brings back every row.
                        results.values = mOriginalValues;
                    } else {
                        // The search text is lowercased once here and then passed to
                        // isMatchingProduct for each row.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            // One Realm lookup per row on each search: with 200 rows, one
                            // keystroke makes 200 finds by product id.
                            Product product = RealmService.getInstance().find("id", mOriginalValues.get(i).getProductId(), Product.class);
                            if(ProductManager.isMatchingProduct(product, constraint.toString())) {
                                // A matching row is copied into a new bean with the same eight
                                // values, so the original list is never shared with or changed by
                                // the filtered one.
                                ItemLocationBean locationTreeItem = new ItemLocationBean(mOriginalValues.get(i).getItemName(), mOriginalValues.get(i).getItemLocation(), mOriginalValues.get(i).getImageName(), mOriginalValues.get(i).getProductTreeItem(), mOriginalValues.get(i).getCategoryTreeItem(), mOriginalValues.get(i).getLocationTreeItem(), mOriginalValues.get(i).getProductId(), mOriginalValues.get(i).getLocationId());
                                FilteredArrList.add(locationTreeItem);
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                }finally{
                    RealmManager.currentInstance().removeInstance(threadId);
                }
                return results;
            }
        };
    }

    @Override
    public Object getItem(int position) {
        return itemLocationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return itemLocationList.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The inflater comes from the parent's context, not from the stored inflater field.
        LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ItemLocationViewHolder holder;
        // Without a recycled row, a new row is inflated and its views are cached in a holder
        // stored as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.item_location_layout, null);
            holder = new ItemLocationViewHolder();

            holder.itemName = (TextView) convertView.findViewById(R.id.itemName);
            holder.itemLocation = (TextView) convertView.findViewById(R.id.itemLocation);
            holder.itemIcon = (ProductImageView) convertView.findViewById(com.bridabex.GoVentory.R.id.itemIcon);

            convertView.setTag(holder);
        } else {
            holder = (ItemLocationViewHolder) convertView.getTag();
        }
        // The click listener is bound again on every call because a recycled row may now show a
        // different bean.
        final LinearLayout itemLayout = convertView.findViewById(R.id.itemlocationLinear);
        final ItemLocationBean itemBean = (ItemLocationBean) getItem(position);
        itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row turns grey, then the product and location ids, taken from the bean's
                // tree items, are returned as extras before the activity finishes.
                itemLayout.setBackgroundColor(v.getResources().getColor(R.color.grey));
                Intent resultIntent = new Intent();
                Bundle b = new Bundle();
                b.putInt("productId", itemBean.getProductTreeItem().productId);
                b.putInt("locationId", itemBean.getLocationTreeItem().locationId);

                resultIntent.putExtras(b);
                ((Activity) activity).setResult(Activity.RESULT_OK, resultIntent);
                ((Activity) activity).finish();
            }
        });
        holder.itemName.setText(itemBean.getItemName());

        // The location line is the in_ string resource followed directly by the bean's location
        // text, with nothing added between them.
        String location = context.getString(R.string.in_) + itemBean.getItemLocation();
        holder.itemLocation.setText(location);

        String imageName = itemBean.getImageName().toLowerCase();
        if (imageName.equalsIgnoreCase("3x5_catering_lid") || imageName.equalsIgnoreCase("3x5_catering_Tray") || imageName.equalsIgnoreCase("2plyJumboRoll")
                || imageName.equalsIgnoreCase("teriyaki glaze") || imageName.equalsIgnoreCase("16_platter_tray") || imageName.equalsIgnoreCase("16_platter_lid")
                || imageName.equalsIgnoreCase("18_platter_tray") || imageName.equalsIgnoreCase("18_platter_lid") || imageName.equalsIgnoreCase("banana-pepper")
                || imageName.equalsIgnoreCase("9grain_wheat")) {

        }

        // The checkmark on the icon is hidden for every row in this list.
        holder.itemIcon.setCheckmarkVisibility(false);

        // The icon is driven by the LocationItem found through the product tree item's
        // locationItemId, and by that item's product.
        LocationItem li = RealmService.getInstance().find("id", itemBean.getProductTreeItem().locationItemId, LocationItem.class);

        Product product = li.getProduct();
        holder.itemIcon.updateWithProduct(context, product, li, false);

        return convertView;
    }

    /**
     * Caches the three row views so recycled rows skip the findViewById lookups.
     */
    class ItemLocationViewHolder {
        TextView itemName;
        TextView itemLocation;
        ProductImageView itemIcon;
    }
}
