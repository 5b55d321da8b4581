/*
 * At process start, runs the base setup first, then sets log output, the shared-preferences file
 * name and Bugly crash reporting, in that order.
 */
package com.valtavik.dentist;

import com.tencent.bugly.crashreport.CrashReport;

import valtavik.beizhi.lib.base.BaseApplication;

public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //修改日志配置
        setLogConfig(false, "sample==");
        setSharedPrefsName("beizhi_shareSP");
        // 初始化SDK
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

}
