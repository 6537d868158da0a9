/*
 * Groups abstract callback types for asynchronous results: one taking a response and an error, one
 * taking any number of values, and one receiving okhttp Headers plus two objects.
 */
package com.bridabex.inventoryapp.services;

import okhttp3.Headers;

public class RestServiceClient {

    public static abstract class CompletionHandler {
        public abstract void callback(Object response, Object error);
    }

    public static abstract class CompletionHandlerDynamicParams {
        public abstract void callback(Object... response);
    }

    public static abstract class CompletionHandlerWithHeaders {
        public abstract void callback(Headers response, Object headers, Object error);
    }

}
