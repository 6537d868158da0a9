/*
 * Wraps a ProgressDialog in a DialogFragment whose settings outlive the dialog itself. Each setter
 * stores its value in a field and also applies it to the static dialog when one exists, and
 * onCreateDialog copies the stored fields into a new dialog. The dialog reference is static, so
 * every instance shares it; it is set in onCreateDialog and cleared in onDetach. The UIThread
 * setters post to the attached activity and do nothing while callback is unset, and show adds the
 * fragment even after state has been saved.
 */
package com.bridabex.inventoryapp.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class ProgressDialogFragment extends DialogFragment {
    public static ProgressDialog dialog;
    public String title, message;
    public int styleSpinner, progress, max;
    public FragmentActivity callback;

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment pdf = new ProgressDialogFragment();
        return pdf;
    }

    @Override
    public void onAttach(Activity activity) {
        // The manager is notified before callback is assigned, so any UIThread setter it calls
        // during this step returns without effect.
        super.onAttach(activity);
        // Reinitialize dialog
        ProgressDialogManager.getInstance().reInitializeDialog(this);
        callback = (FragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Initialize
        dialog = new ProgressDialog(callback);

        // Set properties
        dialog.setTitle(this.title);
        if (this.message != null) {
            dialog.setMessage(this.message);
        } else {
            // Get message
            setMessageUIThread(ProgressDialogManager.getInstance().getMessage());
        }
        dialog.setProgressStyle(this.styleSpinner);
        dialog.setProgress(progress);
        dialog.setMax(max);
        // The dialog is always indeterminate and not cancelable, whatever the stored progress and
        // style.
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        return dialog;
    }


    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message stops the dialog's teardown on a
        // configuration change from dismissing the fragment.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Reset dialog
        dialog = null;
        callback = null;
    }

    public void setMax(int max) {
        if (ProgressDialogFragment.dialog != null) {
            ProgressDialogFragment.dialog.setMax(max);
        }
        this.max = max;
    }

    public void setMessage(String message) {
        if (ProgressDialogFragment.dialog != null) {
            ProgressDialogFragment.dialog.setMessage(message);
        }
        this.message = message;
    }

    public void setMessageUIThread(final String message) {
        if (callback == null)
            return;

        callback.runOnUiThread(new Runnable() {
            public void run() {
                ProgressDialogFragment.this.setMessage(message);
            }
        });
    }

    public void setProgress(int progress) {
        if (ProgressDialogFragment.dialog != null) {
            ProgressDialogFragment.dialog.setProgress(progress);
        }
        this.progress = progress;
    }

    public void setProgressStyle(int progressStyle) {
        if (ProgressDialogFragment.dialog != null) {
            ProgressDialogFragment.dialog.setProgressStyle(progressStyle);
        }
        this.styleSpinner = progressStyle;
    }

    public void setProgressUIThread(final int progress) {
        if (callback == null)
            return;

        callback.runOnUiThread(new Runnable() {
            public void run() {
                ProgressDialogFragment.this.setProgress(progress);
            }
        });
    }

    public void setTitle(String title) {
        if (ProgressDialogFragment.dialog != null) {
            ProgressDialogFragment.dialog.setTitle(title);
        }
        this.title = title;
    }

    public void setTitleUIThread(final String title) {
        if (callback == null)
            return;

        callback.runOnUiThread(new Runnable() {
            public void run() {
                ProgressDialogFragment.this.setTitle(title);
            }
        });
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe flags the way its own show does,
     * then commits with state loss allowed so this also works after onSaveInstanceState. If a
     * field is missing, the error is swallowed and the fragment is still added under the
     * PROGRESS_DIALOG_FRAGMENT tag.
     */
    public void show(FragmentManager fm) {
        // Mark the fragment as shown, then add it allowing state loss
        try {
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
        } catch (NoSuchFieldException | IllegalAccessException ex) {
        }
        try {
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);
        } catch (IllegalAccessException | NoSuchFieldException ex) {
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "PROGRESS_DIALOG_FRAGMENT");
        ft.commitAllowingStateLoss();
    }
}
