package com.bridabex.inventoryapp.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its clients at the same scroll offset: when one client scrolls, the others follow.
 */
public class ScrollManager implements ScrollListener {

    public final List<ScrollNotifier> clients = new ArrayList<>();

    public void addScrollClient(ScrollNotifier client) {
        clients.add(client);
        client.setScrollListener(this);
    }

    @Override
    public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        for (ScrollNotifier client : clients) {
            if (client != view) {
                // Detached while moved by code, so the move is not broadcast back.
                client.setScrollListener(null);
                ((View) client).scrollTo(scrollX, scrollY);
                client.setScrollListener(this);
            }
        }
    }
}
