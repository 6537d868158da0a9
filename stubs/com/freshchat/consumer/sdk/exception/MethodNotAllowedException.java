// Stand-in for Freshchat: thrown for a call made before the SDK is initialised.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
    public MethodNotAllowedException(String message) { super(message); }
}
