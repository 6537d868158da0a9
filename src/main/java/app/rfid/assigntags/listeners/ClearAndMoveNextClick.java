/*
 * Click listener that sends ClearScannedOnNext to the assign-tags view model and then calls the
 * host's moveNext.
 */
package app.rfid.assigntags.listeners;

import android.view.View;

import com.bridabex.inventoryapp.rfid.assigntags.BarcodeInfoObserver;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageViewModel;

public final class ClearAndMoveNextClick implements View.OnClickListener {
    public final BarcodeInfoObserver fragmentHolder;

    public ClearAndMoveNextClick(BarcodeInfoObserver fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View view) {
        fragmentHolder.getFragment().getScanAssignTagsPageViewModel().handle(ScanAssignTagsPageViewModel.InputAction.ClearScannedOnNext.INSTANCE);
        // Unlike UpdateClearAndMoveNextClick, this moves on immediately, with no delay and no
        // Update action sent first.
        fragmentHolder.getFragment().host.moveNext();
    }
}
