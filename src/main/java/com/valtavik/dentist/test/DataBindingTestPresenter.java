package com.valtavik.dentist.test;

import valtavik.beizhi.lib.base.BasePresenter;

/**
 * An empty presenter, bound to DataBindingTestView through the BasePresenter type parameter.
 */
public class DataBindingTestPresenter extends BasePresenter<DataBindingTestView> {

    public DataBindingTestPresenter(){

    }

}
