/*
 * View contract that receives a WXResultModel from the WeChat login step and a LoginDataModel from
 * the login result.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.LoginDataModel;
import com.valtavik.dentist.model.WXResultModel;

public interface LoginWXView extends MvpView{

    //微信登录
    void onWxLoginResult(WXResultModel doctor);

    void onLoginResult(LoginDataModel dataModel);
}
