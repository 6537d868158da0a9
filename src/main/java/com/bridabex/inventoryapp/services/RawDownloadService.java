/*
 * Retrofit interface that fetches any full URL by GET and returns the raw response body.
 */
package com.bridabex.inventoryapp.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface RawDownloadService {
    @GET
    Call<ResponseBody> getDataWithUrl(@Url String url);
}
