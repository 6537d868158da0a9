package com.bridabex.inventoryapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridabex.inventoryapp.services.AuthorizationService;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.signinviews.LicenseAgreementActivity;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** Rules and error paths of sign-in, the licence agreement and the master access code. */
@RunWith(RobolectricTestRunner.class)
public class SignInRulesTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void wrongPasswordIsRefusedAndNobodyIsSignedIn() {
        Object[] answer = LocalBackend.signIn("12345", "owner@example.com", "not-the-password", null);
        assertNull(answer[0]);
        // A refused sign-in gives no result, and its error carries the HTTP status 401.
        assertEquals(401, ((SVError) answer[1]).code);
        assertFalse(User.Companion.getCurrent().isSignedOn());
    }

    @Test
    public void acceptingTheLicenceRecordsItsVersionOnlyThen() {
        LocalBackend.signInOwnerWithStore12345();
        AuthorizationService auth = new AuthorizationService();
        // Before acceptance, version "3" is not current for the signed-in owner.
        assertFalse(auth.isLicenseAgreementCurrentWithVersion(RuntimeEnvironment.getApplication(), "3"));
        // These extras are what the activity reads; "about:blank" gives its web view an empty page
        // to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicenseAgreementActivity.class)
                .putExtra("licenseAgreementVersion", "3").putExtra("licenseAgreementURL", "about:blank");
        LicenseAgreementActivity licence = Robolectric.buildActivity(LicenseAgreementActivity.class, intent).setup().get();

        // The right action-bar button brings up the accept alert, and its negative button is the
        // accept choice.
        licence.actionBar.rightButton.performClick();
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "Read & accepted"
        LocalBackend.await("the agreement to be sent", licence::isFinishing);

        // The extra defaults to false, so a missing "result" extra fails this check just as a
        // false one does.
        assertTrue(shadowOf(licence).getResultIntent().getBooleanExtra("result", false));
        assertEquals("3", UserDefaultsHelper.getInstance().approvedLicenseAgreementVersion());
        assertTrue(auth.isLicenseAgreementCurrentWithVersion(RuntimeEnvironment.getApplication(), "3"));
        // Accepting "3" does not make "4" current, so the check compares against the stored
        // version rather than just noting that some agreement was accepted.
        assertFalse("a newer agreement must be accepted again", auth.isLicenseAgreementCurrentWithVersion(RuntimeEnvironment.getApplication(), "4"));
    }

    @Test
    public void masterAccessCodeIsResetOnlyWithTheRightCode() {
        LocalBackend.signInOwnerWithStore12345();
        assertEquals(654321, User.Companion.getCurrent().getMasterAccessCode());

        assertNotNull("a wrong master code is refused", resetMasterAccessCode("111111")[1]);
        assertEquals(654321, User.Companion.getCurrent().getMasterAccessCode());

        Object[] reset = resetMasterAccessCode("654321");
        assertNull(reset[1]);
        // A successful reset returns a new code in index 0, which must also be stored on the
        // current user.
        assertNotEquals(654321, reset[0]);
        assertEquals(reset[0], User.Companion.getCurrent().getMasterAccessCode());
    }

    /**
     * Follows the same pattern as LocalBackend.signIn: the callback may run on another thread, and
     * the AtomicReference hands its parameters to the polling loop.
     */
    static Object[] resetMasterAccessCode(String code) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        new AuthorizationService().resetMasterAccessCode(RuntimeEnvironment.getApplication(), code,
                new RestServiceClient.CompletionHandlerDynamicParams() {
                    @Override public void callback(Object... params) { answer.set(params); }
                });
        LocalBackend.await("the reset answer", () -> answer.get() != null);
        return answer.get();
    }
}
