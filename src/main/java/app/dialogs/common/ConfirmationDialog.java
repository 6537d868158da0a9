package app.dialogs.common;

/**
 * A dialog asking the user to confirm; its listener hears which way it was closed.
 */
public interface ConfirmationDialog {

    interface Listener {
        void onCancelClicked();

        void onNoClicked();
    }
}
