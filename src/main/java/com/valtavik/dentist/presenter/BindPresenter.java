/*
 * Runs two binding requests for BindAccountView. bindWeChat sends map to bindWx, parses the raw
 * data string into WXResultModel and passes it on; a failure whose errcode is 10003 is silent, and
 * any other failure shows a confirm dialog with the server message. bindAccount sends map to
 * getWxCode and passes the ResultModel straight through, toasting the error message on failure.
 */
package com.valtavik.dentist.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.contract.BindAccountView;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.model.WXResultModel;
import com.valtavik.dentist.view.AlertDialogs2;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;

public class BindPresenter extends BasePresenter<BindAccountView> {

    public void bindWeChat(final Activity activity, HashMap<String, Object> map) {

        RequestHelper.INSTANCE.bindWx(activity, true, map, new RetrofitListener<ResultJsonModel>() {
                    @Override
                    public void onSuccess(ResultJsonModel result) {
                        super.onSuccess(result);
                        // TextUtils.isEmpty covers both null and the empty string, so only
                        // non-empty data is parsed and reaches the view.
                        if (!TextUtils.isEmpty(result.getData())) {
                            WXResultModel wxResultModel = JsonUtil.fromJson(result.getData(), WXResultModel.class);
                            getView().showBindWeChat(wxResultModel);
                        }
                    }

                    @Override
                    public void onFailed(ResultJsonModel model) {
                        super.onFailed(model);
                        // Errcode 10003 returns with no dialog; every other code shows a confirm
                        // dialog whose body is the server's errmsg.
                        if (model.getErrcode() == 10003) {
                            return;
                        } else
                            AlertDialogs2.showConfirmDialog(activity, "绑定失败", model.getErrmsg(), "确定", null);
                    }
                }
        );
    }

    //绑定用户
    public void bindAccount(final Context context, HashMap<String, Object> map) {
        RequestHelper.INSTANCE.getWxCode(context, true, map, new RetrofitListener<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel result) {
                        super.onSuccess(result);
                        getView().showBindAccount(result);
                    }

                    @Override
                    public void onFailed(ResultJsonModel model) {
                        super.onFailed(model);
                        // Failure is reported only as a toast; the view gets no callback on this
                        // path.
                        ToastUtil.show(context, model.getErrmsg());
                    }
                }
        );
    }

}
