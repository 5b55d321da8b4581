// Stand-in for the old WeChat SDK (libammsdk) WXAPIFactory: an IWXAPI that talks to an installed com.tencent.mm by intents.
// sendReq starts WeChat's launch activity with extras wx_appid, wx_caller_package, wx_type (1 = SendAuth), wx_scope, wx_state.
// handleIntent reads WeChat's answer from the extras wx_errCode (int, required), wx_code, wx_state, wx_openId into a SendAuth.Resp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    /** checkSignature: the real SDK's check of WeChat's signature; not made here. */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return !TextUtils.isEmpty(id) && isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
                if (intent == null || req == null) {
                    return false;
                }
                intent.putExtra("wx_appid", registeredAppId);
                intent.putExtra("wx_caller_package", context.getPackageName());
                intent.putExtra("wx_type", req.getType());
                if (req instanceof SendAuth.Req) {
                    intent.putExtra("wx_scope", ((SendAuth.Req) req).scope);
                    intent.putExtra("wx_state", ((SendAuth.Req) req).state);
                }
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || handler == null || !intent.hasExtra("wx_errCode")) {
                    return false;
                }
                // Every answer becomes a SendAuth.Resp and onReq is never called, whereas the
                // WeChat SDK picks the request or response class from the intent's command type.
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra("wx_errCode", 0);
                resp.code = intent.getStringExtra("wx_code");
                resp.state = intent.getStringExtra("wx_state");
                resp.openId = intent.getStringExtra("wx_openId");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
