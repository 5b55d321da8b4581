/*
 * A placeholder MVP screen: it has a layout id of 0, an empty initViews and a status bar color of
 * 0, and the base class obtains its presenter from newPresenter.
 */
package com.valtavik.dentist.test;

import android.support.annotation.NonNull;

import valtavik.beizhi.lib.base.MvpNullBaseActivity;

public class DataBindingTestActivity extends MvpNullBaseActivity implements DataBindingTestView  {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @NonNull
    @Override
    public DataBindingTestPresenter newPresenter() {
        // Each call returns a new DataBindingTestPresenter typed to DataBindingTestView.
        return new DataBindingTestPresenter();
    }


}
