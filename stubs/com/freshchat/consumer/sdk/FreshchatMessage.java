// Stand-in for Freshchat: a chat message and the tag of its conversation.
package com.freshchat.consumer.sdk;

public class FreshchatMessage {
    String tag, message;

    public FreshchatMessage setTag(String tag) { this.tag = tag; return this; }

    public FreshchatMessage setMessage(String message) { this.message = message; return this; }
}
