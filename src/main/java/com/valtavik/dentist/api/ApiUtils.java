/*
 * Static helpers for the request layer: a request signature, click throttling, stored token and
 * clock offset, a device identifier behind a phone-state permission, and fixed client values.
 * buildSign combines getTimestamp with AppConstants.signKey and baseUrl, so any change to those
 * values or to the concatenation order changes every signature. SharedPrefs holds the shared
 * state: "token" and "timeDiff" are only read here, and "uuid" is both read and written by
 * fetchUuid.
 */
package com.valtavik.dentist.api;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;

import valtavik.beizhi.lib.callback.ActionCallback;
import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.permission.PermissionListener;
import valtavik.beizhi.lib.permission.PermissionManager;
import valtavik.beizhi.lib.permission.PermissionRequest;
import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.DeviceUtils;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.Md5Util;
import valtavik.beizhi.lib.tools.ProjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ApiUtils {

    /**
     * Keys are sorted and joined as key=value pairs with &, so {b=2, a=1} becomes "a=1&b=2".
     * Values go through string concatenation, so a null value appears as "null", and an empty map
     * hashes "". A null accessToken is likewise appended as "null".
     */
    public static String buildSign(Context context, String url, String accessToken, HashMap<String, Object> parmas) {

        //1.key值按照ascic递增排序
        //获取所有的key
        Set<String> keys = parmas.keySet();
        //将keys装到一个List集合中排序
        List<String> list = new ArrayList<String>(keys);
        // Natural String order compares UTF-16 code units, which matches ASCII order for plain
        // keys and puts uppercase before lowercase.
        Collections.sort(list);
        StringBuffer sb = new StringBuffer();
        //遍历并把值拼成字符串
        for (int i = 0; i < list.size(); i++) {
            // The first pair has no leading &, and every later pair is prefixed with one.
            switch (i) {
                case 0:
                    sb.append(list.get(i) + "=" + parmas.get(list.get(i)));
                    break;
                default:
                    sb.append("&" + list.get(i) + "=" + parmas.get(list.get(i)));
                    break;
            }

        }
        String pamers = sb.toString();
        Logger.log("pamers==" + pamers);

        //2.md5(params) + timestamp + appSecret + baseUrl + url + accesstoken
        //生成timestamp
        String time = ApiUtils.getTimestamp(context);
        Logger.log("time==" + time);
        //加密组合字符串
        String serrt = Md5Util.md5(pamers) + time + AppConstants.signKey + AppConstants.baseUrl + url + accessToken;
        Logger.log("secret-md5==" + Md5Util.md5(serrt));
        return Md5Util.md5(serrt);
    }

    /**
     * 防止暴力点击形成多次请求
     */
    public static void setOnClickThrottled(View view, final ActionCallback callback) {
        // throttleFirst passes the first click and drops any further click within one second of
        // it. The subscription is never stored, so it lasts as long as the view keeps this click
        // listener.
        RxView.clicks(view).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                callback.onAction();
            }
        });
    }

    /**
     * 获取token
     */
    public static String getToken(Context context) {
        // RequestHelper.exitToLogin resets this value to "", so callers get an empty token after a
        // forced logout.
        return SharedPrefs.getString(context, "token");
    }

    /**
     * 生成时间戳
     */
    public static String getTimestamp(Context context) {
        // Returns whole minutes since the epoch plus the stored "timeDiff" offset, which is added
        // in minutes. For example, 1,700,000,040,000 ms gives 28,333,334 minutes, and with a
        // timeDiff of 2 the result is "28333336".
        return "" + (System.currentTimeMillis() / 60 / 1000 + SharedPrefs.getLong(context, "timeDiff"));
    }


    /**
     * 获取版本号
     */
    public static String getVersion() {
        return "1.2.0";
    }

    /**
     * 本机客户端标识
     */
    public static int getClientType() {
        return 3;
    }

    /**
     * 请求唯一ID
     *
     * @param context 上下文
     */
    public static void fetchUuid(final Context context, final DataCallback callback) {
        // A cached "uuid" is returned at once. Otherwise READ_PHONE_STATE is requested first, and
        // the callback runs only after the user answers.
        String adUniqueId = SharedPrefs.getString(context, "uuid");
        Logger.log("uniqueId-dev_ID===" + adUniqueId);
        if (!TextUtils.isEmpty(adUniqueId)) {
            callback.onResult(adUniqueId);
        } else {
            PermissionManager.with(context).request(new PermissionRequest.Builder()
                    .addPermission(Manifest.permission.READ_PHONE_STATE).build(), new PermissionListener() {
                @Override
                public void onGranted() {
                    String adUniqueId = DeviceUtils.getUniqueId(context);
                    // A missing id is stored as "". Since isEmpty treats "" as absent, the next
                    // call asks for the permission again.
                    SharedPrefs.putString(context, "uuid", TextUtils.isEmpty(adUniqueId) ? "" : adUniqueId);
                    callback.onResult(SharedPrefs.getString(context, "uuid"));
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    // On denial the callback receives the List of denied permissions instead of a
                    // String, so onResult must check the type of its argument.
                    callback.onResult(deniedPermissions);
                }
            });
        }
    }

    /**
     * @return 获取设备id
     */
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    /**
     * 每页个数
     */
    public static int getPageSize() {
        return 20;
    }

    /**
     * 获取已选择的
     */
    public static String joinSelected(List<String> projects, String ids) {
        // A project is kept when ids (JSON such as {"0":"3","1":"5"}) holds, as a value, its
        // 1-based position from ProjectUtils.indexOf. Kept names are joined with commas, as in
        // "A,B", and nothing kept gives "".
        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < projects.size(); i++) {
            // The substring test includes the closing quote, so position 1 matches :"1" but not
            // :"10".
            if (ids.contains(":\"" + (ProjectUtils.indexOf(projects.get(i)) + 1) + "\"")) {
                strBuilder.append(projects.get(i) + ",");
            }
        }
        String subResult = strBuilder.toString();
        // Drops the trailing comma left by the loop, so "A,B," becomes "A,B".
        if (subResult.endsWith(",")) {
            subResult = subResult.substring(0, subResult.length() - 1);
        }
        return subResult;
    }
}
