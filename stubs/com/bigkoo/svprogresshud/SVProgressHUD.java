// Stand-in for com.bigkoo:svprogresshud 1.0.x (static API): a progress HUD laid over the given activity's content.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    /** None lets touches through to the activity; Clear blocks them behind a transparent mask. */
    public enum SVProgressHUDMaskType { None, Clear }

    private static final String TAG = "SVProgressHUD";

    public static void show(Context context) {
        showWithStatus(context, null, SVProgressHUDMaskType.None);
    }

    public static void showWithMaskType(Context context, SVProgressHUDMaskType maskType) {
        showWithStatus(context, null, maskType);
    }

    public static void showWithStatus(Context context, String status) {
        showWithStatus(context, status, SVProgressHUDMaskType.None);
    }

    public static void showWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
        ViewGroup root = root(context);
        if (root == null) {
            return;
        }
        FrameLayout hud = (FrameLayout) root.findViewWithTag(TAG);
        if (hud == null) {
            hud = new FrameLayout(context);
            hud.setTag(TAG);
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * density);
            box.setBackground(bg);
            box.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setTextColor(Color.WHITE);
            text.setGravity(Gravity.CENTER);
            box.addView(text);
            hud.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The HUD appears at once, with no fade-in animation, unlike the library's entry.
            root.addView(hud, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        hud.bringToFront();
        // A clickable full-screen layer swallows every touch; a non-clickable one passes them on.
        hud.setClickable(maskType != SVProgressHUDMaskType.None);
        TextView text = (TextView) ((ViewGroup) hud.getChildAt(0)).getChildAt(1);
        text.setText(status);
        text.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
    }

    public static boolean isShowing(Context context) {
        ViewGroup root = root(context);
        return root != null && root.findViewWithTag(TAG) != null;
    }

    public static void dismiss(Context context) {
        ViewGroup root = root(context);
        View hud = root == null ? null : root.findViewWithTag(TAG);
        if (hud != null) {
            // The HUD is taken off at once, while the library first plays a fade-out animation.
            root.removeView(hud);
        }
    }

    private static ViewGroup root(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        return (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
