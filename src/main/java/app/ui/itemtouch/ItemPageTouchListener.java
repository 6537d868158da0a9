/*
 * Shared touch listener that forwards every touch on the item pager to
 * InventoryItemPageMainFragment.onItemPagerTouch.
 */
package app.ui.itemtouch;

import android.view.MotionEvent;
import android.view.View;

import com.bridabex.inventoryapp.inventoryView.inventoryitem.InventoryItemPageMainFragment;

public final class ItemPageTouchListener implements View.OnTouchListener {
    public static final ItemPageTouchListener instance = new ItemPageTouchListener();

    private ItemPageTouchListener() {}

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        InventoryItemPageMainFragment.onItemPagerTouch(view, event);
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // itself.
        return false;
    }
}
