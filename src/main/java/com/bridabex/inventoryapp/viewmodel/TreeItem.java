/*
 * Base tree node: children() is empty by default, and updateCompleted recomputes completion from
 * the children recursively and stores it in completed.
 */
package com.bridabex.inventoryapp.viewmodel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TreeItem {
    public boolean completed = false;

    public List<TreeItem> children() {
        return new ArrayList<TreeItem>();
    }

    public boolean updateCompleted(Context context) {
        completed = allCompleted(context);
        return completed;
    }

    /**
     * Stops at the first incomplete child, so later children keep their old flags. No children
     * means complete, while a null list means not complete.
     */
    private boolean allCompleted(Context context) {
        List<TreeItem> children = children();
        boolean isCompleted = true;
        if (children != null) {
            for (TreeItem item : children) {
                 if (!item.updateCompleted(context)) {
                     isCompleted = false;
                     break;
                 }
            }
            return isCompleted;
        }
        return false;
    }
}
