/*
 * Orders order template item history entries by updated date, newest first; both arguments are
 * cast to ServerOrderTemplateItemHistory, so other types throw ClassCastException.
 */
package com.bridabex.inventoryapp.ordertemplate.detail;

import com.bridabex.inventoryapp.managedobjectutilities.ordertemplates.ServerOrderTemplateItemHistory;

import java.util.Comparator;

/**
 * Comparator class for [ServerOrderTemplateItemHistory]. Compares two instances
 * of [ServerOrderTemplateItemHistory] by their updated date field.
 *
 */
public final class OrderTemplateItemHistoryComparator<T> implements Comparator<T> {
    @Override
    public int compare(T t1, T t2) {
        ServerOrderTemplateItemHistory history1 = (ServerOrderTemplateItemHistory) t1;
        ServerOrderTemplateItemHistory history2 =  (ServerOrderTemplateItemHistory) t2;
        // The arguments are swapped relative to natural order, which gives descending order: an
        // entry from a later date sorts before an earlier one.
        return history2.getUpdatedDate().compareTo(history1.getUpdatedDate());
    }

    /**
     * Shared raw-typed instance used for sortedWith calls.
     */
    public final static OrderTemplateItemHistoryComparator newestFirst = new OrderTemplateItemHistoryComparator();
}
