package com.bridabex.inventoryapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.services.userdefaults.User;
import com.bridabex.inventoryapp.signinviews.LicenseAgreementActivity;
import com.bridabex.inventoryapp.signinviews.SignInFragmentMain;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign-in screen jobs (S7 demo mode, S11 licence agreement) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInStoreTest {
    static final String DEMO_TENANT = "fb1083f0-4500-404f-93ff-93db791b602d";
    @Rule public LocalBackend backend = new LocalBackend();

    @Test
    public void demoModeSignsInTheDemoStoreAndAsksForTheLicenceAgreement() {
        Brand.shared().info.tenantId = DEMO_TENANT;
        UserDefaultsHelper.getInstance().setLastBrandNameSelected("Bridabex Demo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignInFragmentMain signIn = (SignInFragmentMain) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        LocalBackend.await("the brand list", () -> signIn.selectedBrand != null);

        assertTrue("the app's own brand offers demo mode", signIn.demoModeButton.isShown());
        signIn.demoModeButton.performClick();
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // "OK" on the demo-mode advisory

        LocalBackend.await("the licence agreement screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        User user = User.Companion.getCurrent();
        assertTrue(user.isSignedOn());
        assertTrue(user.getDemoMode());
        assertEquals("99999", user.getStoreNumber());
        Intent licence = shadowOf(main).getNextStartedActivity();
        assertEquals(LicenseAgreementActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("3", licence.getStringExtra("licenseAgreementVersion"));
    }
}
