package com.taltavan.photocallerscreen;

import com.taltavan.photocallerscreen.sdkData.CrossPlatformDatum;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide data of the sdk feed, filled by Splash_Activity; it is lost when the process dies.
 */
public class Common {

    /**
     * Both lists start empty and are never null, so code that reads them before the feed arrives
     * simply loops zero times. CF and CURL stay null until set.
     */
    public static List<CrossPlatformDatum> sdkAdData = new ArrayList<>();
    public static List<CrossPlatformDatum> crossPlatformData = new ArrayList<>();
    public static String CF;
    public static String CURL;
}
