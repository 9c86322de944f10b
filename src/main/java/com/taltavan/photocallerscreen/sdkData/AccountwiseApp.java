package com.taltavan.photocallerscreen.sdkData;

/**
 * One Accountwise_App entry of the sdk feed; same keys and fields as the sdk package model.
 */
public class AccountwiseApp extends com.taltavan.photocallerscreen.sdk.AccountwiseApp {
}
