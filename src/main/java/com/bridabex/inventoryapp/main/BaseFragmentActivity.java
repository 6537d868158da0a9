package com.bridabex.inventoryapp.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.widget.ActionBar;
import com.bridabex.inventoryapp.widgets.ContextHelpDialogSupport;

/**
 * Base of the screens opened over the main screen (no left menu). Like BaseActivity, each one
 * finishes on the auto sign-out broadcast.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public ActionBar actionBar;

    private final BroadcastReceiver autoSignOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(autoSignOutReceiver,
                new IntentFilter("com.bridabex.inventoryapp.AUTO_SIGNOUT_ACTION"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(autoSignOutReceiver);
        super.onDestroy();
    }

    /**
     * Adds a new action bar at the top of the layout; its logo closes the screen.
     */
    public void initActionBar(Context context, LinearLayout parentView) {
        actionBar = new ActionBar(context);
        actionBar.setLogoAction(v -> finish());
        parentView.addView(actionBar, 0);
    }

    /** Shows the screen's context help, unless its dialog is already showing. */
    public ContextHelpDialogSupport showContextHelpDialog(ContextHelpDialogSupport dialogSupport, String fragmentTag) {
        if (dialogSupport != null && dialogSupport.isShowing()) {
            return dialogSupport;
        }
        return ContextHelpDialogSupport.Companion.callDialog(this, getSupportFragmentManager(), fragmentTag);
    }
}
