/*
 * Gson maps each key of the json_data object onto one private String field. No setters exist, so
 * values are set by Gson through reflection and only read afterwards. @SerializedName gives the
 * exact, case-sensitive key, so Java field names don't matter for parsing. @Expose takes effect
 * only when Gson is built with excludeFieldsWithoutExposeAnnotation.
 */
package com.taltavan.photocallerscreen.sdkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The json_data object of the sdk feed: the CF/CURL values and the AdMob and Facebook ad IDs.
 */
public class JsonData {

    /**
     * All values arrive as strings and stay null when their key is missing.
     */
    @SerializedName("CF")
    @Expose
    private String cF;
    /**
     * Paired with CF; Common holds static CF and CURL fields for the same pair of values.
     */
    @SerializedName("CURL")
    @Expose
    private String cURL;
    /**
     * This key mixes cases ("AM_FB_Priority"), unlike the others, and must be matched exactly.
     */
    @SerializedName("AM_FB_Priority")
    @Expose
    private String aMFBPriority;
    @SerializedName("AM_APP_ID")
    @Expose
    private String aMAPPID;
    /**
     * A JSON number here is also read, as its text, because Gson's String adapter accepts number
     * tokens.
     */
    @SerializedName("AM_INTERSTITIAL")
    @Expose
    private String aMINTERSTITIAL;
    @SerializedName("AM_BETA")
    @Expose
    private String aMBETA;
    @SerializedName("AM_NATIVE")
    @Expose
    private String aMNATIVE;
    @SerializedName("AM_RECTANGLE")
    @Expose
    private String aMRECTANGLE;
    @SerializedName("AM_BANNER")
    @Expose
    private String aMBANNER;
    /**
     * The Facebook group mirrors the AdMob one, with an extra FB_NATIVE_BANNER key that has no
     * AdMob counterpart.
     */
    @SerializedName("FB_APP_ID")
    @Expose
    private String fBAppID;
    @SerializedName("FB_INTERSTITIAL")
    @Expose
    private String fBINTERSTITIAL;
    @SerializedName("FB_NATIVE")
    @Expose
    private String fBNATIVE;
    @SerializedName("FB_NATIVE_BANNER")
    @Expose
    private String fBNATIVEBANNER;
    @SerializedName("FB_RECTANGLE")
    @Expose
    private String fBRECTANGLE;
    @SerializedName("FB_BANNER")
    @Expose
    private String fBBANNER;

    public String getCF() {
        return cF;
    }

    public String getCURL() {
        return cURL;
    }

    public String getAMFBPriority() {
        return aMFBPriority;
    }

    /**
     * Example: {"AM_APP_ID":"x"} makes this return "x", while every other getter returns null.
     */
    public String getAMAPPID() {
        return aMAPPID;
    }

    public String getAMINTERSTITIAL() {
        return aMINTERSTITIAL;
    }

    public String getAMBETA() {
        return aMBETA;
    }

    public String getAMNATIVE() {
        return aMNATIVE;
    }

    public String getAMRECTANGLE() {
        return aMRECTANGLE;
    }

    public String getAMBANNER() {
        return aMBANNER;
    }

    public String getFBAppID() {
        return fBAppID;
    }

    public String getFBINTERSTITIAL() {
        return fBINTERSTITIAL;
    }

    public String getFBNATIVE() {
        return fBNATIVE;
    }

    public String getFBNATIVEBANNER() {
        return fBNATIVEBANNER;
    }

    public String getFBRECTANGLE() {
        return fBRECTANGLE;
    }

    public String getFBBANNER() {
        return fBBANNER;
    }

}
