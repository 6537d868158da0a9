// Stand-in for Freshchat: keeps the user and the conversation on this device; there is no chat service to reach.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push is Freshchat's when its data has "source" = "freshchat"; its "body" joins the conversation. */
public class Freshchat {
    private static final String TAG = "Freshchat";
    private static Freshchat instance;
    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private final List<FreshchatMessage> conversation = new ArrayList<>();
    private String pushToken;
    private int unreadCount;

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public synchronized void init(FreshchatConfig config) { this.config = config; }

    public synchronized FreshchatUser getUser() { return user; }

    public synchronized void setUser(FreshchatUser user) throws MethodNotAllowedException {
        requireInit();
        this.user = user;
    }

    public synchronized void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        requireInit();
        userProperties.putAll(properties);
    }

    public synchronized void setPushRegistrationToken(String token) { pushToken = token; }

    public static void sendMessage(Context context, FreshchatMessage message) {
        Freshchat chat = getInstance(context);
        synchronized (chat) { chat.conversation.add(message); }
    }

    /** There is no conversation screen here; the conversation filtered by the options' tags is logged. */
    public static void showConversations(Context context, ConversationOptions options) {
        Freshchat chat = getInstance(context);
        synchronized (chat) {
            chat.unreadCount = 0;
            for (FreshchatMessage m : chat.conversation) {
                if (options.tags.isEmpty() || options.tags.contains(m.tag)) Log.i(TAG, "[" + m.tag + "] " + m.message);
            }
        }
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        sendMessage(context, new FreshchatMessage().setMessage(message.getData().get("body")));
        Freshchat chat = getInstance(context);
        synchronized (chat) { chat.unreadCount++; }
    }

    /** Messages that came by push since the conversation was last shown. */
    public void getUnreadCountAsync(UnreadCountCallback callback) {
        int count;
        synchronized (this) { count = unreadCount; }
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, count);
    }

    private void requireInit() throws MethodNotAllowedException {
        if (config == null) throw new MethodNotAllowedException("Freshchat is not initialised");
    }
}
