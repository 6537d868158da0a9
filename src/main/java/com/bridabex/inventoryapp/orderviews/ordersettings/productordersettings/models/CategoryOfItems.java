/*
 * Group with type 0 that forwards every change in its inside and visible counts to its parent
 * grouping before storing the new value, so a count set here also moves the parent's total.
 */
package com.bridabex.inventoryapp.orderviews.ordersettings.productordersettings.models;

public class CategoryOfItems extends GroupOfItems implements ChildListingItem {
    public CategoryOfItems(String name) {
        super(name);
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
        return 0;
    }

    @Override
    public int getInsideCount() {
        return get_insideCount();
    }

    @Override
    public int getVisibleCount() {
        return get_visibleCount();
    }

    @Override
    public void setInsideCount(int c) {
        SectionGrouping p = getParent();
        if(p != null) {
            // The difference is taken against the old count before super stores the new one; e.g.
            // old 3, new 5, parent 10 gives difference 2 and parent 12. A null parent skips this
            // step.
            int difference = c - get_insideCount();
            p.setInsideCount(p.getInsideCount() + difference);
        }
        super.setInsideCount(c);
    }

    @Override
    public void setVisibleCount(int vc) {
        SectionGrouping p = getParent();
        if(p != null) {
            int difference = vc - get_visibleCount();
            p.setVisibleCount(p.getVisibleCount() + difference);
        }
        super.setVisibleCount(vc);
    }
}
