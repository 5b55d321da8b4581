/*
 * View contract with a single callback that receives a loaded InforProveModel.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.InforProveModel;

public interface ProveInfoView extends MvpView{

    void onInforProveLoaded(InforProveModel inforProveModel);
}
