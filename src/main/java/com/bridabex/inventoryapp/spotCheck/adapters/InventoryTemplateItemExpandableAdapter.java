/*
 * Supplies an ExpandableListView with product items grouped into sections. In search mode it
 * supplies one group that holds a filtered list instead. Tapping a header flips that section's
 * expansion and records the index in expandedGroups, so restoreGroupsState can reapply the
 * expanded groups after a reload. shouldExpand and perItemClicked decide whether a header expands
 * its group when it is drawn. Each child row looks up its Product through RealmService to show
 * pack details and an image, and a checkbox tap updates the item and notifies callback.
 * setSearchMode does not refresh the list; the view catches up on the next notifyDataSetChanged,
 * for example from setFilteredItems.
 */
package com.bridabex.inventoryapp.spotCheck.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.ProductListItem;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.spotCheck.InventoryTemplateItemActivity;
import com.bridabex.inventoryapp.widget.ProductImageView;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class InventoryTemplateItemExpandableAdapter extends BaseExpandableListAdapter {
    public ArrayList<InventoryTemplateItemActivity.ItemSection> itemSections;
    public ArrayList<ProductListItem> filteredProductListItems;
    public boolean isSearchMode;
    /**
     * When true, every header drawn outside search mode expands its group, until a header has been
     * tapped by hand.
     */
    public boolean shouldExpand = false;
    /**
     * Set by any header tap. It stops auto-expansion from then on, unless it is reset through
     * setPerItemClicked.
     */
    public boolean perItemClicked = false;
    public Handler.Callback callback;
    /**
     * Stores group positions, not section identities, so a reordered section list keeps the old
     * positions expanded.
     */
    public HashSet<Integer> expandedGroups = new HashSet<>();
    public boolean isReadOnly;

    public Context context;
    public ExpandableListView productsList;

    public InventoryTemplateItemExpandableAdapter(Context context, ExpandableListView productsList, ArrayList<InventoryTemplateItemActivity.ItemSection> itemSections, boolean isReadOnly, Handler.Callback callback) {
        this.context = context;
        this.productsList = productsList;
        this.itemSections = itemSections;
        this.isSearchMode = false;
        this.isReadOnly = isReadOnly;
        this.callback = callback;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getProductListItemAtPosition(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's position is used as its id, and the group id works the same way.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ProductListItem item = getProductListItemAtPosition(groupPosition, childPosition);
        ItemViewHolder itemViewHolder;

        // The row layout is inflated only when there is no view to reuse. The holder is stored in
        // the view's tag so a recycled view can skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_template_items_row, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        itemViewHolder.bind(item);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // In search mode every group reports the filtered list, so setFilteredItems must have been
        // called before search mode is shown.
        if (isSearchMode) {
            return filteredProductListItems.size();
        }

        InventoryTemplateItemActivity.ItemSection section = (InventoryTemplateItemActivity.ItemSection) getGroup(groupPosition);
        return section.getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return itemSections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return isSearchMode ? 1 : itemSections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        final InventoryTemplateItemActivity.ItemSection section = (InventoryTemplateItemActivity.ItemSection) getGroup(groupPosition);
        SectionViewHolder sectionViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_settings_category_section, parent, false);
            sectionViewHolder = new SectionViewHolder(convertView);
            convertView.setTag(sectionViewHolder);
        } else {
            sectionViewHolder = (SectionViewHolder) convertView.getTag();
        }

        // The listener captures isExpanded as it was when the header was drawn. It stores the
        // opposite value in the section, and toggleExpandableListView then acts on that new value.
        View.OnClickListener expansionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks a manual toggle so that later redraws stop forcing the group open when
                // shouldExpand is set.
                perItemClicked = true;
                ExpandableListView listView = (ExpandableListView) parent;
                section.setExpanded(!isExpanded);
                toggleExpandableListView(listView, groupPosition, section);
            }
        };

        // In search mode the single header has no disclosure button, shows a count such as "12
        // Item(s)", and its group is always expanded.
        if (isSearchMode) {
            sectionViewHolder.disclosureButton.setVisibility(View.INVISIBLE);
            sectionViewHolder.titleText.setText(String.format(Locale.getDefault(), "%d Item(s)", filteredProductListItems.size()));
            productsList.expandGroup(groupPosition);
        } else {
            sectionViewHolder.titleText.setText(section.getName());
            sectionViewHolder.sectionLayout.setOnClickListener(expansionListener);
            sectionViewHolder.disclosureButton.setVisibility(View.VISIBLE);
            sectionViewHolder.disclosureButton.setOnClickListener(expansionListener);
            sectionViewHolder.disclosureButton.setExpanded(isExpanded);

            // Auto-expansion runs on every redraw of a header until the first manual toggle.
            if (shouldExpand && !perItemClicked) {
                productsList.expandGroup(groupPosition);
            }
        }

        return convertView;
    }

    /**
     * Builds the text "packs per case × pack size units". A missing or zero value becomes "?", and
     * NaN marks a product with no distribution-centre item. For example, 6 per case with a size of
     * 2.5 and a unit of "lb" gives "6.0 × 2.5 lb". With no product the result is "? × ? ". The
     * result is always a String, which bind casts back.
     */
    private Object packInfoWithProduct(Product product) {
        boolean hasDistCenterItem = product != null && product.getDistCenterItem() != null;
        double packPerCase = hasDistCenterItem ? product.getDistCenterItem().getPackPerCase() : Double.NaN;
        String packPerCaseStatement = (!Double.isNaN(packPerCase) && packPerCase != 0) ? String.valueOf(packPerCase) : "?";

        double packSize = hasDistCenterItem ? product.getDistCenterItem().getPackSize() : Double.NaN;
        String packSizeStatement = (!Double.isNaN(packSize) && packSize != 0) ? String.valueOf(packSize) : "?";

        String units = hasDistCenterItem ? (product.getDistCenterItem().getPackUOM()) : "";

        return packPerCaseStatement + " × " + packSizeStatement + " " + units;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void toggleAllItems(ArrayList<ProductListItem> productListItems, boolean enabled) {
        // Read-only mode leaves the items unchanged. Nothing is redrawn here, so the caller must
        // refresh the list.
        if (!isReadOnly) {
            for (ProductListItem productListItem : productListItems) {
                productListItem.setChecked(enabled);
            }
        }
    }

    public void expandAllGroups() {
        toggleAllGroups(true);
    }

    public void collapseAllGroups() {
        toggleAllGroups(false);
    }

    /**
     * Goes through every section index and keeps expandedGroups in step with what the list shows.
     */
    private void toggleAllGroups(boolean shouldExpand) {
        for (int i = 0; i < itemSections.size(); i++) {
            if (shouldExpand) {
                productsList.expandGroup(i);
                expandedGroups.add(i);
            } else {
                productsList.collapseGroup(i);
                expandedGroups.remove(i);
            }
        }
    }

    /**
     * Replacing the sections keeps expandedGroups as it is, so the same positions stay recorded as
     * expanded.
     */
    public void setItemSections(ArrayList<InventoryTemplateItemActivity.ItemSection> itemSections) {
        this.itemSections = itemSections;
        notifyDataSetChanged();
    }

    public void setFilteredItems(ArrayList<ProductListItem> filteredProductListItems) {
        this.filteredProductListItems = filteredProductListItems;
        notifyDataSetChanged();

        // Posting waits until the list has processed the data change, then selects the first row
        // after any header view, which scrolls back to the top.
        productsList.post(new Runnable() {
            @Override
            public void run() {
                productsList.setSelectionAfterHeaderView();
            }
        });
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    public ProductListItem getProductListItemAtPosition(int groupPosition, int childPosition) {
        // In search mode groupPosition is ignored and childPosition indexes the filtered list.
        ArrayList<ProductListItem> items = isSearchMode ? filteredProductListItems : itemSections.get(groupPosition).getItems();
        return items.get(childPosition);
    }

    private void toggleExpandableListView(ExpandableListView expandableListView, int groupPosition, InventoryTemplateItemActivity.ItemSection section) {
        // The click listener has already flipped the section, so a section that is now not
        // expanded gets collapsed.
        if (!section.isExpanded())
        {
            expandableListView.collapseGroup(groupPosition);
            expandedGroups.remove(groupPosition);
        }
        else
        {
            // Passing true animates the expansion.
            expandableListView.expandGroup(groupPosition, true);
            expandedGroups.add(groupPosition);
        }
    }

    /**
     * If groups are recorded, only those positions are expanded, and any other open group is
     * collapsed. For example, {1, 3} with four groups expands 1 and 3 and collapses 0 and 2 if
     * they are open. If nothing is recorded, only group 0 is collapsed.
     */
    public void restoreGroupsState() {
        if (expandedGroups.size() > 0) {
            for (int groupIndex = 0; groupIndex < getGroupCount(); groupIndex++) {
                if (expandedGroups.contains(groupIndex)) {
                    productsList.expandGroup(groupIndex);
                } else if (productsList.isGroupExpanded(groupIndex)) {
                    productsList.collapseGroup(groupIndex);
                }
            }
        } else {
            productsList.collapseGroup(0);
        }
    }

    public boolean isPerItemClicked() {
        return perItemClicked;
    }

    public void setPerItemClicked(boolean perItemClicked) {
        this.perItemClicked = perItemClicked;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public class ItemViewHolder {
        public LinearLayout container;
        public CheckBox checkSelector;
        public ProductImageView itemIcon;
        public TextView nameText;
        public TextView detailText;

        public ItemViewHolder(View view) {
            container = view.findViewById(com.bridabex.GoVentory.R.id.container);
            checkSelector = view.findViewById(com.bridabex.GoVentory.R.id.checkSelector);
            itemIcon = view.findViewById(com.bridabex.GoVentory.R.id.itemIcon);
            nameText = view.findViewById(R.id.textView1);
            detailText = view.findViewById(R.id.textView2);
        }

        public final void bind(ProductListItem item) {
            // Each bind queries Realm by id. A product that is not found leaves product null, and
            // the pack text then falls back to "?".
            Product product = RealmService.getInstance().find("id", item.getProductId(), Product.class);

            // Disabled items draw their name and details in grey, and enabled items draw them in
            // black.
            int color = item.isEnabled ? context.getResources().getColor(R.color.black)
                    :context.getResources().getColor(R.color.grey);

            nameText.setText(item.getName());
            nameText.setTextColor(color);

            // Items without an inventory item id show the n_a string instead.
            String productId = item.getInventoryItemId() != null ? (item.getInventoryItemId()) : context.getString(R.string.n_a);
            String packInfo = (String) packInfoWithProduct(product);

            detailText.setText(String.format("II ID: %s - %s", productId, packInfo));
            detailText.setTextColor(color);

            String imageName = item.imageName;
            // A missing or empty image name hides the checkmark on the icon.
            if (imageName == null || imageName.equals("")) {
                itemIcon.setCheckmarkVisibility(false);
            }

            itemIcon.update(context, product, null, new ProductImageView.ProductImageOptions(product, true, true, false));

            // The checked state is set before the listener is attached, and an OnClickListener
            // does not fire for setChecked, so binding never triggers the callback.
            checkSelector.setChecked(item.isChecked());

            // Read-only rows lose their click listener, are disabled and use the grey check
            // drawable.
            if (isReadOnly) {
                checkSelector.setOnClickListener(null);
                checkSelector.setEnabled(false);
                container.setEnabled(false);
                checkSelector.setButtonDrawable(R.drawable.grey_round_check);
            } else {
                checkSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled itself before onClick runs, so
                        // isChecked gives the new state.
                        boolean checked = checkSelector.isChecked();
                        item.setChecked(checked);

                        if (callback != null) {
                            // The callback receives an empty pooled Message. It only signals that
                            // some checkbox changed.
                            callback.handleMessage(Message.obtain());
                        }

                        // The item is marked modified after the callback runs, so the callback
                        // sees the new checked state while the modified flag still holds its
                        // earlier value.
                        item.setModified(true);
                    }
                });
            }
        }
    }

    public class SectionViewHolder {
        public RelativeLayout sectionLayout;
        public TextView titleText;
        public BrandDiscloseImageButton disclosureButton;

        public SectionViewHolder(View view) {
            sectionLayout = view.findViewById(R.id.categorySection);
            titleText = view.findViewById(com.google.firebase.R.id.title);
            disclosureButton = view.findViewById(com.bridabex.GoVentory.R.id.discloseButton);
        }
    }
}
