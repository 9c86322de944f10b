package com.taltavan.photocallerscreen.sdkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the sdk feed response; each list or object stays null when its key is missing.
 */
public class SdkMainModel {

    /**
     * Kept as the raw string and stored as is by the splash screen.
     */
    @SerializedName("ads_show_flag")
    @Expose
    private String adsShowFlag;
    /**
     * Gson leaves a missing key at null, the same as these initializers, so every list must be
     * null-checked before looping.
     */
    @SerializedName("All_hotlink")
    @Expose
    private List<AllHotlink> allHotlink = null;
    @SerializedName("Accountwise_App")
    @Expose
    private List<AccountwiseApp> accountwiseApp = null;
    /**
     * The elements are the sdkData type that Common's lists hold, so this list can be stored there
     * directly.
     */
    @SerializedName("Cross_platform_data")
    @Expose
    private List<CrossPlatformDatum> crossPlatformData = null;
    @SerializedName("video_ads")
    @Expose
    private List<VideoAd> videoAds = null;
    /**
     * A missing json_data object leaves this null even when the lists are present.
     */
    @SerializedName("json_data")
    @Expose
    private JsonData jsonData;

    public String getAdsShowFlag() {
        return adsShowFlag;
    }

    public List<AllHotlink> getAllHotlink() {
        return allHotlink;
    }

    public List<AccountwiseApp> getAccountwiseApp() {
        return accountwiseApp;
    }

    public List<CrossPlatformDatum> getCrossPlatformData() {
        return crossPlatformData;
    }

    public List<VideoAd> getVideoAds() {
        return videoAds;
    }

    /**
     * May return null, so callers reading ad IDs from it must be ready for that.
     */
    public JsonData getJsonData() {
        return jsonData;
    }

}
