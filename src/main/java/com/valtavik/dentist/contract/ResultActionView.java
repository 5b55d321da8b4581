package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.ResultModel;

/**
 * View that gets the ResultModel of the code request and of the registration.
 */
public interface ResultActionView extends MvpView {

    void showRegisterSuccess(ResultModel resultModel);

    void startCountdown(ResultModel resultModel);
}
