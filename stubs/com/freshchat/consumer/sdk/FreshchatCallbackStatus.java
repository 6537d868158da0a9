// Stand-in for Freshchat: outcome of an asynchronous request.
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
