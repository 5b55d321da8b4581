/*
 * Shows a dialog summarising one day's schedule for a doctor. The view is built and shown at once,
 * while loadDoctorInfo fetches the device id and sends a signed schedule-day request for the given
 * date. On success, bindDoctorInfo writes the doctor's name, the day's appointment and first-visit
 * counts and a list of clinics. Failures show a toast, and the views keep their layout defaults.
 */
package com.valtavik.dentist.view;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.adapter.PersonInforAdapter;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.model.ClinicBean;
import com.valtavik.dentist.model.DoctorInforModel;
import com.valtavik.dentist.model.DoctorModel;

import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class DoctorInfoDialog {

    /**
     * The name shown comes from the passed DoctorModel and not from the response; a null doctor
     * leaves it blank.
     */
    public static Dialog showDoctorInfoDialog(final FragmentActivity mContext, final String date, DoctorModel doctor) {
        final Dialog alert = new Dialog(mContext, R.style.alertDialogView);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.calendar_infor_show_copy, null);
        final ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        final RecyclerView rl_list = (RecyclerView) v.findViewById(R.id.rl_list);
        final TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        final TextView tv_year = (TextView) v.findViewById(R.id.tv_year);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });

        // Started before the dialog is shown; results arrive through callbacks and fill the views
        // afterwards.
        loadDoctorInfo(mContext, date, rl_list, tv_name, tv_year, doctor);

        alert.setCanceledOnTouchOutside(true);
        alert.setContentView(v);
        alert.show();
        final Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);//屏幕宽*0.8
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);
        return alert;
    }

    /**
     * Runs fetchUuid first, then the schedule request with that device id; the views are only
     * touched after a parseable success.
     */
    public static void loadDoctorInfo(final FragmentActivity mContext, final String date, final RecyclerView rl_list
            , final TextView tv_name, final TextView tv_year, final DoctorModel doctor) {
        ApiUtils.fetchUuid(mContext, new DataCallback() {
            @Override
            public void onResult(Object o) {
                String uuid = (String) o;
                Logger.log("device===" + uuid);
                HashMap<String, Object> map = new HashMap<>();
                // Only the date identifies what is fetched; the doctor is not sent and is used
                // only for the name.
                map.put("date", date);
                map.put("device", uuid);
                map.put("dtype", ApiUtils.getClientType());
                map.put("token", ApiUtils.getToken(mContext));
                map.put("version", ApiUtils.getVersion());
                // The signature covers the map as filled so far, so it must stay the last field
                // added.
                map.put("secret", ApiUtils.buildSign(mContext, "dtime/schedule-day", uuid, map));
                RequestHelper.INSTANCE.scheduleDay(mContext, false, map, new RetrofitListener<ResultJsonModel>() {
                    @Override
                    public void onSuccess(ResultJsonModel response) {
                        super.onSuccess(response);
                        // A payload that does not parse into the model shows a toast and binds
                        // nothing.
                        final DoctorInforModel objectData = JsonUtil.fromJson(response.getData().toString(), DoctorInforModel.class);
                        if (objectData == null) {
                            ToastUtil.show(mContext, "获取医生信息失败");
                            return;
                        }
                        bindDoctorInfo(mContext, objectData, rl_list, tv_name, tv_year, doctor);
                    }

                    @Override
                    public void onFailed(ResultJsonModel response) {
                        super.onFailed(response);
                        // A failed request shows the server's error message as a toast.
                        ToastUtil.show(mContext, response.getErrmsg());
                    }
                });
            }

            @Override
            public void onResult(List<String> deniedPermissions) {
                // Reached when the device id cannot be read; the denied permission list is shown
                // in the toast.
                ToastUtil.show(mContext, deniedPermissions + "权限拒绝");
            }
        });
    }

    public static void bindDoctorInfo(final FragmentActivity context, final DoctorInforModel objectData
            , final RecyclerView rl_list, final TextView tv_name, final TextView tv_year, DoctorModel doctor) {
        if (doctor != null) {
            tv_name.setText(doctor.getDname());
        } else {
            tv_name.setText("");
        }
        // Builds one sentence from the two counts, e.g. 5 appointments of which 2 first visits.
        tv_year.setText("当天有" + objectData.getAppoint_number() + "个预约，其中" + objectData.getVisit_number() + "位为初诊预约");
        List<ClinicBean> clinic = objectData.getClinic();
        // With no clinics, the name and counts are still shown, but the list gets no layout
        // manager or adapter and stays empty.
        if (clinic == null || clinic.size() <= 0) {
            return;
        }
        // Each bind creates a new adapter and layout manager, so calling this again replaces the
        // earlier list.
        PersonInforAdapter adapter = new PersonInforAdapter(clinic, context);
        rl_list.setLayoutManager(new LinearLayoutManager(context));
        rl_list.setAdapter(adapter);
    }
}
