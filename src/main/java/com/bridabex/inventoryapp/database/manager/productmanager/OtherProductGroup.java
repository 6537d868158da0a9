/*
 * Collects OtherProductItem entries under a name, starting from an empty mutable list.
 */
package com.bridabex.inventoryapp.database.manager.productmanager;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A named group of other product items.
 */
public final class OtherProductGroup {
    public List<OtherProductItem> items;
    public String name;

    public OtherProductGroup(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.items = new ArrayList<>();
        this.name = name;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this group.
     */
    public final List<OtherProductItem> getItems() {
        return this.items;
    }

    public final String getName() {
        return this.name;
    }

    public final void setItems(List<OtherProductItem> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    /**
     * Gives the copy its own list holding the same item objects, so adding or removing in one
     * group leaves the other alone while the items stay shared.
     */
    public OtherProductGroup(OtherProductGroup original) {
        Intrinsics.checkNotNullParameter(original, "original");
        this.items = new ArrayList<>();
        this.name = original.name;
        this.items = new ArrayList<>(original.items);
    }
}
