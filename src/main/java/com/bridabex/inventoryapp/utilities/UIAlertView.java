/*
 * Builds and shows AlertDialog instances for an Activity through static helpers. The
 * showAlertWithTitle overloads fill in default labels and null callbacks and pass them to the two
 * full overloads, which create a non-cancelable dialog and hand it to addButtons;
 * showAlertWithInput takes the same path with an EditText attached. addButtons sets up each
 * labelled button to dismiss the dialog, run its Handler.Callback with a Message and leave a
 * Diagnostics breadcrumb. It then shows the dialog only while the activity is alive.
 * showAlertWithIcon and showAlertWithThreeVerticalButton inflate their own layouts instead and
 * return the dialog, and dismissal goes through dismissWithCheck.
 */
package com.bridabex.inventoryapp.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.services.Diagnostics;

/**
 * Class holds static alert message creation methods and dismiss alert message
 * method.
 * Most of this methods create an AlertDialog.Builder and set several param to the builder.
 * Some methods create a generic dialog window.
 * After creation dismiss can be invoked manually or by "accept" button.
 */

public class UIAlertView {

    /**
     * Helper method to add the buttons and their descriptions to the alert dialog.
     *
     * @param alert           - reference to the alert dialog
     * @param negChoiceTitle  - text to show in the negative button
     * @param negativeCb
     * @param posChoiceTitle  - text to show in the positive button
     * @param positiveCb
     * @param neutralChoice   - text to show in the neutral button
     * @param neutralCb
     * @param hideMessageText - centers the message text if true
     */
    public static void addButtons(final Activity activity, final AlertDialog alert,
                            final String negChoiceTitle, final Message negativeMessage, final Handler.Callback negativeCb,
                            final String posChoiceTitle, final Message positiveMessage, final Handler.Callback positiveCb,
                            final String neutralChoice, final Message neutralMessage, final Handler.Callback neutralCb,
                            boolean hideMessageText) {
        // only life in detached state for single run
        DialogInterface.OnClickListener clickedListener;

        // Negative and positive buttons are added for any non-null title, even an empty one. A
        // button that is not added has no listener and leaves no breadcrumb for that choice.
        if (negChoiceTitle != null) {
            // On a click the dialog is dismissed first, then the callback gets the supplied
            // Message, then the choice is logged. The callback's boolean result is ignored, and a
            // null callback still dismisses and logs.
            clickedListener = DetachableClickListener.Companion.wrap((dialog, which) -> {
                UIAlertView.dismissWithCheck(alert);
                if (negativeCb != null) {
                    negativeCb.handleMessage(negativeMessage);
                }

                Diagnostics.leaveBreadcrumb("Alert Choice: %s", negChoiceTitle);
            });
            // The same wrapper instance set on the button is then passed through clearOnDetach
            // together with this dialog.
            alert.setButton(DialogInterface.BUTTON_NEGATIVE, negChoiceTitle, clickedListener);
            ((DetachableClickListener) clickedListener).clearOnDetach(alert);
        }

        if (posChoiceTitle != null) {
            clickedListener = DetachableClickListener.Companion.wrap((dialog, which) -> {
                UIAlertView.dismissWithCheck(alert);
                if (positiveCb != null) {
                    positiveCb.handleMessage(positiveMessage);
                }

                Diagnostics.leaveBreadcrumb("Alert Choice: %s", posChoiceTitle);
            });
            alert.setButton(DialogInterface.BUTTON_POSITIVE, posChoiceTitle, clickedListener);
            ((DetachableClickListener) clickedListener).clearOnDetach(alert);
        }

        // Unlike the two buttons above, TextUtils.isEmpty treats null and "" alike, so an empty
        // neutral label adds no button.
        if (!TextUtils.isEmpty(neutralChoice)) {
            clickedListener = DetachableClickListener.Companion.wrap((dialog, which) -> {
                UIAlertView.dismissWithCheck(alert);
                if (neutralCb != null) {
                    neutralCb.handleMessage(neutralMessage);
                }

                Diagnostics.leaveBreadcrumb("Alert Choice: %s", neutralChoice);
            });
            alert.setButton(DialogInterface.BUTTON_NEUTRAL, neutralChoice, (DialogInterface.OnClickListener) clickedListener);
            ((DetachableClickListener) clickedListener).clearOnDetach(alert);
        }

        // Show the alert
        boolean shouldShow = true;
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check
        // isFinishing alone. A dialog for an activity that is finishing or destroyed is never
        // shown, and its button listeners are never reached.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isFinishing() || activity.isDestroyed())
                shouldShow = false;
        } else {
            if (activity.isFinishing())
                shouldShow = false;
        }
        if (shouldShow) {
            // Button lookups and focus must follow show(), because AlertDialog builds its button
            // views when first shown and getButton returns null before that.
            alert.show();

            // A button whose title was null was never set, so getButton yields null for it here.
            // Each present button gets its title as its accessibility content description.
            if (alert.getButton(DialogInterface.BUTTON_NEGATIVE) != null)
                alert.getButton(DialogInterface.BUTTON_NEGATIVE).setContentDescription(negChoiceTitle);

            if (alert.getButton(DialogInterface.BUTTON_POSITIVE) != null)
                alert.getButton(DialogInterface.BUTTON_POSITIVE).setContentDescription(posChoiceTitle);

            if (alert.getButton(DialogInterface.BUTTON_NEUTRAL) != null)
                alert.getButton(DialogInterface.BUTTON_NEUTRAL).setContentDescription(neutralChoice);

            // The list view exists only for dialogs with list items, so it is null-checked before
            // it gets the generic alert description.
            if (alert.getListView() != null) {
                alert.getListView().setContentDescription(activity.getResources().getString(R.string.alert));
            }


            // The flag centers the message view on both axes and the text stays visible; a missing
            // message view is skipped.
            if (hideMessageText) {
                TextView tvMessage = alert.findViewById(android.R.id.message);
                if (null != tvMessage) {
                    tvMessage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }
            }

            // A non-null positive title means the positive button was set before show(), so no
            // null check is needed. Focus goes to it so keyboard or D-pad selection lands on the
            // positive choice.
            if (null != posChoiceTitle) {
                alert.getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();
            }
        }
    }

    /**
     * Dismisses a dialog unless the activity it belongs to is finishing or destroyed.
     */
    public static void dismissWithCheck(Dialog dialog) {
        // Null and already hidden dialogs are ignored, so a second call, e.g. from a click
        // listener and again by the caller, has no further effect.
        if (null != dialog && dialog.isShowing()) {
            boolean shouldDismiss = true;
            // The dialog's context is expected to be a ContextWrapper, usually a theme wrapper
            // around the activity. One layer is unwrapped to reach the activity, and the cast
            // throws ClassCastException for any other context.
            Context tempContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            // A base context that is not an Activity skips the lifecycle check, and the dialog is
            // dismissed.
            if (tempContext instanceof Activity) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) tempContext).isFinishing() || ((Activity) tempContext).isDestroyed())
                        shouldDismiss = false;
                } else {
                    if (((Activity) tempContext).isFinishing())
                        shouldDismiss = false;
                }
            }

            // Skipped when the owning activity is finishing or destroyed (isFinishing alone before
            // API 17).
            if (shouldDismiss)
                dismissWithTryCatch(dialog);
        }
    }

    /**
     * Any Exception from dismiss() is swallowed, including the NullPointerException a null dialog
     * would raise, so callers get no signal that dismissal failed.
     */
    public static void dismissWithTryCatch(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * Shows alert with single "accept" button.
     *
     * @param message
     */
    public static void showAlertWithTitle(Activity activity, String title, String message) {
        // Single-button form: the accept string resource becomes the positive button. The null
        // cancel label means addButtons adds no negative button, so clicking only dismisses.
        showAlertWithTitle(activity, title, message, activity.getString(R.string.accept), null, null);
    }

    public static void showAlertWithTitle(Activity activity, String title, String message, String accept) {
        showAlertWithTitle(activity, title, message, accept, null, null);
    }


    /**
     * The callback goes to the cancel slot with the ok string resource as its label and no accept
     * label. The dialog therefore shows one negative button that runs the callback.
     */
    public static void showAlertWithTitle(Activity activity, String title, String message, Handler.Callback callback) {
        showAlertWithTitle(activity, title, message, null, activity.getString(R.string.ok), callback);
    }

    public static void showAlertWithTitle(Activity activity, String title, String message, String acceptLbl, String cancelLbl,
                                          Handler.Callback cancelCallback) {
        showAlertWithTitle(activity, title, message, acceptLbl, cancelLbl, null, cancelCallback);
    }

    /**
     * Each two-button showAlertWithTitle overload ends here, and no neutral button is requested.
     */
    public static void showAlertWithTitle(Activity activity, String title, String message, String acceptLbl, String cancelLbl,
                                          Handler.Callback acceptCallback,
                                          final Handler.Callback cancelCallback) {
        Diagnostics.leaveBreadcrumb("Alert: %s", title);
        Diagnostics.leaveBreadcrumb("Message: %s", message);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Settings go on the created dialog rather than the builder. setCancelable(false) keeps
        // the back key from closing it, so only the buttons dismiss it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);

        // Pooled, empty Messages: callbacks get no data in them, only the signal that the button
        // was pressed.
        Message cancelMsg = Message.obtain();
        Message acceptMsg = Message.obtain();
        addButtons(activity, alertDialog, cancelLbl, cancelMsg, cancelCallback, acceptLbl, acceptMsg, acceptCallback, null, Message.obtain(), null, false);
    }

    /**
     * Three-button variant taking a CharSequence message, so styled text can be passed;
     * removeTextLine becomes the centering flag of addButtons.
     */
    public static void showAlertWithTitle(Activity activity, String title, CharSequence message, String acceptLbl, String cancelLbl, String neutralLbl,
                                          Handler.Callback acceptCallback,
                                          final Handler.Callback cancelCallback,
                                          Handler.Callback neutralCallback,
                                          boolean removeTextLine) {
        Diagnostics.leaveBreadcrumb("Alert: %s", title);
        Diagnostics.leaveBreadcrumb("Message: %s", message);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);

        Message cancelMsg = Message.obtain();
        Message acceptMsg = Message.obtain();
        Message neutralMsg = Message.obtain();
        addButtons(activity, alertDialog, cancelLbl, cancelMsg, cancelCallback, acceptLbl, acceptMsg, acceptCallback, neutralLbl, neutralMsg, neutralCallback, removeTextLine);
    }

    /**
     * Shows a custom alert with an icon, title, message and a cancel button
     * that runs the callback and dismisses the alert.
     *
     * @param message
     * @return
     */
    public static AlertDialog showAlertWithIcon(final Activity activity, String title, String message,
                                        String cancelLbl, String acceptLbl, final int iconId, final Handler.Callback callback) {
        // The dialog is created in every case but shown and given its cancel handler only when the
        // activity is not finishing. The caller receives it either way, possibly unshown.
        Diagnostics.leaveBreadcrumb("Alert: %s", title);
        Diagnostics.leaveBreadcrumb("Message: %s", message);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.fingerprint_alert_dialog, null);
        builder.setView(dialogView);
        ImageView icon = dialogView.findViewById(R.id.dialogIcon);
        icon.setImageResource(iconId);

        TextView titleTxt = dialogView.findViewById(R.id.dialogTitle);
        titleTxt.setText(title);

        TextView messageTxt = dialogView.findViewById(R.id.dialogMessage);
        messageTxt.setText(message);

        final AlertDialog dialog = builder.create();
        // Outside touches are ignored, but setCancelable stays at its default, so the back key can
        // still close the dialog without running the callback.
        dialog.setCanceledOnTouchOutside(false);
        if (!activity.isFinishing()) {
            dialog.show();

            Button cancelBtn = dialogView.findViewById(R.id.btnCancelDialog);
            cancelBtn.setContentDescription(activity.getResources().getString(R.string.cancel));
            // The callback runs before dismissal here, the reverse of the addButtons order. It is
            // invoked without a null check, so callers must pass one.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.handleMessage(Message.obtain());
                    dismissWithCheck(dialog);
                }
            });
        }

        return dialog;
    }

    /**
     * Shows custom AlertDialog alert dialog with three buttons with vertical direction
     *
     * @return
     */
    public static AlertDialog showAlertWithThreeVerticalButton(final Activity activity, String title, String message,
                                                       String cancelLbl, String acceptLbl, String thirdAction, View.OnClickListener acceptListener, View.OnClickListener cancelListener, View.OnClickListener thirdActionListener) {
        Diagnostics.leaveBreadcrumb("Alert: %s", title);
        Diagnostics.leaveBreadcrumb("Message: %s", message);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.enable_finger_print_alert_dialog, null);
        builder.setView(dialogView);

        TextView alertTitleTxt = dialogView.findViewById(R.id.dialogTitle);
        alertTitleTxt.setText(title);

        TextView alertBodyTxt = dialogView.findViewById(R.id.dialogMessage);
        alertBodyTxt.setText(message);

        TextView notNowBtn = dialogView.findViewById(R.id.txtFirstRow);
        notNowBtn.setText(cancelLbl);

        TextView alertTxt = dialogView.findViewById(R.id.txtSecondRow);
        alertTxt.setText(acceptLbl);

        TextView enableBtn = dialogView.findViewById(R.id.txtThirdRow);
        enableBtn.setText(thirdAction);
        notNowBtn.setOnClickListener(acceptListener);
        alertTxt.setOnClickListener(cancelListener);
        // Each row gets its own caller-supplied listener. None of them dismisses the dialog here,
        // so callers close it through the returned instance, e.g. with dismissWithCheck.
        enableBtn.setOnClickListener(thirdActionListener);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // As with showAlertWithIcon, the dialog is returned even when a finishing activity kept it
        // from showing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Shows a custom alert with an icon, title, message and a cancel button
     * that runs the callback and dismisses the alert.
     *
     * @param message
     * @return
     */
    public static AlertDialog showAlertWithIconTitle(final Activity activity, String title, String message,
                                             String cancelLbl, String acceptLbl, final int iconId, final Handler.Callback callback) {
        // Forwards every argument unchanged to showAlertWithIcon.
        return showAlertWithIcon(activity, title, message, cancelLbl, acceptLbl, iconId, callback);
    }

    /**
     * Builds a dialog with a bold, centered custom title and the message and one EditText stacked
     * vertically. The hint and inputType (an android.text.InputType mask) configure the field.
     */
    public static void showAlertWithInput(final Activity activity, String title, String message, String hint, int inputType, String accept, String cancel,
                                          final Handler.Callback acceptCallback,
                                          final Handler.Callback cancelCallback) {
        Diagnostics.leaveBreadcrumb("Alert: %s", title);
        Diagnostics.leaveBreadcrumb("Message: %s", message);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog alertDialog = builder.create();

        TextView customTitle = new TextView(activity);
        customTitle.setText(title);
        customTitle.setGravity(Gravity.CENTER);
        // Padding here and on the layout is in raw pixels, not dp, so its visual size varies with
        // screen density. setTextSize(15) is in sp.
        customTitle.setPadding(0, 20, 0, 0);
        customTitle.setTypeface(null, Typeface.BOLD);
        customTitle.setTextSize(15);
        TextView customMessage = new TextView(activity);
        customMessage.setText(message);

        EditText customInput = new EditText(activity);
        customInput.setHint(hint);
        customInput.setBackground(ContextCompat.getDrawable(activity, R.drawable.edit_text_shape));
        customInput.setInputType(inputType);

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 0, 30, 0);
        layout.addView(customMessage);
        layout.addView(customInput);

        alertDialog.setCustomTitle(customTitle);
        alertDialog.setView(layout);

        // Not cancelable, so only the accept and cancel buttons close it.
        alertDialog.setCancelable(false);

        // The cancel message carries the input field to its callback
        Message cancelMsg = new Message();
        cancelMsg.obj = customInput;
        // The accept message carries the input field to its callback as well.
        Message acceptMsg = Message.obtain();
        acceptMsg.obj = customInput;
        // Accept is the positive button and cancel the negative one. Callbacks read the typed text
        // by casting msg.obj to EditText, after the dialog has been dismissed.
        addButtons(activity, alertDialog, cancel, cancelMsg, cancelCallback, accept, acceptMsg, acceptCallback, null, Message.obtain(), null, false);
    }

}
