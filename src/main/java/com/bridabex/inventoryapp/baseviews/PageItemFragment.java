/*
 * Base fragment whose static inventoryTree field is shared by every instance. The field is
 * refreshed from InventoryTreeItem.currentInventoryTree() whenever currentInventoryTree() is
 * called or the two-argument constructor runs.
 */
package com.bridabex.inventoryapp.baseviews;

import android.content.Context;

import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.viewmodel.InventoryTreeItem;

public class PageItemFragment extends BaseFragment{

    public static InventoryTreeItem inventoryTree;

    public static InventoryTreeItem currentInventoryTree() {
        inventoryTree = InventoryTreeItem.currentInventoryTree();
        return inventoryTree;
    }

    public PageItemFragment(){

    }

    public PageItemFragment(Context context, InventoryTreeItem inventoryTree){
        PageItemFragment.inventoryTree = InventoryTreeItem.currentInventoryTree();
    }

}
