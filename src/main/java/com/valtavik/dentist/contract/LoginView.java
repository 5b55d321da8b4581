/*
 * View contract that receives a ResultModel when a reset code is sent and a LoginDataModel after
 * the password reset.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.LoginDataModel;
import com.valtavik.dentist.model.ResultModel;

public interface LoginView extends MvpView {

    void onResetCodeSent(ResultModel resultModel);

    //登录
    void onPasswordReset(LoginDataModel loginDataModel);
}
