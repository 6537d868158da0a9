/*
 * Starts a withdrawal from the only open notice, reports that no inventory is on hand, and submits
 * it through WithdrawalViewModel, then checks both Realm and the server's list of withdrawals.
 * Each test first gets a fresh server, a sign-in and a withdrawal-notice sync that must call back
 * before the test runs. openFlow selects the notice and returns the navigation action whose notice
 * id the flow's view model is built with. Submitting takes two steps: a pre-submit that raises the
 * name alert, then a submit that carries the name. Success and error both land in one list, and
 * its first entry decides the test.
 */
package com.bridabex.inventoryapp.withdrawals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction;
import com.bridabex.inventoryapp.loadconfiguration.ConfigManager;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.Withdrawal;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalEvent;
import com.bridabex.inventoryapp.withdrawalviews.WithdrawalViewModel;
import com.bridabex.inventoryapp.withdrawalviews.notice.InputAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.NavigationAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.WithdrawalNoticeViewModel;
import com.bridabex.inventoryapp.withdrawalviews.notice.models.ListModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A withdrawal reported through the flow's view model (from a notice) and submitted to the back end. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalFlowTest {

    private HttpServer server;
    private Store store;

    @Before
    public void signInAndSync() throws Exception {
        server = StoreSession.startServer();
        store = StoreSession.signIn();
        boolean[] synced = {false};
        ConfigManager.updateWithdrawalNotices(RuntimeEnvironment.getApplication(), store, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... arguments) {
                synced[0] = true;
            }
        });
        StoreSession.waitUntil(() -> synced[0], 20);
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    /** Selecting an open notice in the start list creates its withdrawal and opens the flow. */
    private NavigationAction.PresentWithdrawalFlow openFlow() {
        WithdrawalNoticeViewModel notices = StoreSession.koin(WithdrawalNoticeViewModel.class, InventoryHomeAction.start);
        ListModel list = ((WithdrawalNoticeViewModel.AdapterAction.CreateOrUpdateAdapter) notices.adapterEvent().getValue().peekContent()).getModel();
        // The start list must hold exactly one notice, so row 0 is that notice.
        assertEquals(1, list.size());
        assertEquals("Ham slices withdrawal", list.get(0).getName());
        notices.handleInput(new InputAction.DidSelectRow(list.get(0)));
        // A null navigation value means the selection raised an alert instead, as happens for a
        // notice past its deadline.
        assertNotNull("an open notice leads to the withdrawal flow, not to an alert", notices.navigationEvent().getValue());
        return (NavigationAction.PresentWithdrawalFlow) notices.navigationEvent().getValue().peekContent();
    }

    @Test
    public void reportingNoInventoryAndSubmittingSendsTheWithdrawal() throws Exception {
        NavigationAction.PresentWithdrawalFlow flow = openFlow();
        WithdrawalViewModel model = StoreSession.koin(WithdrawalViewModel.class, flow.getWithdrawalNoticeId(), false);
        // Success adds the string ok and an error adds its own value, so the first entry shows
        // which outcome arrived first.
        List<Object> results = new ArrayList<>();
        model.getSubmitWithdrawalSuccess().observeForever(v -> results.add("ok"));
        model.getSubmitWithdrawalError().observeForever(results::add);

        model.handleEvent(new WithdrawalEvent.WithdrawalNoItemSwitch(true));
        model.handleEvent(WithdrawalEvent.PreSubmitWithdrawalClick.INSTANCE);
        // The pre-submit raises the name alert, and the submit is only sent once that alert has a
        // value.
        StoreSession.waitUntil(() -> model.getShowNameAlert().getValue() != null, 20);
        model.handleEvent(new WithdrawalEvent.SubmitWithdrawalClick("Pat"));
        StoreSession.waitUntil(() -> !results.isEmpty(), 20);

        assertEquals("ok", results.get(0));
        WithdrawalNotice notice = new WithdrawalManager().findWithdrawalNoticeWithId(flow.getWithdrawalNoticeId());
        Withdrawal withdrawal = notice.getWithdrawal();
        // A submission date in Realm shows that the local withdrawal was marked as submitted.
        assertNotNull(withdrawal.getSubmissionDate());
        // The server's list must contain this withdrawal's key, the name given at submit, and the
        // notice's key WN-2. The text of the whole response becomes the failure message.
        String sent = StoreSession.serverGet(server, "SubwayService/SubVentory/Store/12345/Withdrawals");
        assertTrue(sent, sent.contains(withdrawal.getKey()) && sent.contains("\"submittedBy\":\"Pat\"") && sent.contains("\"noticeKey\":\"WN-2\""));
    }
}
