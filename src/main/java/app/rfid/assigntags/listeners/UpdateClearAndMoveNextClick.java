/*
 * Click listener that sends an Update built from the captured barcode info and product, then
 * clears the scanned data, then calls the host's moveNext half a second later.
 */
package app.rfid.assigntags.listeners;

import android.os.Handler;
import android.view.View;

import com.bridabex.inventoryapp.rfid.assigntags.BarcodeInfoObserver;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageViewModel;

public final class UpdateClearAndMoveNextClick implements View.OnClickListener {
    public final BarcodeInfoObserver fragmentHolder;
    public final ScanAssignTagsPageViewModel.ShowBarcodeInfo barcodeInfo;

    public UpdateClearAndMoveNextClick(BarcodeInfoObserver fragmentHolder, ScanAssignTagsPageViewModel.ShowBarcodeInfo info) {
        this.fragmentHolder = fragmentHolder;
        this.barcodeInfo = info;
    }

    @Override
    public final void onClick(View view) {
        fragmentHolder.getFragment().getScanAssignTagsPageViewModel().handle(new ScanAssignTagsPageViewModel.InputAction.Update(barcodeInfo.getBarcodeInfo(), barcodeInfo.getProduct()));
        // Sent after the Update, so the view model receives the update before the clear.
        fragmentHolder.getFragment().getScanAssignTagsPageViewModel().handle(ScanAssignTagsPageViewModel.InputAction.ClearScannedOnNext.INSTANCE);
        // new Handler() binds to the current thread's looper, which for a click callback is the
        // main thread. moveNext therefore runs there 500 ms later, and the fragment is looked up
        // again at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                fragmentHolder.getFragment().host.moveNext();
            }
        }, 500L);
    }
}
