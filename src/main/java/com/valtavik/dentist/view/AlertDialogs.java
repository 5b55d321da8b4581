/*
 * Builds configurable alert dialogs from a shared custom layout with a title, content, an optional
 * close icon and either one button or a two-button row. Callers choose labels, backgrounds and one
 * callback per button. Each callback receives the dialog and decides whether to dismiss it.
 * showAlertDialog is the short form and delegates to showFullAlertDialog with fixed defaults.
 */
package com.valtavik.dentist.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtavik.dentist.R;

import valtavik.beizhi.lib.manager.ActivityStack;

public class AlertDialogs {

    public static Dialog showFullAlertDialog(Activity context, boolean cancelable, boolean closeable, boolean oneButton, String title, String content,
                                             String oneButtonTitle, String okButtonTitle, String cancelButtonTitle,
                                             int okBtnresId, int cacelresId, DialogCallback okCallback, DialogCallback cancelCallback,
                                             DialogCallback oneCallback) {
        // The dialog is attached to the activity on top of ActivityStack; the display used for
        // sizing comes from that same activity.
        Activity mContext = ActivityStack.getInstance().currentActivity();
        final Dialog alert = new AlertDialog.Builder(mContext, R.style.alertDialogView).create();
        alert.setCancelable(cancelable);
        alert.setCanceledOnTouchOutside(false);
        // The dialog is shown before its window is sized and given content, so the custom view set
        // below replaces what the built-in dialog installs when shown.
        alert.show();
        final Display display = mContext.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = alert.getWindow().getAttributes();
        if (oneButton) {
            lp.height = (int) (display.getHeight() * 0.45);
        } else {
            lp.height = (int) (display.getHeight() * 0.25);
        }
        lp.width = (int) (display.getWidth() * 0.8);//屏幕宽*0.8
        if (content != null && content.length() > 20) {
            lp.height = (int) (display.getHeight() * 0.3);
        }
        // Whatever height was picked above, the window ends up wrapping its content. Only the
        // width keeps a screen fraction: a 1080 px wide display gives 864 px.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alert.getWindow().setAttributes(lp);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View contentView = inflater.inflate(R.layout.alertdialog_view, null);
        alert.getWindow().setContentView(contentView);
        final ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        final TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        final TextView tv_one = (TextView) contentView.findViewById(R.id.tv_one);
        final TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);
        final TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cacel);

        final LinearLayout ll_container = (LinearLayout) contentView.findViewById(R.id.ll_btn);
        if (closeable) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        // One-button mode hides the whole ok/cancel row and shows only the single button.
        // Otherwise the single button is hidden and the row shows both buttons.
        if (oneButton) {
            ll_container.setVisibility(View.GONE);
            tv_one.setVisibility(View.VISIBLE);
        } else {
            ll_container.setVisibility(View.VISIBLE);
            tv_one.setVisibility(View.GONE);
        }
        // Null or empty title, content and single-button label all show as empty text; the ok and
        // cancel labels instead fall back to fixed default words.
        tv_title.setText(TextUtils.isEmpty(title) ? "" : title);
        tv_content.setText(TextUtils.isEmpty(content) ? "" : content);
        tv_one.setText(TextUtils.isEmpty(oneButtonTitle) ? "" : oneButtonTitle);
        tv_ok.setText(TextUtils.isEmpty(okButtonTitle) ? "确定" : okButtonTitle);
        okButtonTitle = TextUtils.isEmpty(okButtonTitle) ? "确定" : okButtonTitle;
        // A resource id of 0 means "use the default": a filled selector with white text. A custom
        // background switches the text to the normal text colour; the cancel button below applies
        // the opposite pairing.
        if (okBtnresId == 0) {
            tv_ok.setBackgroundResource(R.drawable.login_btn_selector);
            tv_ok.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tv_ok.setBackgroundResource(okBtnresId);
            tv_ok.setTextColor(mContext.getResources().getColor(R.color.text_color));
        }
        tv_cancel.setText(TextUtils.isEmpty(cancelButtonTitle) ? "取消" : cancelButtonTitle);
        cancelButtonTitle = TextUtils.isEmpty(cancelButtonTitle) ? "取消" : cancelButtonTitle;
        if (cacelresId == 0) {
            tv_cancel.setBackgroundResource(R.drawable.login_btn_white_selector);
            tv_cancel.setTextColor(mContext.getResources().getColor(R.color.text_color));
        } else {
            tv_cancel.setBackgroundResource(cacelresId);
            tv_cancel.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        // Only the close icon dismisses the dialog by itself. The three button handlers just pass
        // the dialog to their callback, so the dialog stays open unless that callback dismisses
        // it, and a null callback makes the button do nothing.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oneCallback != null) {
                    oneCallback.onAction(alert);
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCallback != null) {
                    cancelCallback.onAction(alert);
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okCallback != null) {
                    okCallback.onAction(alert);
                }
            }
        });
        return alert;
    }


    /**
     * Two-button dialog with no close icon, an empty single-button label, default button
     * backgrounds and no single-button callback.
     */
    public static Dialog showAlertDialog(Activity context, boolean cancelable, String title, String content, String okButtonTitle, String cancelButtonTitle,
                                         DialogCallback okCallback, DialogCallback cancelCallback) {
        return showFullAlertDialog(context, cancelable, false, false, title, content, "", okButtonTitle, cancelButtonTitle,
                0, 0, okCallback, cancelCallback, null);
    }


    /**
     * Receives the dialog that was clicked, so the handler can dismiss it or read from it.
     */
    public interface DialogCallback {

        void onAction(Dialog alert);
    }
}
