package com.bridabex.inventoryapp.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.bridabex.inventoryapp.Brand;
import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.main.MainActivity;
import com.bridabex.inventoryapp.settings.SupportChatFragment;
import com.bridabex.inventoryapp.settings.SupportNotificationActivity;
import com.bridabex.inventoryapp.settings.SupportNotificationFragment;
import com.bridabex.inventoryapp.settings.WebPageFragment;
import com.bridabex.inventoryapp.store.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The Help / Support web page, chat with support from it, a support notification with logs and databases. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @Rule public LocalBackend backend = new LocalBackend();

    @Before
    public void signIn() {
        // Runs before every test, so each activity built afterwards starts signed in to store
        // 12345, the value the StoreKey header and the chat's store number are checked against.
        LocalBackend.signInOwnerWithStore12345();
    }

    private WebPageFragment openSupportPage(MainActivity main) {
        // as the left menu's "Help / Support" row does
        WebPageFragment.startWebPageFragment(main.getSupportFragmentManager(), R.id.main_frame, Brand.shared().supportUrls.homePage);
        // Lets queued main-looper work run before the lookup; a fragment added by a commit still
        // pending would not yet be found in main_frame.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebPageFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    @Test
    public void supportPageLoadsTheBrandsPageWithTheStoreAndTokenAndSendsPdfsToTheViewer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebPageFragment page = openSupportPage(main);
        assertEquals(Brand.shared().supportUrls.homePage, shadowOf(page.webview_openLink).getLastLoadedUrl());
        // StoreKey must equal the signed-in store number, while Token is only required to be
        // non-empty, since its value is not fixed by the test.
        Map<String, String> headers = shadowOf(page.webview_openLink).getLastAdditionalHttpHeaders();
        assertEquals("12345", headers.get("StoreKey"));
        assertFalse(headers.get("Token").isEmpty());

        // Calls the web view client directly with a PDF link carrying a query. In the expected URL
        // the inner "&" becomes %26 while "?" stays, so y=2 remains part of the viewer's url
        // parameter instead of becoming a separate parameter.
        shadowOf(page.webview_openLink).getWebViewClient().shouldOverrideUrlLoading(page.webview_openLink, "http://localhost/a.pdf?x=1&y=2");
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://localhost/a.pdf?x=1%26y=2",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void chatFromTheSupportPageSendsTheMessageToSupportUnderTheAppsTag() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSupportPage(main).supportMessage.performClick();
        // The message button replaces the page in main_frame; idling lets that happen before the
        // chat fragment is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        SupportChatFragment chat = (SupportChatFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertEquals("12345", chat.storeNumber.getText().toString());
        chat.contact.setText("Ann Lee Smith");
        chat.txtEmail.setText("ann@example.com");
        chat.txtPhoneNumber.setText("555 0100");
        chat.txtMessage.setText("The scale does not connect");

        chat.actionBar.getRightButton().performClick(); // Start chat
        LocalBackend.press(DialogInterface.BUTTON_NEGATIVE); // the alert's only button, "Ok"

        // Only the message itself, prefixed with the bracketed tag, is matched; the contact, email
        // and phone typed above are not part of this check.
        assertTrue(ShadowLog.getLogsForTag("Freshchat").stream().anyMatch(l -> l.msg.equals("[subventorymain] The scale does not connect")));
    }

    @Test
    public void supportNotificationIsSentWithTheZipOfLogsAndDatabasesAndClosesTheScreen() {
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // The handler copies the request body into received before answering 200 with a status-0
        // JSON envelope. The response length is given in sendResponseHeaders before the body is
        // written. The handler is registered before the screen is built, so it is in place when
        // Send fires.
        backend.server.createContext("/SubwayService/SubVentory/Notification", exchange -> {
            exchange.getRequestBody().transferTo(received);
            byte[] ok = "{\"status\":0,\"statusMessage\":\"\",\"body\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, ok.length);
            exchange.getResponseBody().write(ok);
            exchange.close();
        });
        ActivityController<SupportNotificationActivity> screen = Robolectric.buildActivity(SupportNotificationActivity.class).setup();
        SupportNotificationFragment form = (SupportNotificationFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.main_frame);
        form.fromTextField.setText("Pat");
        form.subjectTextField.setText("Counts look wrong");
        form.messageTextField.setText("Since this morning");

        form.actionBar.getRightButton().performClick(); // Send
        // The body is read only after this wait, which relies on the screen closing after the
        // request was handled rather than on a fixed idle.
        LocalBackend.await("the screen to close after sending", () -> screen.get().isFinishing());

        String sent = received.toString(StandardCharsets.UTF_8);
        assertTrue("info.json carries the subject", sent.contains("Counts look wrong"));
        // Only the start of the attachment's filename, app prefix and store number, is fixed; the
        // rest may vary.
        assertTrue("the zip is attached", sent.contains("filename=\"SubventoryAndroid_12345_"));
    }
}
