package com.bridabex.inventoryapp.services.gotemp;

import java.util.Map;

import r.ResponseBody;

import u.Call;
import u.s.GET;
import u.s.Header;
import u.s.Path;
import u.s.t_2;

public interface GoTempServices {

    /**
     * Credentials go in a header named BasicAuthentication. Both calls return the raw response
     * body and leave parsing to the caller.
     */
    @GET(value = "Store/{storeNumber}/Settings")
    Call<ResponseBody> settings(

            @Path(value = "storeNumber")
                    String storeNumber,

            @Header(value = "BasicAuthentication")
                    String authorization,

            @t_2
                    Map<String, Object> tags
    );

    @GET(value = "Store/{storeNumber}/ValidRanges")
    Call<ResponseBody> validRanges(

            @Path(value = "storeNumber")
                    String storeNumber,

            @Header(value = "BasicAuthentication")
                    String authorization,

            @t_2
                    Map<String, Object> tags
    );

}
