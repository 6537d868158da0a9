/*
 * Tests that drive the complaint screens against the local back end and check the result on the
 * server. Setup is the same as in the other QNet tests: the server is started, the store is signed
 * in, the tenant is set and the QNet token is cleared. complaintOnServer reads a complaint's
 * stored JSON straight from that server, so the message test checks what was saved rather than
 * what the screen shows. The first test files a complaint through QNetClient, then opens the
 * add-message screen for its case id and submits twice: once empty and once with text. The second
 * test opens the QNet web page through newIntent and checks the loaded address and the back
 * button.
 */
package com.bridabex.inventoryapp.qnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.customviews.basic.QNetWebViewBasicActivity;
import com.bridabex.inventoryapp.qnet.fragments.QNetAddMessageAndAttachmentFragment;
import com.bridabex.inventoryapp.qnet.model.ComplaintQuestionModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintResponseModel;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/** A message added to a filed complaint from the complaint screens; the QNet web page opened as its newIntent allows. */
@RunWith(RobolectricTestRunner.class)
public class QNetMessageTest {

    private HttpServer server;

    @Before
    public void signIn() throws Exception {
        server = StoreSession.startServer();
        StoreSession.signIn();
        Tenant.assignCurrentTenant(StoreSession.TENANT, "Bridabex Demo"); // the brand the sign-in screen had picked
        UserDefaultsHelper.getInstance().setQNetApiToken(null); // as after a store sign-in
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /**
     * Fetches /qnet/Complaint for the case id with the QNet bearer token the app keeps in
     * UserDefaultsHelper, so it is only called after the filing request. An HTTP error or a body
     * that is not JSON throws.
     */
    private JSONObject complaintOnServer(int caseId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getAddress().getPort() + "/qnet/Complaint?caseId=" + caseId).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + UserDefaultsHelper.getInstance().QNetApiToken());
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    @Test
    public void messageTypedOnTheAddMessageScreenReachesTheComplaint() throws Exception {
        Map<String, Object> complaint = new HashMap<>();
        complaint.put("productname", "Ham slices");
        complaint.put("complainttypeid", 1);
        complaint.put("categorytypeid", 1);
        // The slot holds either the response body or the Throwable, so waitUntil ends on failure
        // too. The cast further down then fails with ClassCastException instead of a timeout. A
        // null body leaves the slot null and the wait times out.
        Object[] created = new Object[1];
        new QNetClient(RuntimeEnvironment.getApplication()).createComplaintBasic(complaint, null, Collections.singletonList(new ComplaintQuestionModel(4, "")),
                new Callback<ComplaintResponseModel>() {
                    @Override
                    public void onResponse(Call<ComplaintResponseModel> call, Response<ComplaintResponseModel> response) {
                        created[0] = response.body();
                    }

                    @Override
                    public void onFailure(Call<ComplaintResponseModel> call, Throwable t) {
                        created[0] = t;
                    }
                });
        StoreSession.waitUntil(() -> created[0] != null, 15);
        // The complaint id comes back as a String and is parsed into the int that the screen's
        // "caseid" extra carries.
        int caseId = Integer.parseInt(((ComplaintResponseModel) created[0]).getComplaintId());

        // as the complaint overview opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QNetComplaintListActivity.class)
                .putExtra(QNetComplaintListActivity.FRAGMENT_NAME, QNetComplaintListActivity.FragmentName.AddMessageAndAttachment)
                .putExtra("caseid", caseId);
        // setup() runs the activity through create, start and resume, so the fragment chosen by
        // FRAGMENT_NAME is already attached and can be found by its tag without waiting.
        QNetComplaintListActivity screen = Robolectric.buildActivity(QNetComplaintListActivity.class, intent).setup().get();
        QNetAddMessageAndAttachmentFragment add = (QNetAddMessageAndAttachmentFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(QNetComplaintListActivity.QNET_IMAGE_FRAGMENT);
        View submit = add.getView().findViewById(R.id.btnSubmit);
        assertTrue("the camera button's art carries its word", add.picturesImageView.getDrawable() instanceof BitmapDrawable);

        submit.performClick(); // nothing typed, nothing attached: not sent
        // An empty ComplaintHistory on the server shows that the blank submit sent nothing.
        assertEquals(0, complaintOnServer(caseId).getJSONArray("ComplaintHistory").length());

        add.Message.setText("Two more cases were damaged");
        // The message is sent asynchronously, so the loop below polls the server until the history
        // has an entry.
        submit.performClick();
        JSONArray[] messages = new JSONArray[1];
        StoreSession.waitUntil(() -> {
            try {
                // The assignment keeps the fetched array for the assertion after the loop. The
                // checked exceptions from complaintOnServer are rethrown as AssertionError because
                // the lambda cannot throw them.
                return (messages[0] = complaintOnServer(caseId).getJSONArray("ComplaintHistory")).length() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 15);
        // Only the first history entry is checked; it must hold exactly the text typed above.
        assertEquals("Two more cases were damaged", messages[0].getJSONObject(0).getString("Message"));
    }

    @Test
    public void qnetWebPageLoadsTheGivenAddressAndBackCloses() {
        QNetWebViewBasicActivity page = Robolectric.buildActivity(QNetWebViewBasicActivity.class,
                QNetWebViewBasicActivity.newIntent(RuntimeEnvironment.getApplication(), "http://localhost/qnet/help.html")).setup().get();
        WebView web = page.webView;
        // Robolectric's shadow WebView records the address passed to loadUrl without making a
        // network request, so the exact string can be compared.
        assertEquals("http://localhost/qnet/help.html", shadowOf(web).getLastLoadedUrl());
        page.actionBar.leftButton.performClick();
        // isFinishing turns true once the activity calls finish(), which the left action-bar
        // button is expected to do.
        assertTrue(page.isFinishing());
    }
}
