/*
 * View contract that receives the outcome of a logout request and a loaded DoctorModel, and
 * declares nothing else.
 */
package com.valtavik.dentist.contract;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.valtavik.dentist.model.DoctorModel;
import com.valtavik.dentist.model.ResultModel;

public interface DoctorView extends MvpView {

    //显示状态
    void onLogoutResult(ResultModel resultModel);

    //显示数据
    void onDoctorLoaded(DoctorModel doctorModel);

}
