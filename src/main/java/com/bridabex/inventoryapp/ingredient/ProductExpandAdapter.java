/*
 * Feeds item sections, each a group of ProductListItem rows, into an ExpandableListView. In normal
 * mode each section is one group. In search mode there is at most one group, and its rows come
 * from filteredProductListItems. The indices of expanded groups are kept in expandedGroups so
 * restoreGroupsState can apply them again. Each row looks up its Product through RealmService to
 * show pack details and an icon. In editing mode a checkbox shows whether currentDisabledFlag's
 * bit is clear, and changes go through ProductListItemHelper before a refresh rebinds the rows.
 */
package com.bridabex.inventoryapp.ingredient;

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
import android.widget.Toast;

import com.bridabex.inventoryapp.ProductListItem;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.appmodule.manager.LicensingManager;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.productmanager.ProductDisabledFlags;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Product;
import com.bridabex.inventoryapp.utilities.NumberUtils;
import com.bridabex.inventoryapp.widget.BrandSegmentedGroup;
import com.bridabex.inventoryapp.widget.ComponentDisableItem;
import com.bridabex.inventoryapp.widget.CustomComponentInterface;
import com.bridabex.inventoryapp.widget.ProductImageView;
import com.bridabex.inventoryapp.widgets.BrandDiscloseImageButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class ProductExpandAdapter extends BaseExpandableListAdapter {

	/**
	 * When true, each group header drawn outside search mode expands its group, until
	 * perItemClicked is set.
	 */
	public boolean shouldExpand = false;
	/**
	 * Set by a header click, which stops shouldExpand from forcing groups open again.
	 */
	public boolean perItemClicked = false; 
	/**
	 * Switches rows between editing, with a checkbox, row colors and All/None buttons, and
	 * display, with the disabled component.
	 */
	public boolean addEditingAccessoryView;
	/**
	 * Read once in the constructor; in editing mode it decides whether the All/None group is
	 * visible.
	 */
	public boolean isInventoryEnabled;
	public boolean isSearchMode = false;
	public boolean isChildSelectable = true;
	public Context context;
	public ExpandableListView productsList;
	public ArrayList<IngredientFragment.ItemSection> itemSections;
	/**
	 * Read only in search mode, for group count, child count, the header text and row lookup; it
	 * is set through setFilteredItems.
	 */
	public ArrayList<ProductListItem> filteredProductListItems;
	/**
	 * Holds group positions, not sections, so after setItemSections the same index may point at a
	 * different section.
	 */
	public HashSet<Integer> expandedGroups = new HashSet<>();
	
	/**
	 * Used as a bit mask when editing rows are bound, so it must be set before
	 * addEditingAccessoryView is turned on.
	 */
	public ProductDisabledFlags currentDisabledFlag;

	public ProductExpandAdapter(Context context, ExpandableListView productsList, ArrayList<IngredientFragment.ItemSection> itemSections) {
		this.context = context;
		this.productsList = productsList;
		this.itemSections = itemSections;
		this.isInventoryEnabled = LicensingManager.isInventoryEnabled();
	}
	
	/**
	 * Builds text in the form "cases × pack size unit". A missing dist-center item, NaN or zero
	 * gives "?" for either number, and a missing item also gives an empty unit; for example,
	 * packPerCase 4 with no pack size and unit "lb" gives "4.0 × ? lb". The pack size goes through
	 * NumberUtils.decimalFormat with Locale.US, 0 and 5, or String.valueOf when that returns null.
	 */
	private Object packInfoWithProduct(Product product) {
		/*
		 * handle pack * size here
		 */
		double packPerCase = (product.getDistCenterItem() != null) ? product.getDistCenterItem().getPackPerCase() : Double.NaN;
		String casePack = "?";
		if (!Double.isNaN(packPerCase) && packPerCase != 0) {
			casePack = String.valueOf(packPerCase); 
		}
		
		double packSize = (product.getDistCenterItem() != null) ? product.getDistCenterItem().getPackSize() : Double.NaN;
		String eachPack = "?";		
		if (!Double.isNaN(packSize) && packSize != 0) {
			DecimalFormat decimalFormat = NumberUtils.decimalFormat(Locale.US, 0, 5);
			eachPack = (decimalFormat != null) ? decimalFormat.format(packSize) : String.valueOf(packSize); 
		}		
		
		return casePack
				+ " × "
				+ eachPack
				+ " "
				+ ((product.getDistCenterItem() != null) ? product.getDistCenterItem().getPackUOM() : ""); 
	}

	
	/**
	 * Loops over itemSections rather than getGroupCount, and keeps expandedGroups in step with
	 * each expand or collapse.
	 */
	private void toggleAllGroups(boolean isExpand) {
		for (int i = 0; i < itemSections.size(); i++) {
			if (isExpand) {
				productsList.expandGroup(i);
				expandedGroups.add(i);
			} else {
				productsList.collapseGroup(i);
				expandedGroups.remove(i);
			}
		}
	}
	
	/**
	 * Reads the section's flag after the click handler has flipped it, so it opens, with
	 * animation, or closes to match the new value and records the index.
	 */
	private void toggleExpandableListView(ExpandableListView parent, int groupPosition, SectionHolder sectionHolder, IngredientFragment.ItemSection section) {
		if (!section.isExpanded()) {
			parent.collapseGroup(groupPosition);
			expandedGroups.remove(groupPosition);
		} else {
			parent.expandGroup(groupPosition, true);
			expandedGroups.add(groupPosition);
		}
	}
	
	public void collapseAllGroups() {
		toggleAllGroups(false);
	}

	public void expandAllGroups() {
		toggleAllGroups(true);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getProductListItemAtPosition(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are plain positions within the group.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		ProductItemHolder productItemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_alphabet, parent, false);
			productItemHolder = new ProductItemHolder(convertView);
			convertView.setTag(productItemHolder);
		} else {
			productItemHolder = (ProductItemHolder) convertView.getTag();
		}

		ProductListItem productListItem = getProductListItemAtPosition(groupPosition, childPosition);
		productItemHolder.bind(productListItem);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (isSearchMode) {
			return filteredProductListItems.size();
		} else {
			return ((IngredientFragment.ItemSection) getGroup(groupPosition)).getItems().size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return itemSections.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		if (isSearchMode) {
			return (filteredProductListItems.isEmpty()) ? 0 : 1;
		} else {
			return itemSections.size();
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * In search mode this still reads itemSections at the given position, so group 0 needs
	 * itemSections to hold at least one section.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		
		final IngredientFragment.ItemSection section = (IngredientFragment.ItemSection) getGroup(groupPosition);
		
		SectionHolder sectionHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_settings_category_section, parent, false);
			sectionHolder = new SectionHolder(convertView);
			convertView.setTag(sectionHolder);
		} else {
			sectionHolder =  (SectionHolder) convertView.getTag();
		}
		

		final SectionHolder theSectionHolder = sectionHolder; 
		final View theConvertView = convertView;
		// Captures the isExpanded state from this draw, sets the section to the opposite, and then
		// opens or closes the group to match.
		final View.OnClickListener itemClickedOnSection = v -> {
				perItemClicked = true;
				ExpandableListView lv = (ExpandableListView) parent;
				section.setExpanded(!isExpanded);
				toggleExpandableListView(lv, groupPosition, theSectionHolder, section);
		};

		// Search mode shows a count header such as "3 Item(s)", hides the disclose button and
		// expands the group on every draw.
		if (isSearchMode) {
			sectionHolder.discloseButton.setVisibility(View.INVISIBLE);
			sectionHolder.titleText.setText(String.format(Locale.getDefault(), "%d Item(s)", filteredProductListItems.size()));
			productsList.expandGroup(groupPosition);
		} else {
			sectionHolder.titleText.setText(section.getName());
			sectionHolder.categorySection.setOnClickListener(itemClickedOnSection);
			sectionHolder.discloseButton.setVisibility(View.VISIBLE);
			sectionHolder.discloseButton.setOnClickListener(itemClickedOnSection);
			sectionHolder.discloseButton.setExpanded(isExpanded);
			
			// Expansion is forced on every draw until a header has been clicked.
			if (shouldExpand && !perItemClicked)
				productsList.expandGroup(groupPosition);
		}

		return theConvertView;
	}
	
	/**
	 * Caches the header's views; each lookup expects its id in the inflated section layout.
	 */
	public class SectionHolder {
		public RelativeLayout  categorySection;
		public TextView titleText;
		public BrandDiscloseImageButton discloseButton;
		
		public SectionHolder(View convertView) {
			categorySection = (RelativeLayout)  convertView.findViewById(R.id.categorySection);
			titleText = (TextView) convertView.findViewById(com.google.firebase.R.id.title);
			discloseButton = (BrandDiscloseImageButton) convertView.findViewById(com.bridabex.GoVentory.R.id.discloseButton);
		}
		
	}

	/**
	 * Search mode ignores groupPosition and indexes the filtered list directly; otherwise the
	 * section's item is cast to ProductListItem.
	 */
	public ProductListItem getProductListItemAtPosition(int groupPosition, int childPosition) {
		if (isSearchMode) {
			return filteredProductListItems.get(childPosition);
		} else {
			return (ProductListItem) itemSections.get(groupPosition).getItems().get(childPosition);
		}
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	

	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return isChildSelectable();
	}
	
	public boolean isAddEditingAccessoryView() {
		return addEditingAccessoryView;
	}

	public boolean isChildSelectable() {
		return isChildSelectable;
	}

	public boolean isPerItemClicked() {
		return perItemClicked;
	}
	
	public boolean isSearchMode() {
		return isSearchMode;
	}


	public boolean isShouldExpand() {
		return shouldExpand;
	}


	/**
	 * Walks the current group count, expands each recorded index and closes any other group that
	 * is open.
	 */
	public void restoreGroupsState() {
		if (expandedGroups.size()> 0 ) {
			for (int i = 0; i < getGroupCount(); i++) {
				if (expandedGroups.contains(i))
					productsList.expandGroup(i);
				else if (productsList.isGroupExpanded(i))
					productsList.collapseGroup(i);	
			}
		} else { // if nothing is expanded, collapse the first group by default
			productsList.collapseGroup(0);
		}	
	}

	
	
	public void setAddEditingAccessoryView(boolean addEditingAccessoryView) {
		this.addEditingAccessoryView = addEditingAccessoryView;
	}



	public void setChildSelectable(boolean isChildSelectable) {
		this.isChildSelectable = isChildSelectable;
	}

	
	/**
	 * Refreshes so every row recomputes its checkbox and background for the new area.
	 */
	public void setCurrentDisabledFlag(ProductDisabledFlags flag) {
		currentDisabledFlag = flag;
		notifyDataSetChanged();
	}


	/**
	 * Refreshes first, then posts the scroll so it runs after the list has rebuilt for the new
	 * items.
	 */
	public void setFilteredItems(ArrayList<ProductListItem> filteredProductListItems) {
		this.filteredProductListItems = filteredProductListItems;
		notifyDataSetChanged();

		productsList.post(new Runnable(){
			@Override
			public void run() {
				productsList.setSelectionAfterHeaderView();
			}
		});
	}
	
	public void setItemSections(ArrayList<IngredientFragment.ItemSection> itemSections) {
		this.itemSections = itemSections;
		notifyDataSetChanged();
	}

	public void setPerItemClicked(boolean didClicked) {
		perItemClicked = didClicked;
	}

	/**
	 * Does not refresh, so group and child counts change only on the next notifyDataSetChanged,
	 * for example the one in setFilteredItems.
	 */
	public void setSearchMode(boolean isSearchMode) {
		this.isSearchMode = isSearchMode;
	}
	
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
	}

	/**
	 * Caches a row's views and binds a ProductListItem to them, including the click handling for
	 * the checkbox, the row and the All/None buttons.
	 */
	public class ProductItemHolder {
		public LinearLayout container;
		public CheckBox checkSelector;
		public ProductImageView itemIcon;
		public TextView nameText, inventoryText;
		public BrandSegmentedGroup segmentedGroup;
		public ComponentDisableItem disabledComponent;
		public Button allButton, noneButton;
		public Toast pendingToast;

		public ProductItemHolder(View convertView) {
			container = (LinearLayout) convertView.findViewById(com.bridabex.GoVentory.R.id.container);
			checkSelector = (CheckBox) convertView.findViewById(com.bridabex.GoVentory.R.id.checkSelector);
			itemIcon = (ProductImageView) convertView.findViewById(com.bridabex.GoVentory.R.id.itemIcon);
			nameText = (TextView) convertView.findViewById(R.id.textView1);
			inventoryText = (TextView) convertView.findViewById(R.id.textView2);
			segmentedGroup = (BrandSegmentedGroup) convertView.findViewById(R.id.allNoneSegmentedGroup);
			allButton = (Button) convertView.findViewById(R.id.all);
			noneButton = (Button) convertView.findViewById(R.id.none);
			disabledComponent = (ComponentDisableItem) convertView.findViewById(com.bridabex.GoVentory.R.id.disabledComponent); 
		}

		/**
		 * Fills text, colors and icon, then switches between the editing and display layout and
		 * wires click handlers that change the item through ProductListItemHelper and refresh the
		 * list.
		 */
		public final void bind(ProductListItem productListItem) {

			// The Product is looked up by id on every bind and feeds the pack text, the icon and
			// the disabled component.
			Product product = RealmService.getInstance().find("id", productListItem.getProductId(), Product.class);

			boolean isEnabled = productListItem.isEnabled;
			
			int textColor = context.getResources().getColor(isEnabled ? R.color.black : R.color.grey);

			nameText.setText(productListItem.getName());
			nameText.setTextColor(textColor);
			
			// For example, id 123 with four cases and no pack size gives "II ID: 123 - 4.0 × ?
			// lb"; with no id the n_a string is used.
			String builtString = String.format("II ID: %s - %s",
					(productListItem.getInventoryItemId() != null) ? productListItem.getInventoryItemId() : context.getString(R.string.n_a),
					packInfoWithProduct(product));
			inventoryText.setText(builtString);
			inventoryText.setTextColor(textColor);

			
			// Only items with no image name change the checkmark; the update below then draws the
			// icon with the item's enabled state.
			if (productListItem.imageName == null || productListItem.imageName.equals(""))
				itemIcon.setCheckmarkVisibility(false);
 			itemIcon.update(context, product , null, new ProductImageView.ProductImageOptions(product , true, true, false), isEnabled);

			if (addEditingAccessoryView) {
				segmentedGroup.setVisibility(isInventoryEnabled ? View.VISIBLE : View.GONE);
				checkSelector.setVisibility(View.VISIBLE);
				disabledComponent.setVisibility(View.GONE);

				LinearLayout container = this.container;
				CheckBox checkSelector = this.checkSelector;
				ProductDisabledFlags flag = currentDisabledFlag;
				String excludedAreas = (productListItem.getExcludeAreas() != null) ? productListItem.getExcludeAreas() : "";

				// A clear bit means the product is not disabled for this area, so the box is
				// checked. For example, flags 4 and rawValue 2 give 4 & 2 = 0. A forced flag found
				// in the exclude areas gets its own background in either case.
				if ((productListItem.getProductDisabledFlags() & flag.rawValue()) == 0) {
					if (ProductManager.productHasForcedFlag(excludedAreas, flag)) 
						container.setBackgroundColor(Color.parseColor("#EFEFEF")); 
					else 
						container.setBackgroundColor(Color.parseColor("#E8F0FA"));
					checkSelector.setChecked(true);
				} else {
					if (ProductManager.productHasForcedFlag(excludedAreas, flag))
						container.setBackgroundColor(Color.parseColor("#EFEFEF"));
					else
						container.setBackgroundColor(Color.TRANSPARENT);
					checkSelector.setChecked(false);
				}

				// A tap anywhere on the row is forwarded to the checkbox, so both go through the
				// same listener.
				this.container.setOnClickListener((v) -> checkSelector.performClick());
				this.container.setClickable(true);
			} else {
				this.container.setBackgroundColor(Color.TRANSPARENT);
				this.container.setClickable(false);
				segmentedGroup.setVisibility(View.GONE);
				checkSelector.setVisibility(View.GONE);
				disabledComponent.setVisibility(View.VISIBLE);
			}

			// isChecked is already the new state here; the helper gets !isChecked, which is true
			// when the user unchecked the box.
			checkSelector.setOnClickListener((v -> {
				boolean isChecked = checkSelector.isChecked();
				String action = context.getString(isChecked ? R.string.enabled : R.string.disabled);
				// restore the previous state; the list refresh shows the applied value
				checkSelector.setChecked(!isChecked);
				if (ProductListItemHelper.updateProductWithNewUserExcludeAreas(context, productListItem, currentDisabledFlag, !isChecked)) {
					// On success the item is marked modified, and the refresh rebinds the row with
					// the applied state.
					productListItem.setModified(true);
					notifyDataSetChanged();
				} else {
					// Cancels any earlier toast so repeated refusals show one message at a time.
					if ( pendingToast != null)
						pendingToast.cancel();
					pendingToast = Toast.makeText(context, String.format("This product cannot be %s for %s", action, ProductDisabledFlags.Companion.getArea(context, currentDisabledFlag)), Toast.LENGTH_LONG);
					pendingToast.show();
				}
			}));

			// All passes false and None passes true for every flag; the helper's results are not
			// checked, and the list refreshes once after the loop.
			View.OnClickListener allNoneClickListener = (v) -> {
				boolean isAll = v.getId() == allButton.getId();
				for (ProductDisabledFlags flag : ProductDisabledFlags.values()) {
					ProductListItemHelper.updateProductWithNewUserExcludeAreas(context, productListItem, flag, !isAll);
				}
				notifyDataSetChanged();
			};
			allButton.setOnClickListener(allNoneClickListener);
			noneButton.setOnClickListener(allNoneClickListener);

			disabledComponent.setProduct(product);
			ComponentDisableItem disabledComponent = this.disabledComponent; 
			int templateCount = ProductManager.getProductCustomTemplatesCount(product);
			// Shows "+N" when the product has custom templates, for example 3 gives "+3", and an
			// empty label when it has none.
			disabledComponent.setCustomTemplatesCount((templateCount > 0 ) ?  String.format(Locale.getDefault(), "+%d", templateCount) : "");
			disabledComponent.setEnabled(false);

		}
	}

	/**
	 * Any item click reported by a custom component refreshes the list; the clicked product is not
	 * used.
	 */
	public CustomComponentInterface customComponentInterface = new CustomComponentInterface() {
		@Override
		public void onItemClick(Object product) {
			notifyDataSetChanged();
		}
	};
	
}
