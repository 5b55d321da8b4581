/*
 * Sends sendFcode and changePassword requests, both with the loading flag true, and forwards their
 * results to the LoginView callbacks onResetCodeSent and onPasswordReset. The two failure paths
 * differ: the code request toasts errmsg, while changePassword shows a confirm dialog unless
 * errcode is 10003.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.LoginView;
import com.valtavik.dentist.model.LoginDataModel;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.view.AlertDialogs2;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;

public class UserInfoPresenter extends BasePresenter<LoginView> {
  /**
   * Sends paramsMap through sendFcode with loading on (true). Any ResultModel that reaches
   * onSuccess goes to onResetCodeSent unchecked.
   */
  public void sendResetCode(final Context context, HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.sendFcode(context, true, paramsMap,
        new RetrofitListener<ResultModel>() {
          @Override public void onSuccess(ResultModel resultModel) {
            super.onSuccess(resultModel);
            getView().onResetCodeSent(resultModel);
          }

          @Override public void onFailed(ResultJsonModel resultModel) {
            super.onFailed(resultModel);
            // On failure only the toast runs, and onResetCodeSent is not called.
            ToastUtil.show(context,resultModel.getErrmsg());
          }
        });
  }

  /**
   * Sends paramsMap through changePassword. An empty data string skips onPasswordReset
   * entirely.
   */
  public void resetPassword(final Activity activity, HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.changePassword(activity, true, paramsMap,
        new RetrofitListener<ResultJsonModel>() {
          @Override public void onSuccess(ResultJsonModel resultModel) {
            super.onSuccess(resultModel);
            if (!TextUtils.isEmpty(resultModel.getData())) {
              // The parsed model goes to onPasswordReset without a null check.
              LoginDataModel loginDataModel =
                  JsonUtil.parseObject(resultModel.getData(), LoginDataModel.class);
              getView().onPasswordReset(loginDataModel);
            }
          }

          @Override public void onFailed(ResultJsonModel resultModel) {
            super.onFailed(resultModel);
            // Errcode 10003 gets no dialog here, though the base onFailed above has already run.
            // Other codes show errmsg with a null callback.
            if ( resultModel.getErrcode() != 10003) {
              AlertDialogs2.showConfirmDialog(activity, "修改失败", resultModel.getErrmsg(), "确定",null);
            }
          }
        });
  }
}
