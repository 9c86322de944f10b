package com.taltavan.photocallerscreen.sdkData;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Retrofit turns each call into a GET of the feed, parsed by Gson into SdkMainModel.
 */
public interface APIInterface {

    /**
     * Relative to the Retrofit base URL.
     */
    @GET("/sdk/feed.json")
    Call<SdkMainModel> doGetListResources();
}
