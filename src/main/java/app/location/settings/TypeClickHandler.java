/*
 * Handler callback that runs the presenter's type selection, building and showing the location
 * type popover, for any message received.
 */
package app.location.settings;

import android.os.Handler;
import android.os.Message;

public class TypeClickHandler implements Handler.Callback {
    public final LocationSettingsPresenter presenter;

    public TypeClickHandler(LocationSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean handleMessage(Message msg) {
        this.presenter.typeClicked();
        // Returning false lets the Handler's own handleMessage also run after this callback.
        return false;
    }
}
