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
     * Recounts the visible rows in SectionGroup, whose setVisibleCount call passes the difference
     * up to the parent.
     */
    @Override
    public void setExpanded(boolean isExpanded) {
        super.setExpanded(isExpanded);
        this.isExpanded = isExpanded;
    }

    /**
     * Passes every change in the visible count up to the parent grouping, as CategoryOfItems does.
     */
    @Override
    public void setVisibleCount(int vc) {
        if (parent != null) {
            parent.setVisibleCount(parent.getVisibleCount() + vc - get_visibleCount());
        }
        super.setVisibleCount(vc);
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
