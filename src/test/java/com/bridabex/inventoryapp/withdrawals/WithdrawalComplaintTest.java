/*
 * Exercises withdrawal notices end to end against the server that StoreSession starts. Each test
 * signs in, syncs the store's withdrawal notices and waits for that sync's callback, then uses
 * notice view models taken from Koin. One test opens a notice from the start list and saves an
 * item with a typed SPC, a lot code, a quantity and a JPEG photo. It then files the withdrawal as
 * a QNet complaint and reads the complaint back from the server to find the photo. The other test
 * selects a notice from the review list, accepts the invalid-notice alert, and polls the server
 * until the notice carries a status. The server is stopped after each test.
 */
package com.bridabex.inventoryapp.withdrawals;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.qnet.QNWithdrawalComplaintModel;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Tenant;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalItem;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper;
import com.bridabex.inventoryapp.withdrawalviews.item.WithdrawalItemViewModel;
import com.bridabex.inventoryapp.withdrawalviews.item.models.Arguments;
import com.bridabex.inventoryapp.withdrawalviews.notice.AlertAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.InputAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.NavigationAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.WithdrawalNoticeViewModel;
import com.bridabex.inventoryapp.withdrawalviews.notice.models.ListModel;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;

/** A withdrawal filed as a QNet complaint with its photos; a notice past its deadline is invalidated. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalComplaintTest {

    /**
     * A new server is started for each test. startServer binds it to a free port and points the
     * app's requests at that port.
     */
    private HttpServer server;

    @Before
    public void signInAndSync() throws Exception {
        server = StoreSession.startServer();
        Store store = StoreSession.signIn();
        // A one-element array lets the anonymous handler set a flag that the enclosing method
        // reads.
        boolean[] synced = {false};
        ConfigManager.updateWithdrawalNotices(RuntimeEnvironment.getApplication(), store, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... arguments) {
                synced[0] = true;
            }
        });
        // The notices must be in Realm before any test builds a view model, because each test
        // reads the adapter event right after creating it.
        StoreSession.waitUntil(() -> synced[0], 20);
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /**
     * The store's QNet licence (Store.qualityNetLicensed) is set by no code in the tree, so the flow never routes here by
     * itself; the licence gate stays, and the complaint is filed through the model the flow calls once licensed.
     */
    @Test
    public void aWithdrawalIsFiledAsAQNetComplaintWithItsPhotoAndKeepsThePhotosLink() throws Exception {
        // InventoryHomeAction.start selects the list of notices a withdrawal can be started from,
        // and the first row is used.
        WithdrawalNoticeViewModel notices = StoreSession.koin(WithdrawalNoticeViewModel.class, InventoryHomeAction.start);
        // The adapter event is read at once with peekContent, which leaves the event's content
        // unconsumed.
        ListModel list = ((WithdrawalNoticeViewModel.AdapterAction.CreateOrUpdateAdapter) notices.adapterEvent().getValue().peekContent()).getModel();
        notices.handleInput(new InputAction.DidSelectRow(list.get(0)));
        // Selecting the row emits a navigation event carrying the notice id, and that notice's
        // withdrawal is then loaded from Realm.
        NavigationAction.PresentWithdrawalFlow flow = (NavigationAction.PresentWithdrawalFlow) notices.navigationEvent().getValue().peekContent();
        Withdrawal withdrawal = new WithdrawalManager().findWithdrawalNoticeWithId(flow.getWithdrawalNoticeId()).getWithdrawal();

        // an item to remove, with a photo taken on the item screen
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "taken.jpg");
        // A real 40 by 30 JPEG is written to the cache, so the item has a decodable photo file to
        // attach.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Of the fourteen Arguments values, only the withdrawal id (first) and the photo path
        // (fifth) are set; the other twelve are null.
        WithdrawalItemViewModel item = StoreSession.koin(WithdrawalItemViewModel.class,
                new Arguments(withdrawal.getId(), null, null, null, photo.getPath(), null, null, null, null, null, null, null, null, null));
        item.handleInput(com.bridabex.inventoryapp.withdrawalviews.item.InputAction.BuildModel.INSTANCE);
        // typeSpc returns only after QNet's SPC check has answered, so the later fields are set on
        // a validated item.
        StoreSession.typeSpc(item, "10001");
        item.handleInput(new com.bridabex.inventoryapp.withdrawalviews.item.InputAction.TextFieldLostFocus("lotCode", "LOT7"));
        item.handleInput(new com.bridabex.inventoryapp.withdrawalviews.item.InputAction.TextFieldLostFocus("quantity", "2"));
        item.handleInput(com.bridabex.inventoryapp.withdrawalviews.item.InputAction.SaveButtonClicked.INSTANCE);
        // Saving is asynchronous. The wait ends once the withdrawal has exactly one item and that
        // item has a stored photo name.
        StoreSession.waitUntil(() -> withdrawal.getItems().size() == 1 && withdrawal.getItems().get(0).getFirstImage() != null, 10);

        Tenant.assignCurrentTenant(StoreSession.TENANT, "Bridabex Demo"); // the brand the sign-in screen had picked
        boolean[] done = {false};
        // The completion lambda returns Unit.INSTANCE because, from Java, it implements a Kotlin
        // function type.
        QNWithdrawalComplaintModel.INSTANCE.submitWithdrawalComplaint(withdrawal.getId(), () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        StoreSession.waitUntil(() -> done[0], 20);

        WithdrawalItem sent = withdrawal.getItems().get(0);
        assertEquals("the photo's link from QNet is kept on its item", "http://localhost/qnet/files/" + sent.getFirstImage(), sent.getFirstImagePublicUrl());
        // The complaint is read back as case 3001, with the QNet bearer token that user defaults
        // hold after the submission.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.getAddress().getPort() + "/qnet/Complaint?caseId=3001").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + UserDefaultsHelper.getInstance().QNetApiToken());
        JSONObject complaint = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("the complaint carries the photo", sent.getFirstImage(),
                complaint.getJSONObject("AttachmentsList").getJSONArray("Images").getJSONObject(0).getString("OriginalFileName"));
    }

    @Test
    public void invalidatingANoticePastItsDeadlineMarksTheNoticeInvalidOnTheBackEnd() throws Exception {
        // InventoryHomeAction.review lists the notices to review. Its first row is expected to be
        // the turkey recall, which is past its deadline.
        WithdrawalNoticeViewModel model = StoreSession.koin(WithdrawalNoticeViewModel.class, InventoryHomeAction.review);
        ListModel list = ((WithdrawalNoticeViewModel.AdapterAction.CreateOrUpdateAdapter) model.adapterEvent().getValue().peekContent()).getModel();
        assertEquals("Turkey breast lot recall", list.get(0).getName());
        model.handleInput(new InputAction.DidSelectRow(list.get(0)));
        // Selecting a notice past its deadline raises an alert carrying the notice's id, not a
        // navigation event.
        AlertAction.InvalidWithdrawalNotice alert = (AlertAction.InvalidWithdrawalNotice) model.alertEvent().getValue().peekContent();

        model.handleInput(new InputAction.InvalidateWithdrawalNotice(alert.getWithdrawalNoticeId())); // the alert's OK
        JSONObject[] notice = new JSONObject[1];
        // The invalidation reaches the server asynchronously, so the list is fetched again on each
        // poll until its first item has a status field. activeOnly=false keeps the invalidated
        // notice in that list.
        StoreSession.waitUntil(() -> {
            try {
                notice[0] = new JSONObject(StoreSession.serverGet(server, "SubwayService/SubVentory/Store/12345/WithdrawalNotices?activeOnly=false"))
                        .getJSONArray("items").getJSONObject(0);
            } catch (Exception e) {
                // Wrapping the failure in AssertionError ends the test at once instead of polling
                // again after a bad response.
                throw new AssertionError(e);
            }
            return notice[0].has("status");
        }, 10);
        assertEquals("WN-1", notice[0].getString("key"));
        assertEquals("invalid", notice[0].getString("status"));
    }
}
