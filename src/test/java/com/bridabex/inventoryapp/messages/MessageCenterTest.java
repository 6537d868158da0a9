/*
 * Tests MessageManager's server calls against the local server that StoreSession starts: fetching
 * headers, loading one message's details, marking it read, and deleting it first on the server and
 * then on the device, plus a read attempt after the server is restarted. Each request goes through
 * call. call gives the method a handler that keeps its parameters, then waits for them. The tests
 * assert on how many parameters arrive and what they hold, and treat an empty array as no error.
 */
package com.bridabex.inventoryapp.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridabex.inventoryapp.database.manager.MessageManager;
import com.bridabex.inventoryapp.database.manager.StoreManager;
import com.bridabex.inventoryapp.realm.pojos.Message;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.withdrawals.StoreSession;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message center's fetch, read and delete, through the MessageManager its screens call. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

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

    /** Runs a MessageManager call the way the screens do and returns what its handler was given. */
    private Object[] call(java.util.function.Consumer<RestServiceClient.CompletionHandlerDynamicParams> request) {
        // The outer array is a holder the handler can write into. It stays null until the handler
        // runs, so even an empty parameter array marks completion.
        Object[][] result = new Object[1][];
        request.accept(new RestServiceClient.CompletionHandlerDynamicParams() {
            @Override
            public void callback(Object... params) {
                result[0] = params;
            }
        });
        // The wait allows up to 10; if the handler never runs, call returns null.
        StoreSession.waitUntil(() -> result[0] != null, 10);
        return result[0];
    }

    private Object[] fetchHeaders(MessageManager manager) {
        // A null third argument and MESSAGES_COUNT_LIMIT are passed as the screens do. Per the
        // test below, the handler's first parameter is the number of headers fetched.
        return call(h -> manager.getMessagesHeadersForStoreNumber(context, store.getNumber(), null, MessageManager.MESSAGES_COUNT_LIMIT, h));
    }

    @Test
    public void readFlagLeftUnsetWhenTheServerCannotBeReached() throws Exception {
        MessageManager manager = new MessageManager(context);
        fetchHeaders(manager);
        Message welcome = manager.findMessageByKey("M-1");
        StoreSession.stopServer(server);
        // After the restart, the read request gets a single parameter back, and the local read
        // date stays null, so the date is set only when the server accepts the change.
        server = StoreSession.startServer(); // the session the app holds is gone
        Object[] read = call(h -> manager.toggleMessageReadStatus(context, welcome.getKey(), true, welcome, h));
        assertEquals(1, read.length);
        assertNull(manager.findMessageByKey("M-1").getDateRead());
    }

    @Test
    public void fetchedMessageIsReadAndThenDeletedOnTheServerAndOnTheDevice() {
        MessageManager manager = new MessageManager(context);
        // Two headers are fetched, and both start unread.
        assertEquals(2, fetchHeaders(manager)[0]);
        assertEquals(2, manager.unreadMessageCountWithStore(StoreManager.currentStore()));
        Message welcome = manager.findMessageByKey("M-1");
        assertEquals("Welcome", welcome.getTitle());

        // With false as the last argument, the details call gives the handler no parameters and
        // stores the content on the local message.
        assertEquals(0, call(h -> manager.getMessagesDetailsForStoreNumber(store.getNumber(), "M-1", false, h)).length);
        assertEquals("Welcome to the new inventory season.", manager.findMessageByKey("M-1").getDetails());

        Object[] read = call(h -> manager.toggleMessageReadStatus(context, welcome.getKey(), true, welcome, h));
        assertEquals("no error", 0, read.length);
        assertNotNull(manager.findMessageByKey("M-1").getDateRead());
        // Marking one message read drops the unread count from 2 to 1.
        assertEquals(1, manager.unreadMessageCountWithStore(StoreManager.currentStore()));

        // The message is looked up again here because the read toggle stored a new read date on
        // it.
        Object[] deleted = call(h -> manager.deleteMessage(context, store.getNumber(), manager.findMessageByKey("M-1"), h));
        assertEquals("no error", 0, deleted.length);
        // A server delete leaves the local copy; this overload removes it from the device.
        manager.deleteMessage(context, "M-1"); // what the detail screen does once the server has deleted it
        assertNull(manager.findMessageByKey("M-1"));
        // isValid confirms that M-2's Realm object survived the deletion of M-1.
        assertTrue(manager.findMessageByKey("M-2").isValid());
    }
}
