package com.valtavik.dentist.test;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * An empty MVP view contract that DataBindingTestActivity implements.
 */
public interface DataBindingTestView extends MvpView {



}
