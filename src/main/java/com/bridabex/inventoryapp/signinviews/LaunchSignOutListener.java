package com.bridabex.inventoryapp.signinviews;

import app.signin.callbacks.SignOutTask;

/**
 * Listener of the store reset that the launch screen runs after a database migration. Once the
 * stores are reset, SignOutTask sends the owner's activity on to the main screen.
 */
public class LaunchSignOutListener implements SignOutTask.SignOutListener {

    public final Owner owner;

    public LaunchSignOutListener(LaunchViewActivity activity) {
        this.owner = new Owner(activity);
    }

    /**
     * The migration step of the launch screen that started the reset.
     */
    public static final class Owner {
        public final LaunchViewActivity activity;

        public Owner(LaunchViewActivity activity) {
            this.activity = activity;
        }
    }
}
