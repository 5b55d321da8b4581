/*
 * Callbacks BindPresenter uses to hand a parsed WeChat-binding result and an account-binding
 * ResultModel to the screen.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.ResultModel;
import com.valtavik.dentist.model.WXResultModel;

public interface BindAccountView extends MvpView {

    //绑定微信
    void showBindWeChat(WXResultModel weChat);

    //绑定账号
    void showBindAccount(ResultModel resultModel);
}
