// Stand-in for Freshchat: the app's account with the chat service.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    final String appId, appKey;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
