package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

public final class RestoreHeader extends GroupOfItems implements ChildListingItem {
    public RestoreHeader(String name) {
        super(name);
    }

    /**
     * Starts expanded, so SectionGroup.add counts new children toward the visible count.
     */
    public boolean isExpanded = true;
    @Override
    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Recounts the visible rows as SectionGroup does, and passes the difference up to the parent.
     */
    @Override
    public void setExpanded(boolean isExpanded) {
        int oldVisibleCount = getVisibleCount();
        super.setExpanded(isExpanded);
        this.isExpanded = isExpanded;
        if (parent != null) {
            parent.setVisibleCount(parent.getVisibleCount() + getVisibleCount() - oldVisibleCount);
        }
    }

    public SectionGrouping parent;
    @Override
    public void setParent(SectionGrouping grouping) {
        parent = grouping;
    }

    @Override
    public SectionGrouping getParent() {
        return parent;
    }

    @Override
    public int getType() {
        return 3;
    }
}
