package app.rfid.assigntags.listeners;

import android.view.View;

import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageFragment;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageViewModel;

public final class ClearAndMoveNextClick implements View.OnClickListener {
    public final ScanAssignTagsPageFragment.BarcodeInfoObserver fragmentHolder;

    public ClearAndMoveNextClick(ScanAssignTagsPageFragment.BarcodeInfoObserver fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View view) {
        // The scan is cleared before moving on, and moveNext runs at once in this variant with no
        // delay.
        fragmentHolder.outer.getScanAssignTagsPageViewModel().handle(ScanAssignTagsPageViewModel.InputAction.ClearScannedOnNext.INSTANCE);
        fragmentHolder.outer.host.moveNext();
    }
}
