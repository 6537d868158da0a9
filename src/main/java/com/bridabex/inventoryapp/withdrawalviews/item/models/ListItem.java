/*
 * Base of each flat-list entry: a non-null string key fixed at construction, plus a type code each
 * subclass supplies.
 */
package com.bridabex.inventoryapp.withdrawalviews.item.models;

import kotlin.jvm.internal.Intrinsics;

abstract public class ListItem {
    final public String key;
    public ListItem(String key) { Intrinsics.checkNotNullParameter(key, "key"); this.key = key; }
    public final String getKey() { return key; }
    abstract public int getType();
}
