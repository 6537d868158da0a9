/*
 * Shows the configuration-needs-updating alert with the store's reason as its message, offering
 * ask-later and update-now. It keeps the manager, activity, context, group and completion so the
 * two button handlers can finish the flow: AskLaterHandler reports false, and UpdateNowHandler
 * runs the update with these same values.
 */
package com.bridabex.inventoryapp.loadconfiguration;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.settings.selectivegroups.SettingsGroup;
import com.bridabex.inventoryapp.utilities.UIAlertView;

class UpdateAlertRunnable implements Runnable {
    final CombinedUpdateManager manager;
    final FragmentActivity activity;
    private final String needsUpdateReason;
    final RestServiceClient.CompletionHandlerDynamicParams params;
    final Context context;
    final SettingsGroup group;

    public UpdateAlertRunnable(CombinedUpdateManager manager, FragmentActivity activity, String needsUpdateReason, RestServiceClient.CompletionHandlerDynamicParams params, Context context, SettingsGroup group) {
        this.manager = manager;
        this.activity = activity;
        this.needsUpdateReason = needsUpdateReason;
        this.params = params;
        this.context = context;
        this.group = group;
    }

    @Override
    public void run() {
        Activity alertActivity = activity;
        // Labels and handlers are passed in matching order, ask-later first, so each button gets
        // its own action.
        UIAlertView.showAlertWithTitle(
                alertActivity,
                alertActivity.getString(R.string.configuration_needs_updating),
                needsUpdateReason,
                activity.getString(R.string.ask_later),
                activity.getString(R.string.update_now),
                new AskLaterHandler(this),
                new UpdateNowHandler(this)
        );
    }
}
