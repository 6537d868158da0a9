package com.bridabex.inventoryapp.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.leftMenu.HTML5WebView;
import com.bridabex.inventoryapp.leftMenu.webActivity;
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
import org.robolectric.RuntimeEnvironment;

/** Sign-in screen jobs (demo mode, licence agreement) against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInStoreTest {
    static final String DEMO_TENANT = "fb1083f0-4500-404f-93ff-93db791b602d";
    @Rule public LocalBackend backend = new LocalBackend();

    /**
     * The tenant and brand name are set before MainActivity is built, and the method returns only
     * after the brand list has loaded.
     */
    static SignInFragmentMain signInScreen() {
        Brand.shared().info.tenantId = DEMO_TENANT;
        UserDefaultsHelper.getInstance().setLastBrandNameSelected("Bridabex Demo");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SignInFragmentMain signIn = (SignInFragmentMain) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        LocalBackend.await("the brand list", () -> signIn.selectedBrand != null);
        return signIn;
    }

    @Test
    public void everySignInControlHasRoomOnScreen() {
        SignInFragmentMain signIn = signInScreen();
        // Switching to partner-ID sign-in shows the partner sign-in button; its height stays 0
        // until a layout pass runs on the main looper.
        signIn.signInTypePartnerIdButton.performClick();
        LocalBackend.await("the layout", () -> signIn.partnerSignInButton.getHeight() > 0);
        // A control counts only when it is shown and has a nonzero width and height; its resource
        // entry name in the message identifies the control that failed.
        for (View control : new View[]{signIn.signInTypePartnerIdButton, signIn.signInTypeAccesCodeButton, signIn.partnerSignInButton,
                signIn.demoModeButton, signIn.registerButton, signIn.watchIntroVideoButton})
            assertTrue(signIn.getResources().getResourceEntryName(control.getId()) + " is shown with a size",
                    control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
    }

    @Test
    public void theIntroductionVideoOpensFromSignIn() {
        SignInFragmentMain signIn = signInScreen();
        signIn.watchIntroVideoButton.performClick();

        // getNextStartedActivity consumes the recorded intent, which then serves both to build the
        // player and to check its "url" extra.
        Intent video = shadowOf(signIn.getActivity()).getNextStartedActivity();
        webActivity player = Robolectric.buildActivity(webActivity.class, video).setup().get();
        HTML5WebView web = player.mWebView;
        assertEquals(Brand.shared().info.introductoryVideoURL, video.getStringExtra("url"));
        assertTrue("the page shows in the player's content", web.getParent() instanceof FrameLayout && web.isShown());
    }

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

        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still receives it.
        LocalBackend.await("the licence agreement screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        User user = User.Companion.getCurrent();
        assertTrue(user.isSignedOn());
        assertTrue(user.getDemoMode());
        // Demo mode signs into store 99999, not a store of the owner account.
        assertEquals("99999", user.getStoreNumber());
        Intent licence = shadowOf(main).getNextStartedActivity();
        assertEquals(LicenseAgreementActivity.class.getName(), licence.getComponent().getClassName());
        assertEquals("3", licence.getStringExtra("licenseAgreementVersion"));

        // share: the agreement's PDF is fetched from the back end and offered to send
        LicenseAgreementActivity agreement = Robolectric.buildActivity(LicenseAgreementActivity.class, licence).setup().get();
        // Robolectric's WebView loads no pages, so the test calls the client's onPageStarted with
        // the PDF URL, as a real page load would.
        shadowOf(agreement.webview).getWebViewClient().onPageStarted(agreement.webview, agreement.pdfURL.toString(), null);
        // The right image button is the share action; it fetches the PDF and then opens a popup of
        // send-to choices, which the next line waits for.
        agreement.actionBar.rightImageButton.performClick();
        LocalBackend.await("the send-to choices", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // The PDF's path ends with the requested licence version.
        assertTrue(agreement.pdfURL.toString().endsWith("/LicenseAgreement/3.pdf"));
    }
}
