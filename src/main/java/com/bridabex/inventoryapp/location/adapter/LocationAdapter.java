/*
 * Fills the locations grid with one tile per LocationBean: the location's name and rounded image,
 * both tinted by whether LocationManager treats it as a cool location, plus a checkmark when its
 * tree item reports the update completed. Each tile's image view carries the location's index as
 * its view id. The click handler uses that id to fetch the matching child of the current inventory
 * tree. It then navigates, through InventoryControllerHelper and the fragment manager given at
 * construction, to a loose view, a category view or a product view depending on location flags and
 * inventory settings.
 */
package com.bridabex.inventoryapp.location.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.RoundedImageView;
import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.baseviews.InventoryControllerHelper;
import com.bridabex.inventoryapp.database.manager.LocationManager;
import com.bridabex.inventoryapp.location.bean.LocationBean;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.utilities.ImageUtils;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.viewmodel.CategoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.LocationTreeItem;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class LocationAdapter extends ArrayAdapter<LocationBean> {
    public int layoutResourceId;
    public Context context;
    public ArrayList<LocationBean> data = new ArrayList<LocationBean>();

    public FragmentManager fragmentManager;

    /**
     * The context must be an Activity because getView casts it to inflate rows; LocationFragment
     * passes getActivity().
     */
    public LocationAdapter(FragmentManager manager, Context context, int layoutResourceId, ArrayList<LocationBean> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.fragmentManager = manager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        LocationViewHolder holder;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new LocationViewHolder();
            holder.itemText = (TextView) row.findViewById(R.id.item_text);
            holder.itemImage = (RoundedImageView) row.findViewById(R.id.item_image);

            holder.checkmark = (ImageView) row.findViewById(R.id.checkmark);

            row.setTag(holder);
        } else {
            holder = (LocationViewHolder) row.getTag();
        }

        LocationBean node = data.get(position);
        LocationTreeItem categoryTreeItem = node.locationTreeItem;
        /**
         * set location name
         */
        Location location = RealmService.getInstance().find("id", categoryTreeItem.locationId, Location.class);

        int borderColor;
        // The chosen colour is used for both the name text and the image border.
        if (LocationManager.isCoolLocation(location)) {
            borderColor = Brand.shared().color.coolLocationBorder;
        } else {
            borderColor = Brand.shared().color.buttonBorder;
        }

        // The checkmark is reset before the completion check further down, so a recycled tile
        // never keeps a checkmark from another location.
        holder.checkmark.setVisibility(View.INVISIBLE);
        String locationName = location.getName();
        holder.itemText.setText(locationName);
        holder.itemText.setTextColor(borderColor);
        /**
         * set location image
         */
        holder.itemImage.setId(node.locationIndex);
        holder.itemImage.setBorderColor(borderColor);
        holder.itemImage.setContentDescription(locationName);

        // The placeholder image is used when the location's image cannot be loaded.
        ImageUtils.loadImageOrPlaceholder(holder.itemImage, getContext(), location.getImageName(), "placeholder");
        holder.itemImage.setOnClickListener(view -> {

            // With no current inventory, a MainActivity host shows its replaced-inventory alert
            // and the click stops here.
            if (SIEntityManager.currentInventory() == null && context instanceof MainActivity) {
                ((MainActivity) context).tryShowAlertInventoryReplaced();
                return;
            }

            // The tree is read when the tile is tapped, not when it is bound, so navigation uses
            // the inventory as it is at that moment.
            InventoryTreeItem root = InventoryTreeItem.currentInventoryTree();
            LocationTreeItem categoryTreeItem1;
            int locationIndex = view.getId();
            categoryTreeItem1 = (LocationTreeItem) root.children().get(locationIndex);

            // Loose view needs both a "looseOnly" flag on the location and the loose-only setting
            // turned on; a flagged location with the setting off falls through to the next
            // branches.
            if (location.getFlags() != null && location.getFlags().contains("looseOnly") && UserDefaultsHelper.getInstance().useLooseOnlyInventoryView()){
                InventoryControllerHelper.navigationControllerNavigateToLooseView(locationIndex, fragmentManager);
            } else if (root.viewCategoriesInLocations) {
                // For a virtual category, the first category found in this location opens its
                // products; if none is found, the tap does nothing.
                if (location.getVirtualCategory() != null) {
                    // virtual category: open the products of the first category in this location
                    CategoryTreeItem categoryTreeItem2 = root.findFirstCategoryTreeItemInLocation(location );
                    if (categoryTreeItem2 != null) {
                        view.setTag(String.valueOf(0));
                        InventoryControllerHelper.navigationControllerPushToProductTreeItem(fragmentManager, categoryTreeItem2, root, true, false);
                    }
                } else {
                    // Otherwise the location's first child category opens as a category view.
                    CategoryTreeItem categoryTreeItem2 = (CategoryTreeItem) categoryTreeItem1.children().get(0);
                    InventoryControllerHelper.navigationControllerPushToCategoryTreeItem(fragmentManager, categoryTreeItem2, root, false);
                }
            } else {
                // When categories are not shown inside locations, the location item itself opens
                // straight to its products.
                InventoryControllerHelper.navigationControllerPushToProductTreeItem(fragmentManager, categoryTreeItem1, root);
            }
        });


        // The checkmark only appears when the location's tree item reports its update completed
        // for this context.
        if (categoryTreeItem.updateCompleted(context)) {
            holder.checkmark.setVisibility(View.VISIBLE);
        }

        return row;

    }

    static class LocationViewHolder {
        TextView itemText;
        RoundedImageView itemImage;
        ImageView checkmark;
    }

}
