/*
 * Feeds a grid with one cell per category child of a single location tree item. Each cell shows
 * the category's name and image, looked up in Realm by id, plus a checkmark when the item reports
 * its update as completed. Tapping an image pushes the product screen for that category through
 * the given fragment manager. That category is resolved from the shared current path's location,
 * not from the adapter's own location item.
 */
package com.bridabex.inventoryapp.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.makeramen.RoundedImageView;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;

public class CategoryProductAdapter extends BaseAdapter {

    public Context context;
    public LocationTreeItem locationTreeItem;

    public FragmentManager fragmentManager;

    public CategoryProductAdapter(FragmentManager supportFragmentManager, Context context, LocationTreeItem childItem) {
        locationTreeItem = childItem;
        this.context = context;
        fragmentManager = supportFragmentManager;
    }

    @Override
    public int getCount() {
        // The count follows the location item's children list as it is on each call.
        return locationTreeItem.children().size();
    }

    @Override
    public Object getItem(int position) {
        return locationTreeItem.children().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A new cell is inflated only when the grid offers no recycled view. The holder stored in
        // its tag caches the child view lookups for later reuse.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.category_items_layout, null);
            holder = new ViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.textViewCategoryId);
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.imageViewCategoryId);
            holder.checkmark = convertView.findViewById(R.id.checkmark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        CategoryTreeItem categoryTreeItem = (CategoryTreeItem) getItem(position);
        Category cat = RealmService.getInstance().find("id", categoryTreeItem.categoryId, Category.class);
        String categoryName = cat.getName();
        holder.textView.setText(categoryName);
        // Reset on every bind because a recycled cell may still show the checkmark of an earlier
        // category. It is shown again at the end only if this item's update is complete.
        holder.checkmark.setVisibility(View.INVISIBLE);
        ImageUtils.loadImageOrPlaceholder(holder.imageView, context, cat.getImageName(), "placeholder240x180");
        holder.imageView.setBorderColor(Brand.shared().color.categoryImageBorder);
        // Tags the image with its position as a string. The click handler then reads the position
        // of the category currently bound, even after the cell has been recycled.
        holder.imageView.setTag(String.valueOf(position));

        holder.imageView.setContentDescription(categoryName);
        holder.imageView.setOnClickListener(view -> {
            if (SIEntityManager.currentInventory() == null && context instanceof MainActivity) {
                ((MainActivity)context).tryShowAlertInventoryReplaced();
            } else {
                // Parses the tag back to an index and takes the child at that index from the
                // current path's location. For example, tapping the third cell resolves index 2.
                // This requires the current path's location to be the one this adapter lists.
                final int position1 = Integer.parseInt((String) view.getTag());
                InventoryTreeItem currentCategoryTree = InventoryTreeItem.currentInventoryTree();
                CategoryTreeItem parentItem = (CategoryTreeItem) currentCategoryTree.currentPath.locationTreeItem.children().get(position1);
                InventoryControllerHelper.navigationControllerPushToProductTreeItem(fragmentManager, parentItem, currentCategoryTree, false, false);
            }
        });

        // updateCompleted is checked on each bind with the adapter's context.
        if (categoryTreeItem.updateCompleted(context))
            holder.checkmark.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Holds a cell's child views so rebinding a recycled cell skips findViewById.
     */
    public class ViewHolder {
        public RoundedImageView imageView;
        public TextView textView;
        public ImageView checkmark;
    }

}
