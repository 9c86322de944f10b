/*
 * Process-wide static fields shared across activities; ActivityExit and ActivitySkip read
 * crossPlatformData and go to HomeActivity when it is empty.
 */
package com.taltavan.photocallerscreen.sdk;

import java.util.ArrayList;
import java.util.List;

public class Const {

    public static List<CrossPlatformDatum> crossPlatformData = new ArrayList<>();
    public static String yes_no = "off";
    public static int cnt = 1;

}
