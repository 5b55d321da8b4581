/*
 * Base callback with a no-op onSuccess and an onFailed that logs errmsg. hideLoading dismisses the
 * HUD only when loading was requested, the HUD is showing and isInter is true. Subclasses override
 * only what they need.
 */
package com.valtavik.dentist.api;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.Logger;

public class RetrofitListener<T> {
    public void onSuccess(T effect) {
    }

    public void onFailed(ResultJsonModel model) {
        Logger.log("RetrofitLisener_onfailed===" + model.getErrmsg());
    }

    public void hideLoading(boolean hasLoading, boolean isInter, Context context) {
        if (hasLoading && SVProgressHUD.isShowing(context)) {
            if (isInter) {
                SVProgressHUD.dismiss(context);
            }
        }
    }
}
