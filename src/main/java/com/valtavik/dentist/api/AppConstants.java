/*
 * Shared endpoint settings: the API base URL used by every Retrofit service here, an OAuth token
 * URL, the signing key (hashed once at class load) and a timeout value. The fields are static and
 * not final, so they can be reassigned at runtime.
 */
package com.valtavik.dentist.api;

import valtavik.beizhi.lib.tools.Md5Util;

public class AppConstants {
    public static String baseUrl = "https://api.dentalclinic.example/api/";
    public static String wxTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static String signKey = Md5Util.md5("YOUR_APP_SECRET");
    public static long timeoutMillis = 4 * 1000;
}
