package com.bridabex.inventoryapp.qnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridabex.inventoryapp.qnet.model.ComplaintDetailsModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintQuestionModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintResponseModel;
import com.bridabex.inventoryapp.qnet.model.ComplaintType;
import com.bridabex.inventoryapp.qnet.model.basic.QNetBaseConfiguration;
import com.bridabex.inventoryapp.qnet.model.complaintListEntity;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** N1–N3: QNet sign-in and region configuration, filing a complaint and finding it again, through the QNetClient its screens call. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class QNetTest {
    static {
        StoreSession.onDevice();
    }

    private HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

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

    private Throwable failure;

    /** Runs a QNetClient call and returns its Response; null when it failed (the Throwable is kept in failure). */
    private <T> Response<T> call(Consumer<Callback<T>> request) {
        Object[] result = new Object[1];
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result[0] = response;
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result[0] = failure = t == null ? new Throwable() : t;
            }
        });
        StoreSession.waitUntil(() -> result[0] != null, 15);
        return failure == null ? (Response<T>) result[0] : null;
    }

    private <T> Response<T> ok(Response<T> response) {
        assertNotNull("a response, not " + failure, response);
        assertEquals(200, response.code());
        return response;
    }

    @Test
    public void firstCallSignsInToQNetAndLoadsTheRegionConfiguration() {
        Response<QNetBaseConfiguration> config = ok(call((Callback<QNetBaseConfiguration> cb) -> new QNetClient(context).getConfiguration("12345", cb)));
        assertNotNull(config.body().getConfiguration());
        assertEquals("7", config.headers().get("config-version"));
        assertFalse("the QNet token is kept", UserDefaultsHelper.getInstance().QNetApiToken().isEmpty());
    }

    @Test
    public void expiredQNetTokenIsRenewedAndTheRequestRetried() {
        UserDefaultsHelper.getInstance().setQNetApiToken("expired");
        Response<List<ComplaintType>> types = ok(call((Callback<List<ComplaintType>> cb) -> new QNetClient(context).complaintTypes(1, "Ham", "1234567", cb)));
        assertEquals("Damaged product", types.body().get(0).getName());
        assertNotEquals("expired", UserDefaultsHelper.getInstance().QNetApiToken());
    }

    @Test
    public void withoutAStoreSessionTheQNetSignInFails() throws Exception {
        StoreSession.stopServer(server);
        server = StoreSession.startServer(); // the back end no longer knows the app's session
        assertNull(call((Callback<QNetBaseConfiguration> cb) -> new QNetClient(context).getConfiguration("12345", cb)));
        assertNotNull(failure);
    }

    @Test
    public void filedComplaintIsListedAndOpensWithItsDetails() {
        QNetClient client = new QNetClient(context);
        Map<String, Object> complaint = new HashMap<>();
        complaint.put("ProductName", "Ham slices");
        complaint.put("ComplaintTypeName", "Damaged product");
        complaint.put("ProductSpc", "1234567");
        complaint.put("Category", 1);
        complaint.put("storeNumber", "12345");
        List<ComplaintQuestionModel> questions = Collections.singletonList(new ComplaintQuestionModel(4, ""));
        Response<ComplaintResponseModel> created = ok(call((Callback<ComplaintResponseModel> cb) -> client.createComplaintBasic(complaint, null, questions, cb)));
        assertEquals("QN-3001", created.body().getReference());

        Response<List<complaintListEntity>> list = ok(call((Callback<List<complaintListEntity>> cb) -> client.getComplaintList("Open", 1, cb)));
        assertEquals("Ham slices", list.body().get(0).Items.get(0).ProductName);
        int caseId = list.body().get(0).Items.get(0).CaseId;
        assertEquals(created.body().getComplaintId(), String.valueOf(caseId));
        assertEquals(200, ok(call((Callback<ComplaintDetailsModel> cb) -> client.getComplaintDetails(caseId, cb))).code());
    }
}
