/*
 * Shows a short help message in a small rounded panel at the bottom of the screen and dismisses it
 * after a configured number of seconds or when tapped. getInstance and showDialog both use the tag
 * context_help_dialog, so an already added fragment is reused. isShowing, set in onCreate and
 * cleared in onDismiss, blocks a second show. The message comes from the string argument "key",
 * and the panel width is fitted to the text after layout.
 */
package com.bridabex.inventoryapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.utilities.ContextHelpUtility;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.utilities.Utilities;

@SuppressLint("ValidFragment")
public class QNetContextHelpDialog extends DialogFragment {
    public Context context;

    public TextView text;

    public DialogFragment dialog;


    /**
     * Set in onCreate and cleared in onDismiss; showDialog refuses to show while it is true.
     */
    public boolean isShowing = false;

    /**
     * Returns the fragment already added under the help tag, or a new one with no arguments, which
     * must get a "key" argument before it is shown.
     */
    public static QNetContextHelpDialog getInstance(FragmentManager manager) {
        QNetContextHelpDialog result = (QNetContextHelpDialog) manager.findFragmentByTag("context_help_dialog");

        if (result == null) {
            result = new QNetContextHelpDialog();
        }

        return result;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes; onDestroyView relies on this to keep the dialog.
        setRetainInstance(true);

        isShowing = true;
        dialog = this;

        // The setting is in seconds, so a value of 4 gives a 4000 ms delay.
        final int dismissDelay = UserDefaultsHelper.getInstance().contextHelpDisplaySeconds() * 1000;

        // Timer to dismiss the dialog after a certain amount of time.
        Handler handler = new Handler();

        final Runnable finishTrigger = new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != dialog) {
                        dialog.dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                }

            }
        };

        // The Handler is bound to the looper of the thread running onCreate, so the dismiss runs
        // on that thread; exceptions from dismissing are swallowed.
        handler.postDelayed(finishTrigger, dismissDelay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();

        // Title removal must be requested before content is set, which holds here because the view
        // has not been returned yet.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE); // remove title
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // remove background

        View v = inflater.inflate(R.layout.context_help_dialog, container,
                false);

        final LinearLayout parent = v.findViewById(com.bridabex.GoVentory.R.id.parent);

        final GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setCornerRadius(Utilities.getUtilities().convertDpToPixel(7, context));

        gradientDrawable.setColor(Brand.shared().color.headerLabelBackground);
        parent.setBackground(gradientDrawable);

        text = (TextView) v.findViewById(com.google.firebase.R.id.text);

        // The arguments must hold a string under "key"; getArguments() is used without a null
        // check.
        String value = getArguments().getString("key");
        setText(value);
        parent.setContentDescription(value);

        // Runs after layout so the measured text width is known. Width is the text plus 70dp:
        // 200px of text plus 140px at density 2 gives 340px, and a width at or above the screen
        // width becomes MATCH_PARENT. Height is 60dp with a 15dp bottom margin.
        text.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = ContextHelpUtility.getInstance().getScreenDimentions(context)[0];

                int dialogWidth = text.getMeasuredWidth() + (int) Utilities.getUtilities().convertDpToPixel(70, context);

                if (dialogWidth >= screenWidth) {
                    dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;

                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dialogWidth, (int) Utilities
                        .getUtilities().convertDpToPixel(60, context));

                params.setMargins((int) Utilities.getUtilities().convertDpToPixel(0, context),
                        0,
                        (int) Utilities.getUtilities().convertDpToPixel(0, context),
                        (int) Utilities.getUtilities().convertDpToPixel(15, context));

                parent.setLayoutParams(params);
            }
        });

        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {

        // With a retained instance, clearing the dismiss message keeps the dialog from being
        // dismissed when its view is destroyed on a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // The dim flag is set but with amount 0, so nothing behind the dialog is darkened.
        params.dimAmount = 0.f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(params);
    }

    /**
     * Does nothing until onCreateView has found the text view.
     */
    public void setText(String value) {
        if (text != null) {
            text.setText(value);
            text.setContentDescription(value);
        }
    }

    /**
     * Checks the given dialog's flag, not this instance's. Returns false if it is already showing
     * or if show throws IllegalStateException, as it does after state is saved.
     */
    public boolean showDialog(QNetContextHelpDialog dialog, FragmentManager manager) {

        if (dialog.isShowing) {
            return false;
        } else {

            try {


                dialog.show(manager, "context_help_dialog");

                return true;
            } catch (IllegalStateException e) {

                return false;
            }
        }


    }
}
