/*
 * Click listener that sends an Update action to the fragment's assign-tags view model, built from
 * the barcode info and product captured at construction.
 */
package app.rfid.assigntags.listeners;

import android.view.View;

import com.bridabex.inventoryapp.rfid.assigntags.BarcodeInfoObserver;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageViewModel;

public final class UpdateBarcodeInfoClick implements View.OnClickListener {
    public final BarcodeInfoObserver fragmentHolder;
    public final ScanAssignTagsPageViewModel.ShowBarcodeInfo barcodeInfo;

    public UpdateBarcodeInfoClick(BarcodeInfoObserver fragmentHolder, ScanAssignTagsPageViewModel.ShowBarcodeInfo info) {
        this.fragmentHolder = fragmentHolder;
        this.barcodeInfo = info;
    }

    @Override
    public final void onClick(View view) {
        // Both values come from the ShowBarcodeInfo held since construction, so a click sends the
        // state captured when the listener was made, not anything shown later.
        fragmentHolder.getFragment().getScanAssignTagsPageViewModel().handle(new ScanAssignTagsPageViewModel.InputAction.Update(barcodeInfo.getBarcodeInfo(), barcodeInfo.getProduct()));
    }
}
