/*
 * Checks the notice screen's view model against notices synced from a local HTTP server. Before
 * each test StoreSession starts the server and signs a store in, and the server is stopped after
 * the test. The test sends Refresh, waits for loading to end, reads the one notice in the list the
 * view model built, then selects it. A notice past its deadline, as this one is, raises the
 * invalid-notice alert, is still marked read and gets no withdrawal.
 */
package com.bridabex.inventoryapp.withdrawals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridabex.inventoryapp.database.manager.WithdrawalManager;
import com.bridabex.inventoryapp.inventoryView.inventoryhomeview.InventoryHomeAction;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.realm.pojos.WithdrawalNotice;
import com.bridabex.inventoryapp.withdrawalviews.notice.AlertAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.InputAction;
import com.bridabex.inventoryapp.withdrawalviews.notice.WithdrawalNoticeViewModel;
import com.bridabex.inventoryapp.withdrawalviews.notice.models.ListModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Withdrawal notices synced from the back end, listed by the notice screen's view model and marked read. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawalNoticeTest {

    private HttpServer server;
    private Store store;

    @Before
    public void signIn() throws Exception {
        server = StoreSession.startServer();
        store = StoreSession.signIn();
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    @Test
    public void refreshLoadsNoticesAndSelectingAnUnreadOneMarksItRead() {
        // Built with its constructor and the review action, rather than through Koin.
        WithdrawalNoticeViewModel model = new WithdrawalNoticeViewModel(InventoryHomeAction.review);
        model.handleInput(InputAction.Refresh.INSTANCE);
        // Loading counts as done when the auto-refresh event holds false; Boolean.FALSE.equals
        // treats a null content as not yet done.
        StoreSession.waitUntil(() -> Boolean.FALSE.equals(model.autoRefreshUpdateEvent().getValue().peekContent()), 20);

        ListModel list = ((WithdrawalNoticeViewModel.AdapterAction.CreateOrUpdateAdapter) model.adapterEvent().getValue().peekContent()).getModel();
        assertEquals(1, list.size());
        assertEquals("Turkey breast lot recall", list.get(0).getName());
        WithdrawalNotice notice = new WithdrawalManager().findWithdrawalNoticeWithId(list.get(0).getNoticeId());
        assertNull(notice.getReadDate());

        model.handleInput(new InputAction.DidSelectRow(list.get(0)));
        assertTrue(model.alertEvent().getValue().peekContent() instanceof AlertAction.InvalidWithdrawalNotice);
        // The read date appears later than the alert, so it is polled with a limit of 10 instead
        // of asserted at once.
        StoreSession.waitUntil(() -> notice.getReadDate() != null, 10);
        assertNull("a notice past its deadline gets no withdrawal", notice.getWithdrawal());
    }
}
