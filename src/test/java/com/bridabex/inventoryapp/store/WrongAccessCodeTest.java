/*
 * Tries to sign in from the sign-in screen with store 12345 and access code 0000, and checks that
 * the refusal is handled. The test fills the brand field and selects the first suggestion. It
 * types the store number and the code, clicks the sign-in button, and waits for an AlertDialog to
 * show. It then checks the exact message, that the user is not signed on, and that MainActivity
 * started no further activity.
 */
package com.bridabex.inventoryapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.signinviews.SignInFragmentMain;
import com.bridabex.inventoryapp.services.userdefaults.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Error path: on the sign-in screen, a wrong access code gets the server's refusal shown, and nobody is signed in. */
@RunWith(RobolectricTestRunner.class)
public class WrongAccessCodeTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void wrongAccessCodeShowsTheErrorAndStaysOnSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With nobody signed in, the sign-in fragment is expected in main_frame straight after
        // setup.
        SignInFragmentMain signIn = (SignInFragmentMain) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        AutoCompleteTextView brand = main.findViewById(R.id.brandAutoCompleteText);
        brand.setText("Bridabex Demo");
        LocalBackend.await("the brand list", () -> {
            // Typing alone does not set selectedBrand, so the item-click listener for position 0
            // is called by hand. The call is repeated on each check until the brand list has
            // loaded and the selection takes.
            if (signIn.selectedBrand == null) brand.getOnItemClickListener().onItemClick(null, brand, 0, 0);
            return signIn.selectedBrand != null;
        });
        ((EditText) main.findViewById(R.id.accessCodeStoreTextField)).setText("12345");
        ((EditText) main.findViewById(R.id.accessCodeTextField)).setText("0000");
        main.findViewById(R.id.accessCodeSignInButton).performClick();

        // The dialog must be both the latest one and showing, so a dialog that was already
        // dismissed does not end the wait.
        LocalBackend.await("the error alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue("the server's refusal is shown: " + message.getText(), message.getText().length() > 0);
        assertTrue("the refusal follows its own sentence: " + message.getText(), message.getText().toString().startsWith("Unable to sign in. "));
        // The full text fixes the format: the app's own sentence, a space, then the server's
        // message in parentheses.
        assertEquals("the refusal reads as two sentences", "Unable to sign in. (Unauthorized access. Please sign in again.)", message.getText().toString());
        assertFalse(User.Companion.getCurrent().isSignedOn());
        // A null result means MainActivity started no activity after the failed sign-in.
        assertNull("no licence agreement or main screen follows", shadowOf(main).getNextStartedActivity());
    }
}
