/*
 * Starts the background copy once the user confirms the copy alert. It shows a progress dialog,
 * then starts a CopySettingsThread that carries this handler, so each later step reaches the
 * fragment, source store and settings group through it.
 */
package com.bridabex.inventoryapp.settings;

import android.os.Handler;
import android.os.Message;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.ProgressDialogManager;

public class ConfirmCopyHandler implements Handler.Callback {
    final int storeId;
    final SettingsGroup group;
    final Store store;
    final CopyStoreSettingsFragment fragment;

    public ConfirmCopyHandler(CopyStoreSettingsFragment fragment,
                              int storeId, SettingsGroup group, Store store) {
        this.fragment = fragment;
        this.storeId = storeId;
        this.group = group;
        this.store = store;
    }

    @Override
    public boolean handleMessage(Message message) {
        // The progress dialog opened here is hidden by CopyResultCallback when the copy request
        // completes.
        ProgressDialogManager.getInstance().show(fragment.callback.getSupportFragmentManager(), "", fragment.getActivity().getString(R.string.copying_settings_));

        CopySettingsThread t = new CopySettingsThread(this, "onClickCopySettings");
        t.start();
        return true;
    }
}
