/*
 * Builds OpenWeather query maps, gets Retrofit calls for them from the shared generator's API, and
 * runs those calls asynchronously. weather and forecast each put only their non-null arguments
 * into the map, fetch the OpenWeatherServices API from serviceGenerator, and pass the call to
 * requestAsync. requestAsync enqueues the call and hands either the body or a formatted error
 * string to the completion handler. If the generator or its API is null, the call stays null,
 * requestAsync sends nothing and the handler is not invoked.
 */
package com.bridabex.inventoryapp.ordering.weather.OpenWeatherAPI;

import com.bridabex.inventoryapp.ordering.weather.ZYWeather.openWeather.OpenWeatherResult;
import com.bridabex.inventoryapp.services.BaseServiceClient;
import com.bridabex.inventoryapp.services.RestServiceClient;
import com.bridabex.inventoryapp.utilities.ZYLog;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class OpenWeatherServiceClient extends BaseServiceClient {
    /**
     * newWithObject returns a fresh client on each call. Passing null selects the marker
     * constructor, which only delegates to the no-argument one.
     */
    public static final Companion Companion = new Companion(null);
    public String url = "";
    public OpenWeatherServiceGenerator serviceGenerator;

    public OpenWeatherServiceClient() {
        this.serviceGenerator = OpenWeatherServiceGenerator.INSTANCE.getInstance();
    }

    /**
     * The handler is called at most once per finished call: with the body and a null error on
     * success, or with a null body and an error string otherwise. A null call is skipped and
     * produces no callback.
     */
    public final <T> void requestAsync(Call<T> call, RestServiceClient.CompletionHandler completionHandler, String filename) {
        Intrinsics.checkNotNullParameter(filename, "filename");
        if (call != null) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onFailure(Call<T> failedCall, Throwable t) {
                    ZYLog.log("Call :" + failedCall + " has failed. Message: " + t.getLocalizedMessage());
                    if (completionHandler != null) {
                        // A transport failure carries no HTTP status, so code -1000 is reported
                        // with an empty message, giving {errorCode: "-1000", errorMessage: }.
                        // Unlike the response branch, the message here is not quoted.
                        String error = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: %s}", -1000, "");
                        completionHandler.callback(null, error);
                    }
                }

                @Override
                public void onResponse(Call<T> finishedCall, Response<T> response) {
                    if (response.isSuccessful()) {
                        T body = response.body();
                        // A successful response with a null body triggers no callback at all, so a
                        // caller waiting on the handler gets no signal in that case.
                        if (body != null && completionHandler != null) {
                            completionHandler.callback(body, null);
                        }
                    } else {
                        // Unsuccessful HTTP responses are logged and passed to the handler
                        String error = String.format(Locale.getDefault(), "{errorCode: \"%d\", errorMessage: \"%s\"}", response.code(), "");
                        // A 404 response produces {errorCode: "404", errorMessage: ""}, and the
                        // same text is both logged and passed to the handler.
                        ZYLog.log("Call :" + finishedCall + " has failed. Message: " + error);
                        if (completionHandler != null) {
                            completionHandler.callback(null, error);
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getBaseUrl() {
        return this.url;
    }

    /**
     * Each null argument is left out of the query instead of being sent empty. The coordinates go
     * under lat and lon, and the key goes under APPID. The result arrives as
     * OpenWeatherResult.Weather.
     */
    public final void weather(String lat, String lon, String appId, String units, String lang, RestServiceClient.CompletionHandler completionHandler) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (lon != null) {
            hashMap.put("lon", lon);
        }
        if (lat != null) {
            hashMap.put("lat", lat);
        }
        if (appId != null) {
            hashMap.put("APPID", appId);
        }
        if (units != null) {
            hashMap.put("units", units);
        }
        if (lang != null) {
            hashMap.put("lang", lang);
        }
        OpenWeatherServiceGenerator openWeatherServiceGenerator = this.serviceGenerator;
        Call<OpenWeatherResult.Weather> call = null;
        OpenWeatherServices api = openWeatherServiceGenerator != null ? openWeatherServiceGenerator.getApi() : null;
        if (api != null) {
            call = api.getWeather(hashMap);
        }
        requestAsync(call, completionHandler, "weather.json");
    }

    /**
     * Builds the query map exactly as weather does, but calls getForecast, which yields the whole
     * OpenWeatherResult instead of only its Weather part.
     */
    public final void forecast(String lat, String lon, String appId, String units, String lang, RestServiceClient.CompletionHandler completionHandler) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (lon != null) {
            hashMap.put("lon", lon);
        }
        if (lat != null) {
            hashMap.put("lat", lat);
        }
        if (appId != null) {
            hashMap.put("APPID", appId);
        }
        if (units != null) {
            hashMap.put("units", units);
        }
        if (lang != null) {
            hashMap.put("lang", lang);
        }
        OpenWeatherServiceGenerator openWeatherServiceGenerator = this.serviceGenerator;
        Call<OpenWeatherResult> call = null;
        OpenWeatherServices api = openWeatherServiceGenerator != null ? openWeatherServiceGenerator.getApi() : null;
        if (api != null) {
            call = api.getForecast(hashMap);
        }
        requestAsync(call, completionHandler, "forecast.json");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final OpenWeatherServiceClient newWithObject() {
            return new OpenWeatherServiceClient();
        }
    }
}
