/*
 * A menu action item that shows a text title and is marked sticky.
 */
package com.bridabex.inventoryapp.orderviews;

import com.bridabex.inventoryapp.topMenu.ActionItem;

public class TextTitleActionItem extends ActionItem {

    public TextTitleActionItem(String title) {
        setTitle(title);
        setSticky(true);
    }
}
