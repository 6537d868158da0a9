/*
 * A shared, stateless dialog button handler that dismisses the dialog whichever button was
 * pressed; the private constructor keeps INSTANCE the only instance.
 */
package app.order;

import android.content.DialogInterface;

public final class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
