/*
 * Builds and shows a styled alert dialog from alertdialog_view, with either one button or an
 * ok/cancel pair, an optional close icon and a callback per button. createDialog does all the
 * work, and the four show* helpers call it with fixed flags and empty texts so that its defaults
 * apply. Each button runs its callback, if there is one, and then dismisses the dialog. The close
 * icon only dismisses. The window is sized after show(): it takes 80% of the display width, and
 * its height wraps the content.
 */
package com.valtavik.dentist.view;

import android.app.Activity;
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

import valtavik.beizhi.lib.tools.Logger;

/**
 * 自定义Dialog提示
 */
public class AlertDialogs2 {

    //点击回调接口
    public interface ClickCallback {

        /**
         * Shared by every button. The dialog is still showing while it runs, because dismiss() is
         * called only after it returns.
         */
        void onConfirm();

    }

    //创建Dialog
    public static Dialog createDialog(Activity activity, boolean closeable, boolean single, String title, String message,
                                      String one, String ok, String cancel, int okBack, int cancelBack,
                                      final ClickCallback okCallback, final ClickCallback cancelCallback,
                                      final ClickCallback oneCallback) {
        // Builds, shows and returns the dialog. closeable shows the close icon, and single picks the
        // one-button row over the ok/cancel pair. okBack and cancelBack are drawable ids, where 0
        // means the default look. message must not be null, since its length is read below.
        final Dialog dialog = new Dialog(activity, R.style.alertDialogView);

        // Inflated with no parent, so the root view's own layout params are dropped; the window
        // size is set on the dialog's attributes further down instead.
        View diagView = LayoutInflater.from(activity).inflate(R.layout.alertdialog_view, null);
        ImageView close = (ImageView) diagView.findViewById(R.id.iv_close);
        TextView titleView = (TextView) diagView.findViewById(R.id.tv_title);
        TextView messageView = (TextView) diagView.findViewById(R.id.tv_content);
        TextView oneBtn = (TextView) diagView.findViewById(R.id.tv_one);
        TextView okBtn = (TextView) diagView.findViewById(R.id.tv_ok);
        TextView cancelBtn = (TextView) diagView.findViewById(R.id.tv_cacel);
        LinearLayout ll_btn = (LinearLayout) diagView.findViewById(R.id.ll_btn);
        LinearLayout ll_one = (LinearLayout) diagView.findViewById(R.id.ll_one);

        if (closeable) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }

        //显示哪种按钮模式
        if (single) {
            // In single mode only the tv_one button can be reached, so only oneCallback can fire
            // and okCallback and cancelCallback are ignored; the pair mode ignores oneCallback.
            ll_btn.setVisibility(View.GONE);
            ll_one.setVisibility(View.VISIBLE);
        } else {
            ll_btn.setVisibility(View.VISIBLE);
            ll_one.setVisibility(View.GONE);
        }

        //标题，消息内容
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        messageView.setText(TextUtils.isEmpty(message) ? "" : message);
        // Unlike ok and cancel, the single button has no default text, so an empty one leaves it
        // unlabeled.
        oneBtn.setText(TextUtils.isEmpty(one) ? "" : one);

        //确认按钮或单一按钮
        okBtn.setText(TextUtils.isEmpty(ok) ? "确定" : ok);
        // With okBack 0 the button gets login_btn_selector with white text. Any other value is
        // used as a drawable id and switches the text to text_color, so a custom background should
        // suit that darker text.
        if (okBack == 0) {
            okBtn.setBackgroundResource(R.drawable.login_btn_selector);
            okBtn.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            okBtn.setBackgroundResource(okBack);
            okBtn.setTextColor(activity.getResources().getColor(R.color.text_color));
        }

        //取消按钮
        cancelBtn.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);
        // The cancel button mirrors this the other way round: 0 gives login_btn_white_selector
        // with text_color, and a custom drawable gets white text.
        if (cancelBack == 0) {
            cancelBtn.setBackgroundResource(R.drawable.login_btn_white_selector);
            cancelBtn.setTextColor(activity.getResources().getColor(R.color.text_color));
        } else {
            cancelBtn.setBackgroundResource(cancelBack);
            cancelBtn.setTextColor(activity.getResources().getColor(R.color.white));
        }
        // None of the three callbacks runs on close.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first and dismiss second, so a callback that reads this dialog
                // or opens another one does so while this one is still up.
                if (oneCallback != null) {
                    oneCallback.onConfirm();
                }
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCallback != null) {
                    cancelCallback.onConfirm();
                }
                dialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okCallback != null) {
                    okCallback.onConfirm();
                }
                dialog.dismiss();
            }
        });


        // Outside taps do not close the dialog. The back key can still cancel it under the Dialog
        // default, and, like the close icon, it then calls no callback.
        dialog.setCanceledOnTouchOutside(false);

        // The content view is set before show() so that the first frame already has the layout.
        dialog.setContentView(diagView);
        dialog.show();
        //获取屏幕宽高
        Display d = activity.getWindowManager().getDefaultDisplay();
        // The attributes are read after show() and written back by setAttributes, which resizes
        // the window that is already showing.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        //设置宽高
        if (single) {
            p.height = (int) (d.getHeight() * 0.25);
        } else {
            p.height = (int) (d.getHeight() * 0.25);
        }
        // For example, a display 1080 pixels wide gives a dialog 864 pixels wide.
        p.width = (int) (d.getWidth() * 0.80);
        Logger.log("message.length===" + message.length());
        if (message.length() > 20) {
            p.height = (int) (d.getHeight() * 0.3);
        }
        // This is the height that is applied, so the dialog fits its content.
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        return dialog;
    }

    /**
     * 显示单一按钮对话框
     *
     * @param title    标题
     * @param message  消息内容
     * @param ok       确认按钮
     */

    public static Dialog showConfirmDialog(Activity activity, String title, String message, String ok, ClickCallback oneCallback) {
        // The ok argument becomes the single button's label through the one parameter, and
        // oneCallback is its only callback.
        return createDialog(activity, false, true, title, message, ok, "", "", 0, 0, null, null, oneCallback);
    }


    /**
     * 显示操作按钮对话框
     *
     * @param title    标题
     * @param message  消息内容
     * @param ok       确认按钮
     * @param cancel   取消按钮
     */

    public static Dialog showTwoButtonDialog(Activity activity, String title, String message, String ok, String cancel,
                                             final ClickCallback okCallback, final ClickCallback cancelCallback) {
        // Both button texts fall back to 确定 and 取消 when empty, and either callback may be null, in
        // which case that button only dismisses.
        return createDialog(activity, false, false, title, message, "", ok, cancel, 0, 0, okCallback, cancelCallback, null);
    }

    /**
     * 显示操作对话框，确认按钮回调
     */
    public static Dialog showCancelDialog(Activity activity, String title, String message, String ok, String cancel, final ClickCallback okCallback) {
        // Same as showTwoButtonDialog but with no cancel callback, so the cancel button only
        // dismisses.
        return createDialog(activity, false, false, title, message, "", ok, cancel, 0, 0, okCallback, null, null);
    }

    /**
     * 显示自定义按钮背景的对话框
     *
     * @param title      标题
     * @param message    消息内容
     * @param okBack     确认按钮的背景样式
     * @param cancelBack 取消按钮的背景样式
     * @param okCallback 确认按钮的回调
     */

    public static Dialog showStyledDialog(Activity activity, String title, String message,   int okBack, int cancelBack, final ClickCallback okCallback) {
        // The empty texts make the buttons read 确定 and 取消. okBack and cancelBack are drawable ids,
        // or 0 for the default look.
        return createDialog(activity, false, false, title, message, "", "", "", okBack, cancelBack, okCallback, null, null);
    }


}
