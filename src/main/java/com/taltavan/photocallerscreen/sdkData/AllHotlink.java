package com.taltavan.photocallerscreen.sdkData;

/**
 * One All_hotlink entry of the sdk feed; same keys and fields as the sdk package model.
 */
public class AllHotlink extends com.taltavan.photocallerscreen.sdk.AllHotlink {
}
