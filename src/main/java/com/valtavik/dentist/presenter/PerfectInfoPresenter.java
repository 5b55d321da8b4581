/*
 * Sends paramsMap through registerWx with the loading flag true. A non-empty data string is parsed
 * into a WXResultModel and given to onPerfectInfoResult. An empty data string leaves the view
 * uncalled.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.WXView;
import com.valtavik.dentist.model.WXResultModel;
import com.valtavik.dentist.view.AlertDialogs2;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;

import java.util.HashMap;

public class PerfectInfoPresenter extends BasePresenter<WXView> {
  public void perfectInfo(final Activity activity,HashMap<String, Object> paramsMap) {
    RequestHelper.INSTANCE.registerWx(activity,true,paramsMap, new RetrofitListener<ResultJsonModel>() {
      @Override public void onSuccess(ResultJsonModel resultModel) {
        super.onSuccess(resultModel);
        if (!TextUtils.isEmpty(resultModel.getData())) {
          WXResultModel wxResultModel =
              JsonUtil.parseObject(resultModel.getData(), WXResultModel.class);
          // The parsed model is passed on without a null check.
          getView().onPerfectInfoResult(wxResultModel);
        }
      }

      @Override public void onFailed(ResultJsonModel resultModel) {
        super.onFailed(resultModel);
        // Errcode 10003 shows no dialog here, though the base onFailed has already run. Any other
        // failure opens a confirm dialog carrying the server errmsg, with a null callback.
        if (resultModel.getErrcode() != 10003) {
          AlertDialogs2.showConfirmDialog(activity, "完善失败", resultModel.getErrmsg(), "确定",null);
        }
      }
    });
  }
}
