/*
 * View contract for a case list: it receives loaded cases and is told when loading ends.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.BinCaseModel;

import java.util.List;

public interface BinCaseView extends MvpView {

    //加载病例
    void showBinCases(List<BinCaseModel> cases);

    void hideProgress();
}
