/*
 * Keeps a set of horizontal scroll views scrolled together. When a registered
 * CustomHorizontalScrollView scrolls, every other client is moved to the same offset, and the
 * offset is remembered so fixPositionsForAllScrollViews can reapply it later. Only custom views
 * get the listener, so other clients follow but never lead. The first listened client also plays a
 * one-time bounce animation.
 */
package com.bridabex.inventoryapp.widget;

import android.widget.HorizontalScrollView;

import com.bridabex.inventoryapp.utilities.Utilities;

import java.util.HashSet;
import java.util.Set;

public class HorizontalScrollManager {
    public Set<Object> horizontalScrollViews = new HashSet<>();
    public int horizontalPosition = 0;
    public boolean shouldBounce = true;

    public HorizontalScrollManager() {
    }

    /**
     * One listener instance is shared by all clients; it passes on the view that scrolled so that
     * view is skipped.
     */
    public ScrollListener scrollListener = (scrollView, x, y, oldX, oldY) -> scrollAllOtherClients((CustomHorizontalScrollView) scrollView, x, y);

    private void addScrollListener(Object viewObj) {
        if (viewObj instanceof CustomHorizontalScrollView) {
            CustomHorizontalScrollView view = (CustomHorizontalScrollView) viewObj;

            view.setScrollListener(scrollListener);
            // The bounce plays once per manager, on the first custom view added.
            if(shouldBounce){
                Utilities.getUtilities().bounceAnimateView(view, 0, 1000, true);
                shouldBounce = false;
            }
        }
    }

    public void addClient(Object client) {
        // The set is a HashSet, so adding a client twice keeps one entry but sets its listener
        // again.
        horizontalScrollViews.add(client);
        addScrollListener(client);
    }

    public void fixPositionsForAllScrollViews() {
        // Every client must be a HorizontalScrollView; the set is cast without checks, so any
        // other element throws in the loop.
        Set<HorizontalScrollView> clients = (Set<HorizontalScrollView>) (Set) horizontalScrollViews;
        for (HorizontalScrollView client : clients) {
            client.scrollTo(horizontalPosition, 0);
        }
    }

    private void removeScrollListener(Object client) {
        if (client instanceof CustomHorizontalScrollView) {
            CustomHorizontalScrollView view = (CustomHorizontalScrollView) client;
            view.setScrollListener(null);
        }
    }

    private void scrollAllOtherClients(CustomHorizontalScrollView callingClient, int x, int y) {
        for (Object client : horizontalScrollViews) {
            if (client != callingClient) {
                // Detaching the listener while moving this client keeps its own scroll callback
                // from syncing the others again and bouncing back; it is reattached right after.
                removeScrollListener(client);
                horizontalPosition = x;
                ((HorizontalScrollView) client).scrollTo(x, y);
                addScrollListener(client);
            }
        }
    }
}
