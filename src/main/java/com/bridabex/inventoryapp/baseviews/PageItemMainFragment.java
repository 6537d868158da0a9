/*
 * Base fragment that keeps its own reference to the current inventory tree and fills the txtTicker
 * text view with a one-line summary of the current inventory. The tree field is refreshed by
 * currentInventoryTree() and by both constructors that take a Context.
 */
package com.bridabex.inventoryapp.baseviews;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.InventoryManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.realm.pojos.Inventory;
import com.bridabex.inventoryapp.utilities.Gadgets;
import com.bridabex.inventoryapp.utilities.SIEntityManager;
import com.bridabex.inventoryapp.viewmodel.InventoryItemSummary;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;

public class PageItemMainFragment extends BaseFragment{
    /**
     * This is an instance field, unlike the static one in PageItemFragment, so each fragment holds
     * its own reference.
     */
    public InventoryTreeItem inventoryTree;

    public InventoryTreeItem currentInventoryTree(){
        inventoryTree = InventoryTreeItem.currentInventoryTree();
        return inventoryTree;
    }
    /**
     * The passed view must contain R.id.txtTicker. When there is no current inventory, the hosting
     * activity is finished and the method returns before touching the view, so the fragment must
     * be attached.
     */
    public void prepareTicker(Context context, View view){
        Inventory inventory = SIEntityManager.currentInventory();
        if (inventory == null) {
            getActivity().finish();
            return;
        }

        TextView ticker = (TextView)view.findViewById(R.id.txtTicker);

        String inventoryTitle = InventoryManager.inventoryTitle(inventory);
        Gadgets gadgets = Gadgets.sharedGadgets();
         // Both dates go through the same short date formatter.
         String dateCreated = gadgets.shortDateFormatter(inventory.getDateCreated());
         String dateWanted = gadgets.shortDateFormatter(inventory.getDeadlineDate());

        StoreManager.currentStore().getId();
        // The item count in the ticker comes from this helper.
        int productsWithEntryCount = InventoryItemSummary.getProductsWithEntryCount(inventory);

                // title, deadline date, creation date and number of counted products
                StringBuilder stringBuilder = new StringBuilder().append(inventoryTitle);
                stringBuilder.append(getString(R.string._w_e_)).append(dateWanted);
                stringBuilder.append(getString(R.string._created_)).append(dateCreated);
                stringBuilder.append(getString(R.string._items_)).append(productsWithEntryCount);


        ticker.setText(stringBuilder.toString());
    }
    /**
     * Android recreates fragments through a public no-argument constructor, so this one must
     * remain.
     */
    public PageItemMainFragment(){

    }

    public PageItemMainFragment(Context context){
        inventoryTree = InventoryTreeItem.currentInventoryTree();
    }

    public PageItemMainFragment(Context context, InventoryTreeItem inventoryTree){
        this.inventoryTree = InventoryTreeItem.currentInventoryTree();
    }
}
