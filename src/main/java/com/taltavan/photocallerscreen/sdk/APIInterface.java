/*
 * Retrofit service with one GET call whose JSON body Gson maps into MainAd.
 */
package com.taltavan.photocallerscreen.sdk;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {

    /**
     * The query string is fixed in the annotation. The leading slash makes Retrofit resolve the
     * path from the base URL's host root.
     */
    @GET("/prelax_sdk/Web-services/Displayrecord.php?PackageName=com.taltavan.photocallerscreen&&DAId=166")
    Call<MainAd> doGetListResources();
}
