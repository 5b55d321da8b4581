/*
 * Handles two requests, sendRcode and register, both sent with the loading flag true. On success
 * the ResultModel goes straight to the view without any check of its contents. The two failure
 * paths differ: the code request shows a toast, while registration shows a dialog.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.content.Context;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.ResultActionView;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.view.AlertDialogs2;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;

public class RegisterPresenter extends BasePresenter<ResultActionView> {
  public void sendRegisterCode(final Context context,HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.sendRcode(context,true,paramsMap, new RetrofitListener<ResultModel>() {
      @Override public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        getView().startCountdown(resultModel);
      }

      // A failed code request is only toasted; startCountdown is not called.
      @Override public void onFailed(ResultJsonModel resultModel) {
        super.onFailed(resultModel);
        ToastUtil.show(context,resultModel.getErrmsg());
      }
    });
  }

  public void registerWithFeedback(final Activity activity,HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.register(activity,true,paramsMap, new RetrofitListener<ResultModel>() {
      @Override public void onSuccess(ResultModel resultModel) {
        super.onSuccess(resultModel);
        getView().showRegisterSuccess(resultModel);
      }

      @Override public void onFailed(ResultJsonModel resultModel) {
        super.onFailed(resultModel);
        // Errcode 10003 suppresses the dialog. Other failures show errmsg in a confirm dialog with
        // a null callback.
        if (resultModel.getErrcode() != 10003) {
          AlertDialogs2.showConfirmDialog(activity, "注册失败", resultModel.getErrmsg(), "确定",null);
        }
      }
    });
  }
}
