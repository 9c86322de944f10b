/*
 * Gson fills ten String fields from the snake_case keys of one video_ads element. Unlike JsonData,
 * every field also has a plain setter, so code can overwrite a parsed entry. Neither side
 * validates or converts values.
 */
package com.taltavan.photocallerscreen.sdkData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one video_ads entry of the sdk feed.
 */
public class VideoAd {

    /**
     * Ratings, counts and the skip time arrive as strings; each field is null when its key is
     * absent.
     */
    @SerializedName("app_name")
    @Expose
    private String appName;
    /**
     * Stored as the text it arrives as. Nothing here checks that it is a well-formed URL.
     */
    @SerializedName("app_logo")
    @Expose
    private String appLogo;
    @SerializedName("app_description")
    @Expose
    private String appDescription;
    /**
     * Stored as text; nothing here checks it as a link either.
     */
    @SerializedName("video_url")
    @Expose
    private String videoUrl;
    /**
     * This is text, so any numeric use must parse it. Gson also accepts a JSON number here: 5
     * becomes "5".
     */
    @SerializedName("video_skip_time")
    @Expose
    private String videoSkipTime;
    @SerializedName("app_download_link")
    @Expose
    private String appDownloadLink;
    /**
     * Also text. A value such as "16:9" or "1.77" reaches readers unchanged.
     */
    @SerializedName("video_ratio")
    @Expose
    private String videoRatio;
    /**
     * Ratings, reviewer counts and downloads below keep their original formatting, such as "4.5"
     * or "1M+", since no conversion runs.
     */
    @SerializedName("app_rating")
    @Expose
    private String appRating;
    @SerializedName("review_user")
    @Expose
    private String reviewUser;
    @SerializedName("downloads")
    @Expose
    private String downloads;

    /**
     * Returns null when app_name was absent or set to null.
     */
    public String getAppName() {
        return appName;
    }

    /**
     * Setters replace the parsed value as is, null included. They don't touch the other fields.
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    /**
     * Returns the raw video_url text, or null.
     */
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSkipTime() {
        return videoSkipTime;
    }

    public void setVideoSkipTime(String videoSkipTime) {
        this.videoSkipTime = videoSkipTime;
    }

    public String getAppDownloadLink() {
        return appDownloadLink;
    }

    public void setAppDownloadLink(String appDownloadLink) {
        this.appDownloadLink = appDownloadLink;
    }

    public String getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(String videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getAppRating() {
        return appRating;
    }

    public void setAppRating(String appRating) {
        this.appRating = appRating;
    }

    public String getReviewUser() {
        return reviewUser;
    }

    public void setReviewUser(String reviewUser) {
        this.reviewUser = reviewUser;
    }

    public String getDownloads() {
        return downloads;
    }

    /**
     * The last setter, like the others, accepts any string without checking it.
     */
    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

}
