package com.taltavan.photocallerscreen.sdkData;

/**
 * The sdk feed uses the same promo server client.
 */
public class APIClient extends com.taltavan.photocallerscreen.sdk.APIClient {
}
