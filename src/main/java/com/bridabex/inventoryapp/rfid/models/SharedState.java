/*
 * Holds mutable view state shared by everyone holding the same instance: whether the products and
 * unmatched sections are expanded, which location sections are expanded by integer key, and the
 * chosen sorting. The defaults are both flags true, no location sections expanded, and sorting by
 * Date.
 */
package com.bridabex.inventoryapp.rfid.models;

import com.bridabex.inventoryapp.rfid.models.rows.Sorting;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class SharedState
{
    /**
     * Final and without a setter, so callers change expansion by changing the set returned from
     * the getter. LinkedHashSet keeps insertion order and ignores duplicate keys.
     */
    public final Set<Integer> expandedLocationSections;
    public boolean expandedProducts;
    public boolean expandedUnmatched;
    public Sorting sorting;
    
    public SharedState() {
        this.expandedProducts = true;
        this.expandedLocationSections = new LinkedHashSet<Integer>();
        this.expandedUnmatched = true;
        this.sorting = Sorting.Date;
    }
    
    public final Set<Integer> getExpandedLocationSections() {
        return this.expandedLocationSections;
    }
    
    public final boolean getExpandedProducts() {
        return this.expandedProducts;
    }
    
    public final boolean getExpandedUnmatched() {
        return this.expandedUnmatched;
    }
    
    public final Sorting getSorting() {
        return this.sorting;
    }
    
    public final void setExpandedProducts(final boolean expandedProducts) {
        this.expandedProducts = expandedProducts;
    }
    
    public final void setExpandedUnmatched(final boolean expandedUnmatched) {
        this.expandedUnmatched = expandedUnmatched;
    }
    
    /**
     * The Kotlin null check rejects null, so sorting, which starts as Date, can never become null.
     */
    public final void setSorting(final Sorting sorting) {
        Intrinsics.checkNotNullParameter(sorting, "<set-?>");
        this.sorting = sorting;
    }
}
