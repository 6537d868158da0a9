/*
 * Retrofit interface for two store-scoped GET requests; Retrofit generates the implementation.
 * Both methods put the store number into the path, send the authorization string in a header named
 * BasicAuthentication, and add every entry of tags as a query parameter. Responses come back as
 * raw bodies for the caller to parse.
 */
package com.bridabex.inventoryapp.services.gotemp;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface GoTempServices {

    @GET(value = "Store/{storeNumber}/Settings")
    Call<ResponseBody> settings(

            @Path(value = "storeNumber")
                    String storeNumber,

            @Header(value = "BasicAuthentication")
                    String authorization,

            @QueryMap
                    Map<String, Object> tags
    );

    @GET(value = "Store/{storeNumber}/ValidRanges")
    Call<ResponseBody> validRanges(

            @Path(value = "storeNumber")
                    String storeNumber,

            @Header(value = "BasicAuthentication")
                    String authorization,

            @QueryMap
                    Map<String, Object> tags
    );

}
