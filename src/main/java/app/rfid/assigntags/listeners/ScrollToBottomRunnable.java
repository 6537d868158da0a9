/*
 * Runnable that scrolls the fragment's rootScroll view to the bottom. The fragment's view and
 * rootScroll must both exist when it runs, or a null dereference follows.
 */
package app.rfid.assigntags.listeners;

import android.view.View;
import android.widget.ScrollView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.rfid.assigntags.BarcodeInfoObserver;

public final class ScrollToBottomRunnable implements Runnable {
    public final BarcodeInfoObserver fragmentHolder;

    public ScrollToBottomRunnable(BarcodeInfoObserver fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void run() {
        ScrollView scrollView =
                (ScrollView) fragmentHolder.getFragment().getView().findViewById(R.id.rootScroll);
        // FOCUS_DOWN scrolls to the end of the content and also moves focus toward the bottom.
        scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
