/*
 * Shows one error message in two places: first as a toast, then through the attached MessageView's
 * showMessage, with the same string.
 */
package com.valtavik.dentist.presenter;

import android.content.Context;

import com.valtavik.dentist.view.MessageView;

import valtavik.beizhi.lib.base.BasePresenter;
import valtavik.beizhi.lib.tools.ToastUtil;

public class ErrorPresenter extends BasePresenter<MessageView> {
  public void showError(Context context, String erroMessage) {
    ToastUtil.show(context, erroMessage);
    getView().showMessage(erroMessage);
  }
}
