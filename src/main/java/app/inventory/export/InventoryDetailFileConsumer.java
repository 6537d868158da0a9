/*
 * Handles a finished inventory detail JSON export. It hides the progress dialog, then opens the
 * produced file in a TextFileFragment inside the host fragment's parent container.
 */
package app.inventory.export;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.bridabex.GoVentory.R;
import com.bridabex.inventoryapp.inventoryView.inventoryDetails.JsonExportHost;
import com.bridabex.inventoryapp.settings.TextFileFragment;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

import java.io.File;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class InventoryDetailFileConsumer<T> implements Consumer {
    public final JsonExportHost owner;

    public InventoryDetailFileConsumer(JsonExportHost jsonExportHost) {
        this.owner = jsonExportHost;
    }

    @Override
    public final void accept(Object t) {
        File file = (File) t;
        ProgressDialogManager.getInstance().hide();
        TextFileFragment textFileFragment = new TextFileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", "Inventory Detail JSON");
        // A null file throws here, after the dialog is already hidden.
        Intrinsics.checkNotNullExpressionValue(file, "file");
        bundle.putString("fullPath", file.getPath());
        textFileFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = this.owner.getHostFragment().getParentFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.main_frame, textFileFragment, null);
        // With the back-stack entry, pressing back returns to the previous screen.
        beginTransaction.addToBackStack(null);
        // This commit does not throw if the host's state has already been saved, but the change
        // may be lost on restore.
        beginTransaction.commitAllowingStateLoss();
    }
}
