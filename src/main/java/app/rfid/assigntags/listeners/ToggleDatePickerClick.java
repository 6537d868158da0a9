/*
 * Click listener that sends the single ToggleDatePicker action to the fragment's assign-tags view
 * model. Every click sends one action, so two quick clicks toggle twice.
 */
package app.rfid.assigntags.listeners;

import android.view.View;

import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageFragment;
import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageViewModel;

public final class ToggleDatePickerClick implements View.OnClickListener {
    public final ScanAssignTagsPageFragment fragmentHolder;

    public ToggleDatePickerClick(ScanAssignTagsPageFragment fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View view) {
        fragmentHolder.getScanAssignTagsPageViewModel().handle(ScanAssignTagsPageViewModel.InputAction.ToggleDatePicker.INSTANCE);
    }

}
