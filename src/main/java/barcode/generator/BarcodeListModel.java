/*
 * Holds the state of the barcode generation screen: layout, delivery method, every enabled product
 * of the current store as an item, and location and category filters. The constructor loads those
 * products, sorts them by name ignoring case, and builds the first filtered list.
 * updateFilteredProductItems rebuilds filteredItems from allItems and marks each kept item
 * selected. updateCodeAndSelectableItems then fills in missing codes and hands the selectable
 * subset to a completion callback, which may replace filteredItems.
 */
package barcode.generator;

import android.content.Context;

import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.barcode.generator.BarcodeMainFragment;
import com.bridabex.inventoryapp.database.manager.ProductManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.managedobjectutilities.product.ProductArea;
import com.bridabex.inventoryapp.realm.pojos.Category;
import com.bridabex.inventoryapp.realm.pojos.Location;
import com.bridabex.inventoryapp.realm.pojos.LocationItem;
import com.bridabex.inventoryapp.realm.pojos.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BarcodeListModel {
	public BarcodeMainFragment.BarcodeLayout layout;
	public BarcodeMainFragment.BarcodeDelivery deliveryMethod;
	public ArrayList<BarcodeItem> allItems = new ArrayList<BarcodeItem>();
	public ArrayList<BarcodeItem> filteredItems;
	/**
	 * Number of selected items; filtering sets it to the filtered count, and
	 * updateCodeAndSelectableItems sets it to the count of selected selectable items.
	 */
	public int selectedCount;
	public Boolean pending = false;
	public ArrayList<Location> selectedLocations = new ArrayList<Location>();
	public BarcodeMainFragment.BarcodeFilterOption locationFilterOption = BarcodeMainFragment.BarcodeFilterOption.All;
	public ArrayList<Category> selectedCategories = new ArrayList<Category>();
	public BarcodeMainFragment.BarcodeFilterOption categoryFilterOption = BarcodeMainFragment.BarcodeFilterOption.All;
	public String searchText = "";
	/**
	 * Set when the location or category selection changes.
	 */
	public boolean filterChanged;
	
	public BarcodeListModel(Context context) {
		this.layout = BarcodeMainFragment.BarcodeLayout.EightPerPage;
		this.deliveryMethod = BarcodeMainFragment.BarcodeDelivery.ServerEmailPDF;
		
		List<Product> products = ProductManager.enabledProductsForStore(StoreManager.currentStore(), ProductArea.anyInventory);
        Collections.sort(products, new Comparator<Product>() {
				@Override
				public int compare(Product p1, Product p2) {
					return p1.getName().compareToIgnoreCase(p2.getName());
				}
			});
		
		for (int i = 0; i < products.size(); ++i) {
			Product product = products.get(i);
			// The product id is used as the item index.
			BarcodeItem item = new BarcodeItem(product, product.getId());
			this.allItems.add(item);
		}

		this.updateFilteredProductItems();
	}
	
	public ArrayList<BarcodeItem> selectedProductItems() {
		ArrayList<BarcodeItem> selectedItems = new ArrayList<BarcodeItem>();
		
		for (BarcodeItem item : this.filteredItems) {
			if (item.selected)
				selectedItems.add(item);
		}
		
		return selectedItems;
	}
	
	public void updateCodeAndSelectableItems(ArrayList<BarcodeItem> items, BarcodeMainFragment.CompletionCallback completion) {
		int selectCount = 0;
		Boolean isDebug = SubWayApplication.Companion.isDebugMode();
		ArrayList<BarcodeItem> selectables = new ArrayList<BarcodeItem>();
		
		for (BarcodeItem item : items) {		
			// The code is looked up only once per item; an empty result is stored, so an item
			// without a custom barcode is not searched again.
			if (item.code == null)
				item.code = item.findCustomBarcodeWithProduct(item.product);
			
			// In debug mode every item is kept, even one without a code, but isSelected still
			// counts only items that have a code.
			if (isDebug || item.canSelect()) {
				selectables.add(item);
				
				if (item.isSelected())
					selectCount++;
			}
		}
		
		this.selectedCount = selectCount;
		
		// selectedCount covers only selectable items, and the completion receives only those
		// selectable items.
		completion.completion(selectables);
	}
	
	
	public void updateFilteredProductItems() {
		ArrayList<BarcodeItem> fitems = new ArrayList<BarcodeItem>();

		for (BarcodeItem item : this.allItems) {
			// Location check
			if (this.locationFilterOption != BarcodeMainFragment.BarcodeFilterOption.All) {
				Boolean matches = false;
				java.util.List<LocationItem> items = ProductManager.allLocationItemsForProduct(item.product);
								
				for (LocationItem locItem : items) {
					if (this.selectedLocations.contains(locItem.getLocation())) {
						matches = true;
						break;
					}
				}
				
				if (!matches)
					continue;
			}

			// Category check
			if (this.categoryFilterOption != BarcodeMainFragment.BarcodeFilterOption.All) {
				if (!this.selectedCategories.contains(item.product.getCategory()))
					continue;
			}

			// Each item that passes both checks is reselected, discarding any earlier deselection;
			// items filtered out keep their old flag.
			item.selected = true;

			fitems.add(item);
		}
		
		this.filteredItems = fitems;
		// This equals the filtered size because every kept item was just selected.
		this.selectedCount = fitems.size();
	}
	
}
