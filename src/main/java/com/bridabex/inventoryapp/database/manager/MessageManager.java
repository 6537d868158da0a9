/*
 * Keeps a local Realm copy of store messages in step with a remote message service and answers
 * local queries over it. Header downloads go through getMessagesHeadersForStoreNumber, which uses
 * the newest stored message's creation date to shape the request and then creates, refreshes or
 * removes rows by message key. Detail downloads only fill in content for keys already stored.
 * Read-status changes and deletions go to the server first, and a returned read time is written
 * back locally. Local writes run inside RealmService transactions, and several are followed by two
 * local broadcasts so screens can reload; queries share one filter that scopes messages to a store
 * and hides test messages outside debug mode.
 */
package com.bridabex.inventoryapp.database.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridabex.inventoryapp.R;
import com.bridabex.inventoryapp.SubWayApplication;
import com.bridabex.inventoryapp.realm.RealmService;
import com.bridabex.inventoryapp.realm.pojos.Message;
import com.bridabex.inventoryapp.realm.pojos.Store;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.services.SubventoryServiceClient;
import com.bridabex.inventoryapp.utilities.DateHelper;
import com.bridabex.inventoryapp.utilities.SVError;
import com.bridabex.inventoryapp.utilities.ZYLog;

import app.inventory.util.InventoryUtils;

import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import io.realm.RealmResults;
import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MessageManager {

    /**
     * Importance levels are stored as plain ints on each message. NORMAL is the fallback when a
     * header omits importance, and only URGENT is matched by the urgent filter.
     */
    public static final int IMPORTANCE_LOW = 0;
    public static final int IMPORTANCE_NORMAL = 1;
    public static final int IMPORTANCE_HIGH = 2;
    public static final int IMPORTANCE_URGENT = 3;

    /**
     * Page size for a header request when the caller gives no date and no limit and the store has
     * no stored messages yet.
     */
    public static final int MESSAGES_COUNT_LIMIT = 30;
    /**
     * Context used for the local broadcasts and for error strings in the download callbacks.
     */
    public Context _context;

    public MessageManager(Context context) {
        _context = context;
    }

    /**
     * Creates or updates each header object by key and returns how many entries were not flagged
     * deleted; read status plays no part in that count. Details are passed as null, so an existing
     * message keeps its body unless the header is newer. No broadcast is sent per header, only one
     * after the loop. Example: three headers, one with isDeleted true, give a result of 2, and the
     * flagged one is removed locally if it was stored.
     */
    private int insertMessageHeadersFromDict(JSONArray messagesData, String storeNumber) {
        int unreadMessagesCount = 0;

        for (int i = 0; i < messagesData.length(); i++) {
            JSONObject messageData = messagesData.optJSONObject(i);

            final String messageKey = messageData.optString("key", "");
            final long messageId = messageData.optLong("id", 0);
            final Date datePosted = DateHelper.dateFromISO8601String(messageData.optString("datePosted", new Date().toString()));
            // readTime has no fallback date, unlike the other timestamps here.
            final Date dateRead = DateHelper.dateFromISO8601String(messageData.optString("readTime", null));
            final Date creationDate = DateHelper.dateFromISO8601String(messageData.optString("creationDate", new Date().toString()));
            final Date lastModified = DateHelper.dateFromISO8601String(messageData.optString("lastModified", new Date().toString()));
            final String source = messageData.optString("sender", "");
            final String title = messageData.optString("subject", "");
            final int importance = messageData.optInt("importance", IMPORTANCE_NORMAL);
            final String action = messageData.optString("action", "");
            final String flags = messageData.optString("flags", "");
            final boolean isDeleted = messageData.optBoolean("isDeleted", false);
            // Headers from the service are never stored as test messages. automaticRead is passed
            // as the notification flag, so updateMessage sends no broadcast of its own for each
            // header.
            final Boolean isTest = false;
            final Boolean isHTML = messageData.optBoolean("useHTML", false);
            final Boolean automaticRead = false;

            if (!isDeleted) unreadMessagesCount++;

            // fetch or create message with Key
            updateMessage(messageId, messageKey, title, null, creationDate, datePosted, dateRead, lastModified, action, flags, importance, storeNumber, source, isTest, isHTML, isDeleted, automaticRead);
        }

        postNotification();

        return unreadMessagesCount;
    }

    /**
     * Creates or updates one message by key in a single transaction. For an existing message, a
     * deleted flag removes it. Otherwise a newer lastModified empties the stored details so they
     * must be downloaded again, while an equal or older one replaces details only when non-empty
     * ones are given. A missing message is created unless it is flagged deleted. Read date,
     * message id and key are set only at creation, so later headers never change them; the other
     * header fields are overwritten on every non-deleted call.
     */
    private void updateMessage(final long messageId,
                               final String messageKey,
                               final String title,
                               final String details,
                               final Date creationDate,
                               final Date datePosted,
                               final Date dateRead,
                               final Date lastModified,
                               final String action,
                               final String flags,
                               final int importance,
                               final String number,
                               final String source,
                               final Boolean isTest,
                               final Boolean isHTML,
                               final boolean isDeleted,
                               Boolean shouldPostNotification
    ) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                Message theMessage = findMessageByKey(messageKey);

                if (theMessage != null) {
                    if (!isDeleted) {
                        // clear the stored details when the incoming copy is newer
                        Date currentLastModified = DateHelper.dateFromSQLiteString(theMessage.getLastModified());

                        if (lastModified.after(currentLastModified)) {
                            theMessage.setDetails("");
                        }
                        else if (!TextUtils.isEmpty(details)) {
                            theMessage.setDetails(details);
                        }
                    }
                    else {
                        RealmService.getInstance().delete(theMessage);
                        // Setting the reference to null skips the field updates below for the
                        // removed row.
                        theMessage = null;
                    }
                }
                else {
                    if (!isDeleted) {
                        // create a new message
                        int pkId = InventoryUtils.randomUuidHash();
                        theMessage = RealmService.getInstance().createObject(Message.class, pkId);

                        theMessage.setKey(messageKey);
                        theMessage.setDateRead(DateHelper.stringFromDateForSQLite(dateRead));
                        // The server id is narrowed from long to int here, so values outside int
                        // range wrap.
                        theMessage.setMessageId((int) messageId);
                        theMessage.setDetails(details != null ? details : "");
                    }
                }

                if (theMessage != null) {
                    theMessage.setTitle(title);

                    theMessage.setCreationDate(DateHelper.stringFromDateForSQLite(creationDate));
                    theMessage.setDateReceived(DateHelper.stringFromDateForSQLite(datePosted));
                    theMessage.setLastModified(DateHelper.stringFromDateForSQLite(lastModified));

                    theMessage.setAction(action);
                    theMessage.setFlags(flags);
                    theMessage.setStoreNumber(number);
                    theMessage.setSource(source);
                    theMessage.setImportance(importance);
                    theMessage.setIsTest(isTest ? 1 : 0);
                    theMessage.setUsesHtml(isHTML ? 1 : 0);
                }
            }
        });

        // The flag is a Boolean object and is unboxed here, so callers must not pass null.
        if (shouldPostNotification)
            postNotification();

    }

    /**
     * Sends two local broadcasts with the default category, one per action. Any receiver in this
     * process registered for either action is told that message data or unread state may have
     * changed. The intents carry no data, so receivers must query the store themselves.
     */
    public void postNotification() {
        Intent intent = new Intent();
        intent.setAction("com.bridabex.inventoryapp.messagecenter.action.FETCH_MESSAGE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(_context).sendBroadcast(intent);

        Intent intent2 = new Intent();
        intent2.setAction("com.bridabex.inventoryapp.mainactivity.action.READ_UNREAD_MESSAGE");
        intent2.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(_context).sendBroadcast(intent2);
    }

    /*
     * Fetch Messages With Details
     */

    private void updateMessagesWithContextFromDict(JSONArray messagesData) {
        // Writes downloaded bodies from the "content" field onto messages already stored under the
        // same key. Each matching message gets its own transaction, and a single broadcast follows
        // the loop even if nothing matched.
        for (int i = 0; i < messagesData.length(); i++) {

            JSONObject messageData = messagesData.optJSONObject(i);
            String messageKey = messageData.optString("key", "");
            String details = messageData.optString("content", "");

            Message theMessage = findMessageByKey(messageKey);

            // if we already have a message w/ this key then update the details
            // else ignore
            if (theMessage != null) {
                // use transaction to set message details
                RealmService.getInstance().update(realm -> theMessage.setDetails(details));
            }
        }

        postNotification();
    }

    /**
     * Looks up one message by its server key through RealmService. Every create-or-update in this
     * class goes through this lookup, so keys are treated as unique.
     */
    public Message findMessageByKey(String key) {
        return RealmService.getInstance().find("key", key, Message.class);
    }

    /**
     * Sends the read flag for the message's own store number and key to the server. Success is
     * judged by a readTime in the parsed response. When it is present it is written locally,
     * provided the Realm object is still valid, and the handler is called with no arguments.
     * Without it, or on a transport or parse error, the handler gets an SVError: code -2000, or
     * the parser's error.
     */
    public void toggleMessageReadStatus(final Context context,
                                        String messageKey,
                                        Boolean isRead,
                                        final Message message,
                                        final RestServiceClient.CompletionHandlerDynamicParams handler) {

        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        client.toggleMessageReadStatus(message.getStoreNumber(),
                isRead, message.getKey(), new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object theData, Object errorMsg) {
                        if (errorMsg != null) {
                            // we have an error
                            SVError theError = new SVError(-2000, (String) errorMsg);
                            handler.callback(theError);

                        } else {
                            SVError error = new SVError();
                            // A null result means the response could not be used; error then
                            // carries whatever the parser recorded, and that object goes to the
                            // handler.
                            JSONObject theJSON = client.responseJSONFromObject(theData, 0, error);

                            if (theJSON != null) {
                                String timeJSON = theJSON.optString("readTime", null);

                                if (timeJSON != null) {
                                    // the "readTime" result is the mark for the transaction success
                                    Date readTime = DateHelper.dateFromISO8601String(timeJSON);

                                    // update only if the message is still valid
                                    if (message.isValid()) {
                                        updateDateReadWithMessage(message, readTime);
                                    }
                                    handler.callback(); // no errors
                                } else {
                                    SVError theError = new SVError(-2000, context.getString(R.string.read_time_missing));
                                    handler.callback(theError);
                                }
                            } else {
                                // callback with error
                                handler.callback(error);
                            }
                        }
                    }
                });
    }

    /**
     * Downloads message bodies for one store and key, passing forceDownload to the client
     * unchanged. A response with a messages array is applied through
     * updateMessagesWithContextFromDict before the handler is called with no arguments. A missing
     * array gives a -2000 error with the missing_msg text.
     */
    public void getMessagesDetailsForStoreNumber(String storeNumber,
                                                 String messageKey,
                                                 Boolean forceDownload,
                                                 final RestServiceClient.CompletionHandlerDynamicParams handler) {
        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();
        client.getMessagesDetailsForStoreNumber(storeNumber, messageKey, forceDownload,
                new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object theData, Object errorMsg) {
                        if (errorMsg != null) {
                            SVError theError = new SVError(-2000, (String) errorMsg);
                            handler.callback(theError);
                            return;
                        }

                        SVError error = new SVError();
                        // error text may be set by responseJSONfromObject
                        JSONObject theJSON = client.responseJSONFromObject(theData, 0, error);

                        if (theJSON != null) {
                            JSONArray messagesData = theJSON.optJSONArray("messages");

                            if (messagesData != null) {
                                updateMessagesWithContextFromDict(messagesData);
                                handler.callback(); // no errors
                            } else {
                                SVError theError = new SVError(-2000, _context.getString(R.string.missing_msg));
                                handler.callback(theError);
                            }
                        } else {
                            // callback with error
                            handler.callback(error);
                        }
                    }
                }
        );
    }

    /**
     * Requests message headers for a store. The newest stored message supplies lastMessageDate,
     * and the current time is sent with it. If startDate, limit and lastMessageDate are all null,
     * startDate becomes now, limit becomes 30 and the download is not forced; any other
     * combination forces it. Example: a store with stored messages and no caller date or limit
     * sends that message's creation date with null start and limit, forced true. Returned headers
     * are stored, and the handler receives the count of non-deleted headers and null.
     */
    public void getMessagesHeadersForStoreNumber(final Context context,
                                                 final String storeNumber,
                                                 Date startDate,
                                                 Integer limit,
                                                 final RestServiceClient.CompletionHandlerDynamicParams handler) {

        Boolean isForcedDownload = false; // for when date parameter is supplied

        // An unknown store number leaves lastMessage null, so the store is treated as having no
        // stored messages.
        Store theStore = StoreManager.findStore(storeNumber);
        Message lastMessage = null;

        // load sorted stored messages and take the newest
        if (theStore != null) {
            List<Integer> pkIds = sortedMessagesWithStore(theStore);

            if (pkIds != null && !pkIds.isEmpty()) {
                // Index 0 is the newest message by creation date, because the list is sorted in
                // descending order.
                lastMessage = RealmService.getInstance().find("pkId", pkIds.get(0), Message.class);
            }
        }

        // creation date of the newest stored message
        Date lastMessageDate = null;
        if (lastMessage != null) {
            lastMessageDate = DateHelper.dateFromSQLiteString(lastMessage.getCreationDate());
        }

        Date currentDate = new Date();

        // Default to the latest messages (date/limit/stored messages missing)
        if (startDate == null && limit == null && lastMessageDate == null) {
            startDate = new Date();
            limit = MESSAGES_COUNT_LIMIT;
            isForcedDownload = false;
        }
        else {
            isForcedDownload = true;
        }

        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();

        client.getMessageHeadersForStoreNumber(context,
                storeNumber,
                lastMessageDate,
                currentDate,
                startDate,
                limit,
                isForcedDownload,
                new RestServiceClient.CompletionHandler() { // handler for the result
                    @Override
                    public void callback(Object theData, Object errorMsg) {

                        if (errorMsg != null) {
                            SVError theError = new SVError(-2000, (String) errorMsg);
                            handler.callback(theError);
                            return;
                        }

                        SVError error = new SVError();

                        // error text may be set by responseJSONfromObject
                        JSONObject theJSON = client.responseJSONFromObject(theData, 0, error);

                        if (theJSON != null) {
                            JSONArray messagesData = theJSON.optJSONArray("messages");

                            if (messagesData != null) {
                                int unreadMessagesCount = insertMessageHeadersFromDict(messagesData, storeNumber);
                                // Success passes the count and a null error as two arguments,
                                // unlike the other handlers here, which are called with no
                                // arguments.
                                handler.callback(unreadMessagesCount, null); // no errors
                            } else {
                                SVError theError = new SVError(-2000, context.getString(R.string.missing_msg));
                                handler.callback(theError);
                            }
                        } else {
                            // callback with error
                            handler.callback(error);
                        }
                    }
                });
    }

    /**
     * Removes the message by key inside one transaction, locally only, with no server call and no
     * broadcast.
     */
    public void deleteMessage(Context context, final String messageKey) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                ZYLog.log("Trying to Delete Message with Key: " + messageKey);

                Message message = RealmService.getInstance().find("key", messageKey, Message.class);
                RealmService.getInstance().delete(message);
            }
        });
    }

    /**
     * Sets or clears the read date of the stored message with the same key. A null date clears it,
     * which puts the message back into the unread filter (dateRead null). The message is looked up
     * again by key inside the transaction rather than written through the passed object, and a
     * broadcast follows the transaction.
     */
    public void updateDateReadWithMessage(final Message message, final Date dateRead) {
        RealmService.getInstance().update(new RealmService.OnTransaction() {
            @Override
            public void onTransactionBody(Realm realm) {
                Message theMessage = findMessageByKey(message.getKey());

                theMessage.setDateRead(dateRead == null ?
                        null : DateHelper.stringFromDateForSQLite(dateRead));
            }
        });

        postNotification();
    }

    /**
     * Asks the server to delete one message by its key and store number. The handler gets no
     * arguments when the response parses, the parser's error otherwise, or a -2000 error on
     * transport failure. The local row is not touched by this method.
     */
    public void deleteMessage(final Context context,
                              String storeNumber,
                              final Message message,
                              final RestServiceClient.CompletionHandlerDynamicParams handler) {
        final SubventoryServiceClient client = SubventoryServiceClient.newWithContext();

        final String messageKey = message.getKey();
        ZYLog.log("Initiating delete message call for key: " + messageKey);

        client.deleteMessage(context,
                storeNumber,
                messageKey, new RestServiceClient.CompletionHandler() {
                    @Override
                    public void callback(Object theData, Object errorMsg) {
                        if (errorMsg != null) {
                            // we have an error
                            SVError theError = new SVError(-2000, (String) errorMsg);
                            handler.callback(theError);

                        } else {
                            SVError error = new SVError();

                            JSONObject theJSON = client.responseJSONFromObject(theData, 0, error);

                            if (theJSON == null) {
                                // callback with error
                                handler.callback(error);
                            } else {
                                handler.callback(); // no errors
                            }
                        }
                    }
                });
    }

    // find the count of unread messages
    public long unreadMessageCountWithStore(Store store) {
        // by default, don't restrict the count to urgent messages
        Boolean urgentMsgsOnly = false;

        return unreadMessageCountWithStore(store, urgentMsgsOnly);
    }

    // find the count of unread messages with filtering option
    public long unreadMessageCountWithStore(Store store, Boolean urgentMsgsOnly) {
        // filter unread messages
        Boolean unreadMessagesOnly = true;
        // Counts messages with no read date that belong to the store or to no store. Test messages
        // are excluded outside debug mode, and non-urgent ones are excluded when asked.
        return messageFilterWithPredicateWithStore(store, unreadMessagesOnly, urgentMsgsOnly).count();
    }

    /**
     * Case-insensitive substring match of the trimmed search text against the trimmed title or
     * details. A null or empty search text becomes "", which every string contains, so every
     * message matches. Example: "  Milk " becomes "milk" and matches the title "Milk order".
     */
    public static boolean matchesMessageSearchCriteria(Message theMessage, String searchText) {
        String searchNormalizedText = "";
        if (!TextUtils.isEmpty(searchText)) {
            searchNormalizedText = searchText.trim().toLowerCase();
        }

        String subjectNormalizedText = "";
        if (!TextUtils.isEmpty(theMessage.getTitle())) {
            subjectNormalizedText = theMessage.getTitle().trim().toLowerCase();
        }

        String detailsNormalizedText = "";
        if (!TextUtils.isEmpty(theMessage.getDetails())) {
            detailsNormalizedText = theMessage.getDetails().trim().toLowerCase();
        }

        return subjectNormalizedText.contains(searchNormalizedText) ||
                detailsNormalizedText.contains(searchNormalizedText);
    }

    /*
     * Primary keys of the messages sorted by creation date, newest first
     */

    public List<Integer> sortedMessagesWithStore(Store store) {
        // Both read and unread messages are included. The query results are copied through
        // RealmService into the list that Collections.sort reorders below.
        List<Message> messages = RealmService.getInstance().copy(
                messageFilterWithPredicateWithStore(store, false).findAll());

        // Orders messages by parsed creation date, later dates first, because date2 is compared
        // against date1.
        class MessagesComparator implements Comparator<Message> {
            @Override
            public int compare(Message msg1, Message msg2) {
                Date date1 = DateHelper.dateFromSQLiteString(msg1.getCreationDate());
                Date date2 = DateHelper.dateFromSQLiteString(msg2.getCreationDate());

                return date2.compareTo(date1);
            }
        }

        Collections.sort(messages, new MessagesComparator());


        // Only primary keys are returned; callers fetch rows again by pkId, as
        // getMessagesHeadersForStoreNumber does.
        List<Integer> pkIds = new ArrayList<>();

        for (Message message : messages) {
            pkIds.add(message.getPkId());
        }

        return pkIds;
    }

    /*
     * Fetch unread urgent messages sorted by date received, newest first
     */

    public List<Message> sortedUrgentMessagesWithStore(Store store) {
        // This is passed as the unreadOnly argument, so read messages are dropped and only unread
        // urgent ones remain.
        Boolean isUrgentOnly = true;
        Boolean excludedUnreadMsgs = true;

        RealmQuery<Message> query = messageFilterWithPredicateWithStore(
                store,
                isUrgentOnly,
                excludedUnreadMsgs);

        // The sort runs on the stored dateReceived string field, so the order follows that
        // string's ordering.
        query.sort("dateReceived", Sort.DESCENDING);

        return RealmService.getInstance().copy(query.findAll());
    }

    // by default, include urgent messages
    public static RealmQuery<Message> messageFilterWithPredicateWithStore(Store store,
                                                                          Boolean unreadOnly) {
        // Passing false for urgentOnly means importance is not filtered at all.
        return messageFilterWithPredicateWithStore(store, unreadOnly, false);
    }

    /**
     * Builds, but does not run, a query on the shared Realm from RealmService.getmRealm().
     * Messages whose store number is null match every store, and the group keeps that OR separate
     * from the AND conditions added after it. Example: unreadOnly true and urgentOnly true give
     * (storeNumber null or equal to the store) and isTest 0 outside debug and dateRead null and
     * importance 3. The store must not be null, since its number is read.
     */
    public static RealmQuery<Message> messageFilterWithPredicateWithStore(Store store,
                                                                          Boolean unreadOnly,
                                                                          Boolean urgentOnly) {
        RealmQuery<Message> query = RealmService.getmRealm().where(Message.class);

        // include messages with "null" store number as well
        query.beginGroup();
        query.isNull("storeNumber");
        query.or();
        query.equalTo("storeNumber", store.getNumber());
        query.endGroup();

        // Test messages are hidden unless the app runs in debug mode.
        if (!SubWayApplication.Companion.isDebugMode()) {
            query.equalTo("isTest", 0);
        }

        if (unreadOnly) {
            query.isNull("dateRead"); // unread messages only
        }

        if (urgentOnly) {
            query.equalTo("importance", IMPORTANCE_URGENT);
        }

        return query;
    }

    /**
     * Fills in messages saved without a creation date: both creationDate and lastModified take
     * dateReceived, so the creation-date sort and the lastModified comparison in updateMessage
     * have values to parse. Messages without a store number show up in every store's query, but
     * once filled they fail the null check and are not written again. Each message is written in
     * its own transaction.
     */
    public static void migrateAllMessages() {
        List<Store> stores = RealmService.getInstance().findAll(Store.class);

        for (Store store : stores) {

            RealmQuery<Message> messages = messageFilterWithPredicateWithStore(store, false);

            RealmResults<Message> results = messages.findAll();
            for (final Message message : results) {
                if (message.getCreationDate() == null) {
                    RealmService.getInstance().update(realm -> {
                        message.setCreationDate(message.getDateReceived());
                        message.setLastModified(message.getDateReceived());
                    });
                }
            }
        }
    }
}
