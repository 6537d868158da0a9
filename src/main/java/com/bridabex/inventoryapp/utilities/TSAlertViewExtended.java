/*
 * Adds a result callback to the dialog: alertViewWithTitle stores the block, builds and shows the
 * dialog, and every click closes it and then passes the index, or -1 for cancel, to the block.
 */
package com.bridabex.inventoryapp.utilities;

import android.app.Activity;

public class TSAlertViewExtended extends TSAlertView {
    /**
     * Static, so it holds only the block from the most recent alertViewWithTitle call, and every
     * open dialog of this type reports to that block.
     */
    public static DismissButtonBlock dismissBlock;
    public static abstract class DismissButtonBlock {
        public abstract void callback(int index);
    }

    @Override
    public void dismissWithClickedButtonIndex( int index, boolean animated ) {
        super.dismissWithClickedButtonIndex(index, animated);
        dismissBlock.callback(index);
    }

    public static TSAlertView alertViewWithTitle( final Activity activity, String title,
                String message, final String cancelButtonTitle, final String[] otherButtonTitles,
                final DismissButtonBlock block ) {
        dismissBlock = block;
        TSAlertView view = new TSAlertViewExtended();
        view.title = title;
        view.message = message;
        view.style = TSAlertViewStyle.TSAlertViewStyleNormal;
        view.buttonLayout = TSAlertViewButtonLayout.TSAlertViewButtonLayoutStacked;
        view.show(activity, otherButtonTitles, cancelButtonTitle);
        return view;
    }
}
