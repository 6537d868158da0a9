/*
 * Tests the urgent-message path: headers are fetched from StoreSession's local server,
 * sortedUrgentMessagesWithStore picks the urgent ones, and UrgentPopupActivity is opened with a
 * message's primary key. One test checks that the popup shows the title, marks the message read so
 * it leaves the urgent list, and finishes when the detail's left button is clicked. Another waits
 * for the body text. The last starts the popup with no message and expects it to finish at once.
 * shows is the same depth-first text search as in the message center screen test.
 */
package com.bridabex.inventoryapp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.database.manager.MessageManager;
import com.bridabex.inventoryapp.main.BaseFragment;
import com.bridabex.inventoryapp.messagecenter.UrgentPopupActivity;
import com.bridabex.inventoryapp.realm.pojos.Message;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The urgent message the home screen picks after fetching the headers, shown in the urgent popup. */
@RunWith(RobolectricTestRunner.class)
public class UrgentMessageTest {

    private HttpServer server;
    private Store store;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        server = StoreSession.startServer();
        store = StoreSession.signIn();
    }

    @After
    public void stop() throws Exception {
        StoreSession.stopServer(server);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void unreadUrgentMessageOpensInThePopupIsMarkedReadAndBackClosesIt() {
        MessageManager manager = new MessageManager(context);
        // The holder stays null until the handler runs, which is what the wait below checks.
        Object[][] fetched = new Object[1][];
        // null is passed here where MessageCenterTest passes MESSAGES_COUNT_LIMIT.
        manager.getMessagesHeadersForStoreNumber(context, store.getNumber(), null, null, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                fetched[0] = params;
            }
        });
        StoreSession.waitUntil(() -> fetched[0] != null, 10);

        List<Message> urgent = manager.sortedUrgentMessagesWithStore(store); // what the home screen opens the popup with
        assertEquals(1, urgent.size());
        // Of the fetched messages, only M-2 counts as urgent.
        assertEquals("M-2", urgent.get(0).getKey());

        // The popup looks the message up through the "messageId" extra, which holds the pkId
        // rather than the key "M-2".
        Intent intent = new Intent(context, UrgentPopupActivity.class).putExtra("messageId", urgent.get(0).getPkId());
        UrgentPopupActivity popup = Robolectric.buildActivity(UrgentPopupActivity.class, intent).setup().get();
        assertTrue(shows(popup.getWindow().getDecorView(), "Holiday delivery schedule"));
        // The read date is set some time after the popup opens, so it is waited for instead of
        // checked at once.
        StoreSession.waitUntil(() -> manager.findMessageByKey("M-2").getDateRead() != null, 10);
        // After M-2 is read, the urgent list is empty, so a message is picked as urgent only while
        // it is unread.
        assertTrue("read now, it is no longer urgent news", manager.sortedUrgentMessagesWithStore(store).isEmpty());

        // The popup hosts its detail screen in its own main_frame, and that screen's action bar
        // left button acts as Back.
        BaseFragment detail = (BaseFragment) popup.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertNotNull(detail);
        detail.actionBar.leftButton.performClick();
        assertTrue("Back closes the popup", popup.isFinishing());
    }

    @Test
    public void urgentPopupShowsTheMessageContent() {
        MessageManager manager = new MessageManager(context);
        // A boolean is enough here because only the fact that the fetch completed matters.
        boolean[] fetched = new boolean[1];
        manager.getMessagesHeadersForStoreNumber(context, store.getNumber(), null, null, new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                fetched[0] = true;
            }
        });
        StoreSession.waitUntil(() -> fetched[0], 10);

        Intent intent = new Intent(context, UrgentPopupActivity.class).putExtra("messageId", manager.findMessageByKey("M-2").getPkId());
        UrgentPopupActivity popup = Robolectric.buildActivity(UrgentPopupActivity.class, intent).setup().get();
        // The body text shows up later than the popup itself, so the test waits for it with a
        // limit of 10.
        StoreSession.waitUntil(() -> shows(popup.getWindow().getDecorView(), "No deliveries on July 4th."), 10);
    }

    @Test
    public void popupStartedWithoutAMessageClosesAtOnce() {
        // Without a "messageId" extra, the popup is already finishing by the end of setup.
        UrgentPopupActivity popup = Robolectric.buildActivity(UrgentPopupActivity.class, new Intent(context, UrgentPopupActivity.class)).setup().get();
        assertTrue(popup.isFinishing());
    }
}
