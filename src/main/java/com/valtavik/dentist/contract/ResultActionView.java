package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.ResultModel;

/**
 * View that gets the same ResultModel type on both success and failure.
 */
public interface ResultActionView extends MvpView {

    void showResultSuccess(ResultModel resultModel);

    void showResultFailed(ResultModel resultModel);
}
