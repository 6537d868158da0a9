/*
 * Shows one message-center message: reads an int messageId from the launching intent's extras and
 * adds the detail fragment for it to main_frame. When there are no extras, it finishes at once.
 */
package com.bridabex.inventoryapp.messagecenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.BaseFragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UrgentPopupActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.menu_top);
        Intent intent = getIntent();
        Integer num = null;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Bundle.getInt returns 0 when the key is absent, so any non-null extras bundle
                // yields an id, and that id is 0 if messageId was never put.
                num = Integer.valueOf(extras.getInt("messageId"));
            }
        }
        Integer messageId = num;
        if (messageId != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.add(R.id.main_frame, MessageCenterDetailFragment.Companion.newInstance(messageId.intValue(), true));
            // Commits even if the activity state was already saved, accepting that the fragment
            // may be lost on restore; the return skips finish().
            beginTransaction.commitAllowingStateLoss();
            return;
        }
        finish();
    }
}
