/*
 * Runs two login requests, login and loginWx, both with the loading flag true. On success the JSON
 * data string is parsed into a LoginDataModel or a WXResultModel and passed to the view. On
 * failure the server's errmsg is toasted.
 */
package com.valtavik.dentist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.LoginWXView;
import com.valtavik.dentist.model.LoginDataModel;
import com.valtavik.dentist.model.WXResultModel;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginWXView> {
  public void login(final Context context,HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.login(context,true,paramsMap, new RetrofitListener<ResultJsonModel>() {
      @Override public void onSuccess(ResultJsonModel resultModel) {
        super.onSuccess(resultModel);
        // An empty data string ends the callback here. The view is not called, so the screen gets
        // no result and no message from this presenter.
        if (!TextUtils.isEmpty(resultModel.getData())) {
          LoginDataModel loginDataModel =
              JsonUtil.parseObject(resultModel.getData(), LoginDataModel.class);
          // The parsed model goes to onLoginResult without a null check.
          getView().onLoginResult(loginDataModel);
        }
      }

      @Override public void onFailed(ResultJsonModel resultModel) {
        super.onFailed(resultModel);
        ToastUtil.show(context,resultModel.getErrmsg());
      }
      @Override
      public void hideLoading(boolean cancelable, boolean isProgressing, Context context) {
        super.hideLoading(cancelable, isProgressing, context);
      }
    });
  }

  public void wxLogin(final Context context,HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.loginWx(context,true,paramsMap, new RetrofitListener<ResultJsonModel>() {
      @Override public void onSuccess(ResultJsonModel resultModel) {
        super.onSuccess(resultModel);
        // The same rule as login applies: empty data skips onWxLoginResult, and the parsed model
        // is passed on even if it is null.
        if (!TextUtils.isEmpty(resultModel.getData())) {
          WXResultModel wxResultModel =
              JsonUtil.parseObject(resultModel.getData(), WXResultModel.class);
          getView().onWxLoginResult(wxResultModel);
        }
      }

      @Override public void onFailed(ResultJsonModel resultModel) {
        super.onFailed(resultModel);
        // Failure never reaches the view, only the toast.
        ToastUtil.show(context,resultModel.getErrmsg());
      }
    });
  }
}
