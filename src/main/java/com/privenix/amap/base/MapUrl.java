package com.privenix.amap.base;

import com.privenix.core.base.CoreUrl;

public class MapUrl extends CoreUrl {

    public static String sendLocation  = baseUrl + "/coordinate/receive";
    public static String login         = baseUrl + "/user/login";
    public static String getTrueTime   = baseUrl + "/coordinate/getTrueTime";
    public static String getTrack      = baseUrl + "/coordinate/getTrack";
}
