/*
 * Feeds an ExpandableListView with product rows grouped into sections, or, in search mode, with
 * one group that holds a filtered list. getGroupView and getChildView inflate or recycle rows
 * through SectionHolder and ProductRowHolder. ProductRowHolder.bindProduct looks each product up
 * in Realm by id to show its name, inventory item id, pack info and icon. When the editing
 * accessory is on, each row's checkbox and All/None buttons rewrite the product's disabled bit
 * flags in a Realm transaction, measured against currentDisabledFlag;
 * productSettingsDidChangeWithReason then saves store settings, clears cached tree and price data
 * and refreshes the list. Expansion changes are mirrored in expandedGroups so that
 * restoreGroupsState can apply them again later.
 */
package com.bridabex.inventoryapp.qnet.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.SettingsManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.qnet.fragments.Product.ItemSection;
import com.bridabex.inventoryapp.qnet.fragments.Product.ProductListItem;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;
import com.bridabex.inventoryapp.viewmodel.ViewModelManager;
import com.bridabex.inventoryapp.widget.BrandSegmentedGroup;
import com.bridabex.inventoryapp.widget.ComponentDisableItem;
import com.bridabex.inventoryapp.widget.CustomComponentInterface;
import com.bridabex.inventoryapp.widget.ProductImageView;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import io.realm.Realm;

public class QnetProductAdapter extends BaseExpandableListAdapter{

    public Context context;

    public ExpandableListView productsList;
    /**
     * When true, getGroupView expands each group as it is drawn, but only while perItemClicked is
     * still false.
     */
    public boolean shouldExpand = false;
    /**
     * Set to true by the section header click listener, so that automatic expansion from
     * shouldExpand stops overriding the user's own expand and collapse taps.
     */
    public boolean perItemClicked = false;

    /**
     * In search mode the adapter reports a single group whose children come from
     * filteredProductListItems rather than itemSections, so setFilteredItems should have supplied
     * that list before the view is drawn.
     */
    public boolean isSearchMode = false;

    /**
     * When true, will trigger the accessory view, that allows editing of the current products disabled flags.
     */
    public boolean addEditingAccessoryView;

    /**
     * Used to track the disabled flag currently being edited.
     */
    public int currentDisabledFlag;

    /**
     * Will contain the items to fill the list with
     */
    public ArrayList<ItemSection> itemSections;

    /**
     * Children of the single search-mode group; replaced through setFilteredItems.
     */
    public ArrayList<ProductListItem> filteredProductListItems;

    /**
     * Returned by isChildSelectable(int, int) for every child, whatever its position.
     */
    public boolean isChildSelectable = true;

    /**
     * Group positions the adapter has expanded through its own toggle methods; they are plain
     * indexes, so after setItemSections they point at whatever sections now sit at those
     * positions.
     */
    public HashSet<Integer> expandedGroups = new HashSet<>();

    public QnetProductAdapter(Context context, ExpandableListView productsList, ArrayList<ItemSection> itemSections){
        this.context = context;
        this.productsList = productsList;
        this.itemSections = itemSections;
    }

    public boolean isShouldExpand(){
        return shouldExpand;
    }

    public void setShouldExpand(boolean shouldExpand){
        this.shouldExpand = shouldExpand;
    }

    @Override
    public int getGroupCount() {
        // Search mode collapses all sections into one group.
        return isSearchMode == true ? 1 : itemSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // In search mode every child comes from the filtered list, whatever the groupPosition.
        if(isSearchMode == true)
            return filteredProductListItems.size();
        else
            return ((ItemSection)this.getGroup(groupPosition)).getItems().size();
    }

    /**
     * getGroup always reads itemSections, even in search mode, where getGroupView still calls it
     * for group 0, so itemSections needs at least one entry then.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return itemSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.getProductListItemAtPosition(groupPosition, childPosition);
    }

    /**
     * Ids are the positions themselves, so they stay stable only while the lists do not change.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The section's expanded flag has already been flipped by the caller; this applies that flag
     * to the list view, animating expansion, and keeps expandedGroups in step with it.
     */
    private void toggleExpandableListView(final ExpandableListView lv, final int groupPosition, final SectionHolder h, final ItemSection sec){
        if(sec.isExpanded() == false){
            lv.collapseGroup(groupPosition);
            expandedGroups.remove(groupPosition);
        }else{
            lv.expandGroup(groupPosition, true);
            expandedGroups.add(groupPosition);
        }
    }

    /**
     * Walks itemSections rather than getGroupCount, so in search mode it touches every section
     * index, not just the single search group.
     */
    private void toggleAllGroups(boolean expand){
        for(int g = 0; g < itemSections.size(); g++) {
            if(expand == true) {
                productsList.expandGroup(g);
                expandedGroups.add(g);
            }else{
                productsList.collapseGroup(g);
                expandedGroups.remove(g);
            }
        }
    }

    public void collapseAllGroups(){
        this.toggleAllGroups(false);
    }

    public void expandAllGroups(){
        this.toggleAllGroups(true);
    }

    /**
     * Saves the current store's settings under the given reason, then clears the cached inventory
     * tree and that store's price summaries so they are rebuilt from the new flags, and rebinds
     * rows so checkboxes and text colours show the change; with no current store nothing is saved
     * or refreshed.
     */
    private void productSettingsDidChangeWithReason(final Context inContext, final String reason){
        final Store currentStore = StoreManager.currentStore();

        if(currentStore != null) {
            SettingsManager.updateStoreSettings(inContext, currentStore.getStoreSettings(), reason, new SettingsGroup(0), true, true, null);
            InventoryTreeItem.setCurrentInventoryTree(null);
            ViewModelManager.sharedInstance().resetPriceSummariesForStore(currentStore);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the list; the caller must call notifyDataSetChanged for the new sections to
     * appear.
     */
    public void setItemSections(ArrayList<ItemSection> itemSections) {
        this.itemSections = itemSections;
    }

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    /**
     * Caches a section header's views; it is stored as the row's tag so that recycled headers skip
     * the findViewById lookups.
     */
    public class SectionHolder{
        public RelativeLayout sectionLayout;
        public TextView titleText;
        public BrandDiscloseImageButton btnDisclose;

        public SectionHolder(View view){
            this.sectionLayout = (RelativeLayout)view.findViewById(R.id.categorySection);
            this.titleText = (TextView)view.findViewById(R.id.title);
            this.btnDisclose = (BrandDiscloseImageButton)view.findViewById(R.id.discloseButton);
        }
    }

    /**
     * Caches a product row's views and binds one ProductListItem to them; as an inner class it
     * reads the adapter's addEditingAccessoryView and currentDisabledFlag while binding.
     */
    public class ProductRowHolder{

        public LinearLayout container;

        /**
         * Checkbox for toggling the currently edited disabled flag of the product.
         */
        public CheckBox checkSelector;

        public ProductImageView productIcon;
        public TextView textView1;
        public TextView textView2;

        public BrandSegmentedGroup allNoneSegmentedGroup;
        public Button btnAll;
        public Button btnNone;

        public ComponentDisableItem ci;

        public ProductRowHolder(View view){
            this.container = (LinearLayout)view.findViewById(R.id.container);
            this.checkSelector = (CheckBox)view.findViewById(R.id.checkSelector);
            this.productIcon = (ProductImageView)view.findViewById(R.id.itemIcon);
            this.textView1 = (TextView)view.findViewById(R.id.textView1);
            this.textView2 = (TextView)view.findViewById(R.id.textView2);
            this.allNoneSegmentedGroup = (BrandSegmentedGroup)view.findViewById(R.id.allNoneSegmentedGroup);
            this.btnAll = (Button)view.findViewById(R.id.all);
            this.btnNone = (Button)view.findViewById(R.id.none);
            this.ci = (ComponentDisableItem)view.findViewById(R.id.disabledComponent);
        }

        /**
         * Builds "packsPerCase × packSize unit", using "?" for a value that is NaN or zero; the
         * assignments inside the conditions store each value before it is tested. For example, 12
         * packs per case, pack size 0 and unit "oz" give "12.0 × ? oz", and with no
         * distribution-centre item the result is "? × ? " with an empty unit.
         */
        private Object packInfoWithProduct(final Product inProduct){
            String packPerCase = "?";
            String packSize = "?";
            double dPacksPerCase = 0.000f;
            double dPackSize = 0.00f;

            if(inProduct.getDistCenterItem() != null && (Double.isNaN( dPacksPerCase = inProduct.getDistCenterItem().getPackPerCase()) == false) && (dPacksPerCase != 0)) {
                packPerCase = String.valueOf(dPacksPerCase);
            }
            if(inProduct.getDistCenterItem() != null && (Double.isNaN( dPackSize = inProduct.getDistCenterItem().getPackSize()) == false) && (dPackSize != 0)) {
                packSize = String.valueOf(dPackSize);
            }

            return packPerCase + " " + "\u00D7" + " " + packSize + " " + ((inProduct.getDistCenterItem() != null) ? inProduct.getDistCenterItem().getPackUOM() : "");
        }

        private void bindProduct(ProductListItem p){
            try{
                RealmService service = RealmService.getInstance();
                // The product is read again from Realm by id on every bind, so the flags shown are
                // the latest stored ones; if no product matches, the method returns early and the
                // recycled row keeps whatever it showed before.
                Product lookup = service.find("id", p.getProductId(), Product.class);

                if(lookup == null)
                    return;

                // Any nonzero disabled bit counts as disabled, which greys both text lines and is
                // passed on to the icon.
                boolean disabled = (lookup.getDisabled() == ProductDisabledFlags.None.rawValue()) ? false : true;
                Product product = lookup;

                int textColor = (disabled == true) ? context.getResources().getColor(R.color.grey) : context.getResources().getColor(R.color.black);

                String name = p.getName();

                this.textView1.setText(name);
                this.textView1.setTextColor(textColor);

                // For example, inventory item id 4512 with 12 packs of size 6.0 oz gives "II ID:
                // 4512 - 12.0 × 6.0 oz"; an id of 0 shows "N/A" instead.
                this.textView2.setText(String.format("%s %s %s", "II ID: " + (lookup.getSubExInventoryItemId() != 0 ? String.valueOf(lookup.getSubExInventoryItemId()) : "N/A"), "-", packInfoWithProduct(product)));
                this.textView2.setTextColor(textColor);

                String imgPath = product.getImageName();
                if(imgPath != null && imgPath.equals("") == false){

                }

                //Handle the checkmark visibility (in-case it's visible)
                this.productIcon.setCheckmarkVisibility(false);
                this.productIcon.updateWithProductSQLite(context, product, null, disabled, true);

                // The editing accessory shows the All/None buttons and the checkbox for the flag
                // being edited; otherwise both are hidden and the background is reset, which
                // recycled rows need.
                if(addEditingAccessoryView == true){
                    this.allNoneSegmentedGroup.setVisibility(View.VISIBLE);
                    this.checkSelector.setVisibility(View.VISIBLE);

                    // A row is highlighted and checked when the product does not carry
                    // currentDisabledFlag, so checked means enabled for that flag. For example,
                    // flag 4 against disabled value 5 gives 4 & 5 = 4, so the row is unchecked and
                    // transparent; against 3 it gives 0, so it is checked and highlighted.
                    this.container.setBackgroundColor((((currentDisabledFlag & product.getDisabled()) == 0) ? Color.parseColor("#E8F0FA") : Color.TRANSPARENT));
                    this.checkSelector.setChecked(((currentDisabledFlag & product.getDisabled()) == 0));
                }else{
                    this.container.setBackgroundColor(Color.TRANSPARENT);
                    this.allNoneSegmentedGroup.setVisibility(View.GONE);
                    this.checkSelector.setVisibility(View.GONE);
                }

                // Listeners are attached again on every bind so that a recycled row acts on the
                // product it currently shows.
                final ProductListItem listItem = p;
                this.checkSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The CheckBox has already toggled itself when onClick runs, so this is
                        // the state the user just chose.
                        boolean isChecked = checkSelector.isChecked();

                        RealmService service = RealmService.getInstance();
                        final Product storedProduct = service.find("id", listItem.getProductId(), Product.class);

                        short storedProductDisabledFlags = storedProduct.getDisabled();

                        // Checking clears the edited bit and unchecking sets it. For example, with
                        // stored flags 6 and currentDisabledFlag 2, checked gives 6 & ~2 = 4 and
                        // unchecked gives 6 | 2 = 6.
                        int newFlags = 0;
                        if(isChecked == true)//TURN OFF DISABLED "currentDisabledFlag"
                            newFlags = storedProductDisabledFlags & ~currentDisabledFlag;
                        else
                            newFlags = storedProductDisabledFlags | currentDisabledFlag;

                        final int finalNewFlags = newFlags;
                        // The write goes through RealmService.update, which supplies the
                        // transaction, and the refresh only follows once that call has returned.
                        service.update(new RealmService.OnTransaction() {
                            @Override
                            public void onTransactionBody(Realm realm) {
                                ProductManager.setProduct(storedProduct, finalNewFlags);
                            }
                        });

                        productSettingsDidChangeWithReason(context, "Modified disabled flags for product: " + storedProduct.getKey());
                    }
                });

                //CheckAll/ClearAll buttons
                View.OnClickListener clickAllClear = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RealmService service = RealmService.getInstance();
                        final Product storedProduct = service.find("id", listItem.getProductId(), Product.class);

                        // Both buttons share this listener; the clicked view's id decides which
                        // value is written.
                        int flags = ProductDisabledFlags.None.rawValue();

                        // "All" means enabled for everything, so every flag is cleared; "None" ORs
                        // together every ProductDisabledFlags value, disabling the product for all
                        // of them.
                        if(v.getId() == btnAll.getId()){
                            flags = ProductDisabledFlags.None.rawValue();
                        }else if(v.getId() == btnNone.getId()){//Flag everything (Called: "None")
                            ProductDisabledFlags[] pd = ProductDisabledFlags.values();
                            for(ProductDisabledFlags pdf : pd){
                                flags |= pdf.rawValue();
                            }
                        }

                        final int finalFlags = flags;
                        service.update(new RealmService.OnTransaction() {
                            @Override
                            public void onTransactionBody(Realm realm) {
                                ProductManager.setProduct(storedProduct, finalFlags);
                            }
                        });

                        productSettingsDidChangeWithReason(context, "Modified disabled flags (toggle) for product: " + storedProduct.getKey());
                    }
                };
                this.btnAll.setOnClickListener(clickAllClear);
                this.btnNone.setOnClickListener(clickAllClear);


                //Disabled flags component (Showing flags for item)
                this.ci.setProduct(product);
                // The component only displays the product's flags here; editing happens through
                // the checkbox and buttons above.
                this.ci.setEnabled(false);
            }catch(Exception e){
            }
        }
    }

    /**
     * Inflates a row only when no recycled view is offered and reuses the holder from the view's
     * tag otherwise; binding runs on every call.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ProductRowHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_alphabet, parent, false);
            holder = new ProductRowHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ProductRowHolder)convertView.getTag();
        }

        holder.bindProduct(this.getProductListItemAtPosition(groupPosition, childPosition));

        return convertView;
    }

    /**
     * In search mode groupPosition is ignored and childPosition indexes the filtered list
     * directly.
     */
    public ProductListItem getProductListItemAtPosition(int groupPosition, int childPosition){
        return ((isSearchMode == true) ? (ProductListItem)filteredProductListItems.get(childPosition) : (ProductListItem)itemSections.get(groupPosition).getItems().get(childPosition));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return isChildSelectable;
    }

    /**
     * Builds a section header; in search mode it becomes a fixed counter header for the single
     * filtered group.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ItemSection section = (ItemSection)this.getGroup(groupPosition);

        SectionHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_settings_category_section, parent, false);
            holder = new SectionHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (SectionHolder)convertView.getTag();
        }

        final SectionHolder h = holder;
        // The expanded state is captured when the header is bound, and a click sets the opposite
        // of that captured value, so it flips whatever the row showed at bind time.
        final int isE = (isExpanded) ? 1 : 0;

        View.OnClickListener onSectionListener = new View.OnClickListener() {
            @Override
            public void onClick(View ignore) {
                perItemClicked = true;

                // The list view arrives as the parent of the group view, which is why parent can
                // be cast here.
                ExpandableListView lv = (ExpandableListView)parent;

                section.setExpanded((isE == 1) ? false : true);
                toggleExpandableListView(lv, groupPosition, h, section);
            }
        };

        // In search mode the header has no disclosure button and no click handler, and its group
        // is expanded on every draw so the filtered items stay visible; for example, three matches
        // show "3 Item(s)".
        if(isSearchMode == true){
            holder.btnDisclose.setVisibility(View.INVISIBLE);
            holder.sectionLayout.setOnClickListener(null);
            holder.titleText.setText(String.format(Locale.getDefault(), "%d Item(s)", filteredProductListItems.size()));
            productsList.expandGroup(groupPosition);
        }else{
            holder.titleText.setText(section.getName());
            holder.sectionLayout.setOnClickListener(onSectionListener);

            holder.btnDisclose.setVisibility(View.VISIBLE);
            holder.btnDisclose.setOnClickListener(onSectionListener);
            holder.btnDisclose.setExpanded(isExpanded);

            // Automatic expansion happens on every draw until a header tap sets perItemClicked.
            if(shouldExpand == true && perItemClicked == false)
                productsList.expandGroup(groupPosition);
        }
        return convertView;
    }

    /**
     * Replaces the filtered list and refreshes, then posts the scroll back to the top so that it
     * runs after the list has laid out the new rows.
     */
    public void setFilteredItems(ArrayList<ProductListItem> items){
        this.filteredProductListItems = items;
        notifyDataSetChanged();

        productsList.post(new Runnable() {
            @Override
            public void run() {
                productsList.setSelectionAfterHeaderView();
            }
        });
    }

    /**
     * Expands each recorded group and collapses any other expanded group within getGroupCount;
     * when nothing is recorded, only group 0 is collapsed and the other groups keep their state.
     */
    public void restoreGroupsState(){
        if(expandedGroups.size() > 0){
            for(int c = 0; c < this.getGroupCount(); c++){
                if(expandedGroups.contains(c)){
                    productsList.expandGroup(c);
                }else{
                    if(productsList.isGroupExpanded(c) == true){
                        productsList.collapseGroup(c);
                    }
                }
            }
        }else{
            productsList.collapseGroup(0);
        }
    }

    /**
     * Refreshes so that every visible row's checkbox and highlight are recomputed against the new
     * flag.
     */
    public void setCurrentDisabledFlag(int currentDisabledFlag) {
        this.currentDisabledFlag = currentDisabledFlag;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh; rows show or hide the accessory only on their next bind.
     */
    public void setAddEditingAccessoryView(boolean addEditingAccessoryView) {
        this.addEditingAccessoryView = addEditingAccessoryView;
    }

    public boolean isAddEditingAccessoryView() {
        return addEditingAccessoryView;
    }

    public void setPerItemClicked(boolean perItemClicked) {
        this.perItemClicked = perItemClicked;
    }

    public boolean isPerItemClicked() {
        return perItemClicked;
    }

    public void setChildSelectable(boolean childSelectable) {
        isChildSelectable = childSelectable;
    }

    public boolean isChildSelectable() {
        return isChildSelectable;
    }

    /**
     * Callback handed to custom components; any item click only rebinds the visible rows.
     */
    public CustomComponentInterface customComponentInterface = new CustomComponentInterface() {
        @Override
        public void onItemClick(Object item) {
            notifyDataSetChanged();
        }
    };
}
