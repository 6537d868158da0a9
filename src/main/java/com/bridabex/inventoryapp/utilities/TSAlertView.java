/*
 * Builds and shows a dialog from the tsalert_view layout with an optional title, one stacked
 * button for each entry of otherButtonTitles and an optional cancel button. Callers set title
 * before calling show. Every button click goes through dismissWithClickedButtonIndex, passing the
 * button's array index or -1 for cancel, and that method closes the dialog if it is showing.
 * Subclasses override it to act on the chosen index.
 */
package com.bridabex.inventoryapp.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;

public class TSAlertView {
    public enum TSAlertViewStyle{
        TSAlertViewStyleNormal,
        TSAlertViewStyleInput
    }

    public enum TSAlertViewButtonLayout{
        TSAlertViewButtonLayoutNormal,
        TSAlertViewButtonLayoutStacked
    }

    /**
     * Each call to show replaces this with a new dialog.
     */
    public Dialog window;
    public String title;
    public String message;
    public TSAlertViewStyle style = TSAlertViewStyle.TSAlertViewStyleNormal;
    public TSAlertViewButtonLayout buttonLayout = TSAlertViewButtonLayout.TSAlertViewButtonLayoutStacked;
    public int cancelButtonIndex = -1;
    public int firstOtherButtonIndex = -1;
    public int numberOfButtons;

    private void releaseWindow(int index) {
        // Does nothing before show or once the dialog has already closed; the index is not used
        // here.
        if( window != null && window.isShowing() )
            window.dismiss();
    }

    public void dismissWithClickedButtonIndex( int index, boolean animated ) {
        releaseWindow(index);
    }

    public void hide() {
        releaseWindow(-1);
    }

    public void show(final Activity activity, final String[] otherButtonTitles,
                     final String cancelButtonTitle) {
        Activity c = activity;
        // An activity embedded in a parent activity hands the dialog to its parent instead.
        if( c.getParent() != null )
            c = activity.getParent();
        window = new Dialog(c, R.style.ActivityAlertStyle);
        // The back key does not close the dialog; only its buttons or hide do.
        window.setCancelable(false);
        // Window features must be requested before setContentView, so this order is required.
        window.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setContentView(R.layout.tsalert_view);
        window.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout container = window.findViewById(R.id.tsalert_container);
        TextView titleView = window.findViewById(R.id.tsalert_title);

        // A null or empty title hides the title view entirely.
        if( title == null || title.length() == 0 )
            titleView.setVisibility(View.GONE);
        else
            titleView.setText(title);

        // Buttons are appended in array order, and otherButtonTitles must not be null.
        for( int i = 0; i < otherButtonTitles.length; ++i ) {
            String buttonTitle = otherButtonTitles[i];
            Button button = new Button(c);
            button.setText(buttonTitle);
            button.setTag(buttonTitle);

            button.setTextSize(16);
            button.setTextColor(Color.BLACK);
            button.setTextColor(c.getResources().getColor((R.color.locationBlue)));
            button.setBackgroundResource(0);
            // Each listener captures its own copy of the loop index, so every button reports its
            // position in the array.
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dismissWithClickedButtonIndex(index, false);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            button.setLayoutParams(params);
            container.addView(button);
        }

        Button cancel = window.findViewById(R.id.tsalert_cancel);
        // A null cancel title hides the cancel button, leaving only the other buttons to close the
        // dialog.
        if( cancelButtonTitle != null ) {
            cancel.setText(cancelButtonTitle);
            cancel.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dismissWithClickedButtonIndex(-1, false);
                }
            });
        } else
            cancel.setVisibility(View.GONE);

        window.show();
    }
}
