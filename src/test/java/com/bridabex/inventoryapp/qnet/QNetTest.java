/*
 * Tests of QNetClient against the local back end: the QNet sign-in with region configuration,
 * token renewal, sign-in failure, filing a complaint, listing it and opening its details. Before
 * each test the server is started, the store is signed in and the QNet token is cleared, so the
 * first client call has to sign in to QNet. call() turns the client's callback style into a
 * blocking step: it hands a callback to the request, waits for either outcome, and returns the
 * Response or null with the Throwable kept in failure. ok() then asserts that a response came back
 * with status 200. The last test also shows the filed photo and file on the complaint overview
 * screen, opened over the details it loaded.
 */
package com.bridabex.inventoryapp.qnet;

import static com.bridabex.inventoryapp.FromStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.qnet.fragments.QNetViewAttachmentFragment;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** QNet sign-in and region configuration, filing a complaint and finding it again, through the QNetClient its screens call. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class QNetTest {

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

    /**
     * Set only by call()'s onFailure and never cleared. JUnit builds a new instance for each test,
     * so it starts null, but after one failure every later call() in the same test returns null.
     */
    private Throwable failure;

    /** Runs a QNetClient call and returns its Response; null when it failed (the Throwable is kept in failure). */
    private <T> Response<T> call(Consumer<Callback<T>> request) {
        // A one-slot holder that the callback fills and the waitUntil lambda reads, because
        // captured locals must be effectively final.
        Object[] result = new Object[1];
        request.accept(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result[0] = response;
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // A null Throwable is replaced with a new one, so the slot still becomes non-null
                // and the wait ends.
                result[0] = failure = t == null ? new Throwable() : t;
            }
        });
        StoreSession.waitUntil(() -> result[0] != null, 15);
        // An unchecked cast; the class-level @SuppressWarnings("unchecked") covers it.
        return failure == null ? (Response<T>) result[0] : null;
    }

    private <T> Response<T> ok(Response<T> response) {
        // The failure is put into the message, so a failed call reports its cause instead of only
        // saying null.
        assertNotNull("a response, not " + failure, response);
        assertEquals(200, response.code());
        return response;
    }

    @Test
    public void firstCallSignsInToQNetAndLoadsTheRegionConfiguration() {
        // The explicit type on the lambda parameter lets the compiler infer T for call().
        Response<QNetBaseConfiguration> config = ok(call((Callback<QNetBaseConfiguration> cb) -> new QNetClient(context).getConfiguration("12345", cb)));
        assertNotNull(config.body().getConfiguration());
        assertEquals("9", config.headers().get("config-version"));
        // The token was null after setup, so a non-empty value shows that the call signed in to
        // QNet and kept the token.
        assertFalse("the QNet token is kept", UserDefaultsHelper.getInstance().QNetApiToken().isEmpty());
    }

    @Test
    public void theLoadedConfigurationWithItsPagesCanBeSerialized() throws Exception {
        QNetBaseConfiguration config = ok(call((Callback<QNetBaseConfiguration> cb) -> new QNetClient(context).getConfiguration("12345", cb))).body();
        assertFalse(config.getPages().isEmpty());
        // The output goes to a discarded in-memory buffer. Any configuration or page object that
        // is not serializable throws NotSerializableException and fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(config); // as a serializable extra is written
    }

    @Test
    public void expiredQNetTokenIsRenewedAndTheRequestRetried() {
        // A token the server does not accept is seeded. The call must still return 200, and the
        // stored token must then differ from it.
        UserDefaultsHelper.getInstance().setQNetApiToken("expired");
        Response<List<ComplaintType>> types = ok(call((Callback<List<ComplaintType>> cb) -> new QNetClient(context).complaintTypes(1, "Ham", "1234567", cb)));
        assertEquals("Damaged product", types.body().get(0).getName());
        assertNotEquals("expired", UserDefaultsHelper.getInstance().QNetApiToken());
    }

    @Test
    public void withoutAStoreSessionTheQNetSignInFails() throws Exception {
        StoreSession.stopServer(server);
        // The fresh server holds none of the session that signIn set up, so the configuration call
        // fails: call() returns null and failure is set.
        server = StoreSession.startServer(); // the back end no longer knows the app's session
        assertNull(call((Callback<QNetBaseConfiguration> cb) -> new QNetClient(context).getConfiguration("12345", cb)));
        assertNotNull(failure);
    }

    @Test
    public void filedComplaintIsListedAndOpensWithItsDetails() {
        QNetClient client = new QNetClient(context);
        Map<String, Object> complaint = new HashMap<>();
        complaint.put("productname", "Ham slices");
        complaint.put("complainttypeid", 1);
        complaint.put("spc", "1234567");
        complaint.put("categorytypeid", 1);
        complaint.put("storeNumber", "12345");
        List<ComplaintQuestionModel> questions = Collections.singletonList(new ComplaintQuestionModel(4, ""));
        Response<ComplaintResponseModel> created = ok(call((Callback<ComplaintResponseModel> cb) -> client.createComplaintBasic(complaint, null, questions, cb)));
        // The filing response carries the display reference separately from the numeric complaint
        // id used below.
        assertEquals("QN-3001", created.body().getReference());

        Response<List<complaintListEntity>> list = ok(call((Callback<List<complaintListEntity>> cb) -> client.getComplaintList("Open", 1, cb)));
        assertEquals("Ham slices", list.body().get(0).Items.get(0).ProductName);
        int caseId = list.body().get(0).Items.get(0).CaseId;
        // getComplaintId returns a String while CaseId is an int, so the int is converted before
        // comparing.
        assertEquals(created.body().getComplaintId(), String.valueOf(caseId));
        assertEquals(200, ok(call((Callback<ComplaintDetailsModel> cb) -> client.getComplaintDetails(caseId, cb))).code());
    }

    @Test
    public void openedComplaintShowsItsPhotoAndFileUnderAttachments() throws Exception {
        QNetClient client = new QNetClient(context);
        File photo = new File(context.getCacheDir(), "damage.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 PNG into the cache directory so that the upload sends an
            // image.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File note = new File(context.getCacheDir(), "delivery-note.pdf");
        // The PDF file holds only a header line, which is enough to give it content under a .pdf
        // name.
        Files.write(note.toPath(), "%PDF-1.4".getBytes());
        Map<String, Object> complaint = new HashMap<>();
        complaint.put("productname", "Ham slices");
        // Only the product name is set. The files go in as a list with the photo first and the
        // note second, and no questions are sent.
        Response<ComplaintResponseModel> created = ok(call((Callback<ComplaintResponseModel> cb) -> client.createComplaintBasic(complaint, Arrays.asList(photo, note), null, cb)));
        int caseId = Integer.parseInt(created.body().getComplaintId());
        // The details are loaded first because the overview screen receives them as an extra
        // rather than fetching them itself.
        ComplaintDetailsModel details = ok(call((Callback<ComplaintDetailsModel> cb) -> client.getComplaintDetails(caseId, cb))).body();

        // as the complaint list opens a case: the overview screen over the loaded details
        Intent intent = new Intent(context, QNetComplaintListActivity.class)
                .putExtra(QNetComplaintListActivity.ARG_STATUS, "1").putExtra("caseid", caseId)
                .putExtra(QNetComplaintListActivity.FRAGMENT_NAME, QNetComplaintListActivity.FragmentName.ComplaintOverview)
                .putExtra(QNetComplaintListActivity.MODEL_DETAILS, details);
        QNetComplaintListActivity activity = Robolectric.buildActivity(QNetComplaintListActivity.class, intent).setup().get();
        StoreSession.waitUntil(() -> activity.findViewById(R.id.btn_attachments) != null, 20);
        activity.findViewById(R.id.btn_attachments).performClick();
        StoreSession.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(QNetComplaintListActivity.QNET_ATT_FRAGMENT) != null, 20);
        QNetViewAttachmentFragment attachments = (QNetViewAttachmentFragment) activity.getSupportFragmentManager().findFragmentByTag(QNetComplaintListActivity.QNET_ATT_FRAGMENT);
        // The fragment's views are assigned after it is added, so the test waits until imagesView
        // is non-null before reading children.
        StoreSession.waitUntil(() -> attachments.imagesView != null, 20);

        // Only the PNG is expected under images; the PDF is expected in attachmentsView instead.
        assertEquals(1, attachments.imagesView.getChildCount());
        assertEquals("damage.png", ((TextView) attachments.imagesView.getChildAt(0).findViewById(R.id.txtImageName)).getText().toString());
        assertEquals("delivery-note.pdf", ((TextView) attachments.attachmentsView.getChildAt(0).findViewById(R.id.txtImageName)).getText().toString());
        // The images section exists with its row but is expected to be GONE until it is expanded.
        assertEquals("both sections start collapsed", View.GONE, attachments.imagesView.getVisibility());
        ImageView icon = attachments.attachmentsView.getChildAt(0).findViewById(R.id.iconSource);
        for (int wait = 0; wait < 40 && icon.getDrawable() == null; wait++) idle(0.5); // Picasso loads it off the main thread
        assertNotNull("the file's row shows the placeholder (was blank: its URI named another app's package)", icon.getDrawable());
    }
}
