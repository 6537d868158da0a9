/*
 * Robolectric tests of the QualityNet complaint listing against a local HTTP back end that
 * StoreSession starts before each test and stops after it. Each test begins signed in to the
 * store, with the current tenant set and the QNet token cleared. openQNet builds QNetBasicActivity
 * the way the menu opens it and waits for the listing fragment. One test checks the region the
 * activity holds afterwards. The other first files a complaint through QNetClient, then checks
 * that the first row shows it and that tapping the row starts QNetComplaintListActivity.
 */
package com.bridabex.inventoryapp.qnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.model.ComplaintResponseModel;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** QualityNet opened right after sign-in takes the region its login answers, lists the store's complaints, and a row opens one. */
@RunWith(RobolectricTestRunner.class)
public class QNetListingTest {

    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server = StoreSession.startServer();
        StoreSession.signIn();
        Tenant.assignCurrentTenant(StoreSession.TENANT, "Bridabex Demo");
        UserDefaultsHelper.getInstance().setQNetApiToken(null); // as after a store sign-in: no QNet login yet, no region
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /** QualityNet as the left menu opens it, showing its complaint listing. */
    private QNetBasicActivity openQNet() {
        QNetBasicActivity activity = Robolectric.buildActivity(QNetBasicActivity.class, new Intent(context, QNetBasicActivity.class)).setup().get();
        // The listing fragment is added after setup returns, so the helper polls for its tag with
        // a limit of 10 instead of reading it straight away.
        StoreSession.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(QNetBasicActivity.QNET_COMPLAINT_LISTING) != null, 10);
        return activity;
    }

    @Test
    public void theFirstOpenAfterSignInTakesTheRegionOfTheQNetLogin() {
        QNetBasicActivity activity = openQNet();
        // IPC is the region value the activity is expected to have taken from the QNet login that
        // the local back end answers.
        assertEquals(QNetBasicActivity.regions.IPC, activity.currentRegion);
    }

    @Test
    public void aFiledComplaintIsListedAndItsRowOpensIt() {
        Map<String, Object> complaint = new HashMap<>();
        complaint.put("productname", "Ham slices");
        complaint.put("complainttypeid", 1);
        complaint.put("categorytypeid", 1);
        // The one-slot array lets the anonymous callback set a flag that the waitUntil lambda can
        // read, because captured locals must be effectively final.
        boolean[] filed = new boolean[1];
        // Neither attachment files nor question models are sent; elsewhere in these tests the
        // second and third arguments take those lists.
        new QNetClient(context).createComplaintBasic(complaint, null, null, new Callback<ComplaintResponseModel>() {
            @Override public void onResponse(Call<ComplaintResponseModel> call, Response<ComplaintResponseModel> response) { filed[0] = true; }
            // The failure branch does nothing, so a failed filing only shows as waitUntil running
            // out of time.
            @Override public void onFailure(Call<ComplaintResponseModel> call, Throwable t) { }
        });
        StoreSession.waitUntil(() -> filed[0], 10);

        QNetBasicActivity activity = openQNet();
        RecyclerView list = activity.findViewById(R.id.complaintsListRecycler);
        // Rows appear only after the adapter receives the listing from the server, so the test
        // waits for the first child before reading it.
        StoreSession.waitUntil(() -> list.getChildCount() > 0, 10);
        View row = list.getChildAt(0);
        assertEquals("Ham slices", ((android.widget.TextView) row.findViewById(R.id.txt_product_name)).getText().toString());
        // The case and status line must carry the reference "QN-3001", which QNetTest gets back
        // for its filed complaint.
        assertTrue(((android.widget.TextView) row.findViewById(R.id.txt_caseid_status)).getText().toString().contains("QN-3001"));

        row.performClick();
        // peekNextStartedActivity leaves the intent in place, so the poll does not consume it and
        // getNextStartedActivity can still read it in the assertion.
        StoreSession.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        assertEquals(QNetComplaintListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
