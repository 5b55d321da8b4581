/*
 * Shows the personal profile (name, sex, ID card, phone and email) from a DoctorModel passed in
 * the launching intent under "doctorModel". No data is loaded here; initViews reads the extra,
 * sets the title and back icon, then calls bindData once. The ID card, phone and email go through
 * the CommonUtils mask helpers before display.
 */
package com.valtavik.dentist.activity.about_myself;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.valtavik.dentist.R;
import com.valtavik.dentist.contract.PlainMvpView;
import com.valtavik.dentist.model.DoctorModel;
import com.valtavik.dentist.presenter.EmptyPresenter;

import valtavik.beizhi.lib.base.MvpNullBaseActivity;
import valtavik.beizhi.lib.tools.CommonUtils;

/**
 * 个人资料
 * 业务处理类
 */

public class SelfInforActivity extends MvpNullBaseActivity implements PlainMvpView {


    @Bind(R.id.title_iv_left)
    TextView titleIvLeft;
    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.username)
    TextView username;
    @Bind(R.id.user_name)
    RelativeLayout userName;
    @Bind(R.id.tv_user_sex)
    TextView tvUserSex;
    @Bind(R.id.user_sex)
    RelativeLayout userSex;
    @Bind(R.id.tv_card)
    TextView tvCard;
    @Bind(R.id.user_id_number)
    RelativeLayout userIdNumber;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.user_phone_number)
    RelativeLayout userPhoneNumber;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.user_email)
    RelativeLayout userEmail;
    /**
     * Set only from the intent extra, and replaced by an empty DoctorModel in bindData when
     * absent.
     */
    private DoctorModel doctorModel;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createSelfPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_info;
    }

    @Override
    public void initViews() {
        // getSerializableExtra returns null when the extra is missing, and bindData covers that
        // case.
        doctorModel = (DoctorModel) getIntent().getSerializableExtra("doctorModel");
        titleText.setText("个人资料");
        titleIvLeft.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.mipmap.ic_arrow_back_white), null, null, null);
        bindData();
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @NonNull
    public EmptyPresenter createSelfPresenter() {
        // Supplies an EmptyPresenter. This activity calls no methods on it.
        return new EmptyPresenter();
    }

    @OnClick({R.id.title_iv_left})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_iv_left:
                finish();
                break;
        }
    }

    public void bindData() {
        // A blank model keeps the getters callable when no DoctorModel was passed.
        if (doctorModel == null) doctorModel = new DoctorModel();
        username.setText(doctorModel.getDname());
        tvUserSex.setText(doctorModel.getDsex());
        // The card and phone are passed through maskString with 4, and the email through
        // maskEmail, so the raw values are never set on these views directly.
        tvCard.setText(CommonUtils.maskString(doctorModel.getDidcard(), 4));
        tvPhone.setText(CommonUtils.maskString(doctorModel.getDmobile(), 4));
        tvEmail.setText(CommonUtils.maskEmail(doctorModel.getDemail()));
    }
}
