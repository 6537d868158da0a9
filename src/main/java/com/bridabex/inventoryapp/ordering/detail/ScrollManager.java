/*
 * Keeps a running horizontal offset and copies each scroll of one registered list onto the others
 * through one shared listener. Registering a list attaches the listener, and fixScrollPosition
 * moves a list to the stored offset. Every scroll made in code detaches the listener first and
 * reattaches it afterwards, so the moved list does not report back and start a loop.
 */
package com.bridabex.inventoryapp.ordering.detail;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the horizontal scroll offset of all registered recycler views in sync.
 */
public final class ScrollManager {
    public final HashSet<RecyclerView> recyclerViews = new HashSet<>();
    /**
     * The same listener object goes on every list, so it can be detached and reattached around
     * scrolls made in code.
     */
    public final RecyclerView.OnScrollListener scrollListener = (RecyclerView.OnScrollListener)(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            super.onScrolled(recyclerView, dx, dy);
            ScrollManager.this.scrollOtherRecyclerViews(recyclerView, dx, dy);
        }
    });
    /**
     * The sum of every dx reported by any registered list, starting at 0. It treats all the lists
     * as moving together.
     */
    public int xPosition;

    public final void addRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        this.recyclerViews.add(recyclerView);
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    /**
     * Scrolls by the stored offset, which lines the list up only if it currently sits at offset 0.
     * For example, a stored offset of 120 moves it 120 pixels.
     */
    public final void fixScrollPosition(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        recyclerView.removeOnScrollListener(this.scrollListener);
        recyclerView.scrollBy(this.xPosition, 0);
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    public final void scrollOtherRecyclerViews(RecyclerView originRecyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(originRecyclerView, "originRecyclerView");
        this.xPosition += dx;
        // RecyclerView reports a zero delta after a layout pass. In that case the origin list is
        // moved to the stored offset instead of forwarding an empty scroll.
        if (dx == 0 && dy == 0) {
            originRecyclerView.removeOnScrollListener(this.scrollListener);
            originRecyclerView.scrollBy(this.xPosition, 0);
            originRecyclerView.addOnScrollListener(this.scrollListener);
        } else {
            Iterator<RecyclerView> iterator = this.recyclerViews.iterator();

            while(iterator.hasNext()) {
                RecyclerView recyclerView = (RecyclerView)iterator.next();
                // The origin list has already moved, so only the other lists are scrolled by the
                // same dx and dy.
                if (!Intrinsics.areEqual(recyclerView, originRecyclerView)) {
                    recyclerView.removeOnScrollListener(this.scrollListener);
                    recyclerView.scrollBy(dx, dy);
                    recyclerView.addOnScrollListener(this.scrollListener);
                }
            }
        }

    }
}
