/*
 * Shows the details of one appointment in a dialog. The view is built and shown at once, while
 * loadOrderInfo fetches the device id, sends a signed appointment-info request and, on success,
 * hands the parsed record to bindOrderInfo. bindOrderInfo fills the avatar, name, sex icon, age,
 * phone, subject, clinic, problem text and status label. Failures at each step show a toast, and
 * the views then keep their layout defaults.
 */
package com.valtavik.dentist.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valtavik.dentist.R;
import com.valtavik.dentist.api.ApiUtils;
import com.valtavik.dentist.api.RequestHelper;
import com.valtavik.dentist.api.RetrofitListener;
import com.valtavik.dentist.model.CalendarOrderData;
import com.valtavik.dentist.model.CalendarOrderInforModelData;

import de.hdodenhof.circleimageview.CircleImageView;

import valtavik.beizhi.lib.callback.DataCallback;
import valtavik.beizhi.lib.retrofit.convert.ResultJsonModel;
import valtavik.beizhi.lib.tools.JsonUtil;
import valtavik.beizhi.lib.tools.Logger;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class CalendarOrderDialog {

    /**
     * The views are looked up first so they can be passed to the asynchronous load. The dialog
     * itself is returned right away, before any data arrives.
     */
    public static Dialog showOrderInfoDialog(final Activity mContext, final CalendarOrderData data, final int openId) {
        final Dialog alert = new Dialog(mContext, R.style.alertDialogView);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.calendar_infor_show, null);

        final ImageView iv_close = (ImageView) v.findViewById(R.id.iv_close);
        final CircleImageView iv_avatar = (CircleImageView) v.findViewById(R.id.profile_image);
        final TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        final ImageView iv_sex = (ImageView) v.findViewById(R.id.iv_sex);
        final TextView tv_age = (TextView) v.findViewById(R.id.tv_year);
        final TextView tv_phone = (TextView) v.findViewById(R.id.tv_phone);
        final TextView tv_item = (TextView) v.findViewById(R.id.tv_state_name);
        final TextView tv_sys = (TextView) v.findViewById(R.id.tv_clint);
        final TextView tv_describe = (TextView) v.findViewById(R.id.tv_problem);
        final TextView tv_status = (TextView) v.findViewById(R.id.tv_state);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        // Started before the dialog is shown; the views are filled later from the network
        // callback.
        loadOrderInfo(mContext, data, openId, iv_avatar, tv_name, iv_sex, tv_age, tv_phone, tv_item, tv_sys, tv_describe, tv_status);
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
     * Two asynchronous steps: fetchUuid provides the device id, and then the appointment-info
     * request runs with it. The views are updated only if both steps succeed.
     */
    public static void loadOrderInfo(final Activity mContext, final CalendarOrderData orderData, final int openId
            , final CircleImageView iv_avatar, final TextView tv_name, final ImageView iv_sex, final TextView tv_age, final TextView tv_phone, final TextView tv_item
            , final TextView tv_sys, final TextView tv_describe, final TextView tv_status) {
        ApiUtils.fetchUuid(mContext, new DataCallback() {
            @Override
            public void onResult(Object o) {
                String uuid = (String) o;
                Logger.log("device===" + uuid);
                // Request fields are the order id, the caller's openId and the common device,
                // client type, token and version fields.
                HashMap<String, Object> map = new HashMap<>();
                map.put("order_id", orderData.getOrder_id());
                map.put("open_id", openId);
                map.put("device", uuid);
                map.put("dtype", ApiUtils.getClientType());
                map.put("token", ApiUtils.getToken(mContext));
                map.put("version", ApiUtils.getVersion());
                // The signature is computed from the map, so it has to be added after every other
                // field. Adding a field after this line would leave it out of the signature.
                map.put("secret", ApiUtils.buildSign(mContext, "dtime/appoint-info", uuid, map));
                RequestHelper.INSTANCE.appointInfo(mContext, false, map, new RetrofitListener<ResultJsonModel>() {
                    @Override
                    public void onSuccess(ResultJsonModel response) {
                        super.onSuccess(response);

                        // The data payload is reparsed from its string form. A null result shows a
                        // toast and leaves every view untouched.
                        final CalendarOrderInforModelData objectData = JsonUtil.fromJson(response.getData().toString(), CalendarOrderInforModelData.class);
                        if (objectData == null) {
                            ToastUtil.show(mContext, "获取预约人信息失败");
                            return;
                        }
                        bindOrderInfo(mContext, objectData, iv_avatar, tv_name, iv_sex, tv_age, tv_phone, tv_item, tv_sys, tv_describe, tv_status);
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

    /**
     * Fills the views from a parsed appointment record; the only asynchronous part is the avatar
     * load.
     */
    public static void bindOrderInfo(final Context mContext, final CalendarOrderInforModelData objectData
            , final CircleImageView iv_avatar, final TextView tv_name, final ImageView iv_sex, final TextView tv_age, final TextView tv_phone, final TextView tv_item
            , final TextView tv_sys, final TextView tv_describe, final TextView tv_status) {
        // The head image is used both while loading and on error. The target sets the drawable's
        // current frame, so an animated avatar shows a single frame.
        Glide.with(mContext).load(objectData.getImg()).placeholder(R.mipmap.head).error(R.mipmap.head).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                iv_avatar.setImageDrawable(resource.getCurrent());
            }
        });

        tv_name.setText(objectData.getName());
        // Sex 1 and 2 select the boy and girl icons. Any other value hides the icon.
        if (1 == objectData.getSex()) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setBackgroundResource(R.mipmap.gender_boy);
        } else if (2 == objectData.getSex()) {
            iv_sex.setVisibility(View.VISIBLE);
            iv_sex.setBackgroundResource(R.mipmap.gender_girl);
        } else {
            iv_sex.setVisibility(View.GONE);
        }

        // Age and phone are shown with fixed prefixes; a null value is concatenated as text.
        tv_age.setText("年龄:" + objectData.getAge() + "岁");
        tv_phone.setText("手机:" + objectData.getMobile());
        tv_item.setText(objectData.getSubject());

        tv_sys.setText(objectData.getClinic());
        // An empty or null problem shows a placeholder in the plain text colour; real text uses
        // the dialog text colour.
        if (TextUtils.isEmpty(objectData.getProblem())) {
            tv_describe.setText("未填写");
            tv_describe.setTextColor(mContext.getResources().getColor(R.color.text_color));
        } else {
            tv_describe.setText(objectData.getProblem());
            tv_describe.setTextColor(mContext.getResources().getColor(R.color.dialog_text_color));

        }
        String problem = TextUtils.isEmpty(objectData.getProblem()) ? "未填写" : objectData.getProblem();
        tv_describe.setText(problem);

        // Status codes -1 to 4 map to fixed labels. Only 1 uses the first-visit colour; any other
        // code shows empty text in the plain colour.
        switch (objectData.getStatus()) {
            case -1:
                tv_status.setText("诊所");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color));
                break;
            case 0:
                tv_status.setText("未接诊");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color));
                break;
            case 1:
                tv_status.setText("初诊");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.first_subscrib));
                break;
            case 2:
                tv_status.setText("方案");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color));
                break;
            case 3:
                tv_status.setText("治疗中");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color));
                break;
            case 4:
                tv_status.setText("完成");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color));
                break;
            default:
                tv_status.setText("");
                tv_status.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }
    }
}
