package com.taltavan.photocallerscreen.sdkData;

/**
 * One Cross_platform_data entry of the sdk feed; same keys and fields as the sdk package model.
 */
public class CrossPlatformDatum extends com.taltavan.photocallerscreen.sdk.CrossPlatformDatum {
}
