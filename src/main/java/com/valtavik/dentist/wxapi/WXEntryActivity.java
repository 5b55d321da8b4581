/*
 * Activity that receives WeChat SDK callbacks for a login authorization. On creation it builds and
 * registers an IWXAPI, then passes the launching intent, and later any new intent, to it with
 * itself as handler. The SDK calls onResp, which posts a dismiss event over EventBus, reports the
 * result by toast or by posting the auth code, and finishes. The activity registers with
 * EventBusHelper in onCreate and unregisters in onDestroy.
 */
package com.valtavik.dentist.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valtavik.dentist.R;
import com.valtavik.dentist.model.EventBusModel;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import valtavik.beizhi.lib.event.EventBusHelper;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_weixin);
        registerWxApi();
        EventBusHelper.getInstance().register(this);

    }

    public void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        boolean result = wxApi.registerApp("YOUR_WECHAT_APP_ID");
        Logger.log("wx__entry_regist==" + result);
        // Passes this activity as the handler for any request or response carried by the intent.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent, not the one the activity was
        // created with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:
                break;
        }

    }

    @Override
    public void onResp(BaseResp response) {
        Logger.log("wx__onResp==");
        // Posted for every response, before the result is examined.
        EventBus.getDefault().post(new EventBusModel("dismiss", "finish"));
        try {
            // A response that is not a SendAuth.Resp fails this cast and lands in the catch, which
            // finishes without any toast or code event.
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) response;
            String code = sendAuthResp.code;
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    ToastUtil.showToast(this, "微信拒绝授权登录");
                    finish();
                    break;
                }
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    ToastUtil.showToast(this, "取消微信登录");
                    finish();
                    break;
                }
                case BaseResp.ErrCode.ERR_OK: {
                    Logger.log("openId===" + response.openId);
                    // Only on ERR_OK is the auth code posted, tagged weixin, for other subscribers
                    // to use.
                    EventBus.getDefault().post(new EventBusModel("weixin",code));
                    finish();
                    break;
                }
                default: {
                    ToastUtil.showToast(this, "其他错误");
                    finish();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }
}
