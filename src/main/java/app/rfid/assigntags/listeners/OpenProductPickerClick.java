/*
 * Click listener that forwards every click to the fragment host's openProductPicker. The clicked
 * view is ignored, so one instance can serve several views.
 */
package app.rfid.assigntags.listeners;

import android.view.View;

import com.bridabex.inventoryapp.rfid.assigntags.ScanAssignTagsPageFragment;

public final class OpenProductPickerClick implements View.OnClickListener {
    public final ScanAssignTagsPageFragment fragmentHolder;

    public OpenProductPickerClick(ScanAssignTagsPageFragment fragmentHolder) {
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public final void onClick(View view) {
        fragmentHolder.host.openProductPicker();
    }
}
