/*
 * View contract with a single callback that takes a WXResultModel result.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.WXResultModel;

public interface WXView extends MvpView {

    void onPerfectInfoResult(WXResultModel resultModel);
}
