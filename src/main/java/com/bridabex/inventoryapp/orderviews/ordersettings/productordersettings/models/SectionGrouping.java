package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

public interface SectionGrouping extends ListingItem {
    public void add(ListingItem item);
    public void remove(ListingItem item);
    public void setExpanded(boolean isExpanded);
    public boolean isExpanded();
    /**
     * Index is relative to this grouping; ListModel.getItem passes only values below
     * getVisibleCount().
     */
    public ListingItem lookup(int index);

    /**
     * Should represent the number of descendants
     */
    public int getInsideCount();
    public void setInsideCount(int c);

    /**
     * Should represent the number of visible descendants, counting itself
     * Lowest value should be 1
     */
    public int getVisibleCount();
    public void setVisibleCount(int vc);
}
