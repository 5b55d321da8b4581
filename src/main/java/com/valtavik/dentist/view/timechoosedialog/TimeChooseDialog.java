/*
 * Shows a bottom popup with four linked wheels (start hour, start minute, end hour, end minute)
 * for picking a morning or afternoon time range, and reports the choice as "HH:mm" strings plus a
 * length in minutes. initData builds the item lists for the chosen half of the day. show inflates
 * the layout, creates the wheels in bindViews and fills them in populateWheels, whose listeners
 * copy each selection into shared text and index fields. On OK, onClick reads those fields, checks
 * that the end is later than the start and calls the registered OnTimeChosenListener.
 * selectTimeTexts can preset the index fields, and the wheels use them the next time show fills
 * them.
 */
package com.valtavik.dentist.view.timechoosedialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.dentist.R;

import cn.qqtheme.framework.util.LogUtils;
import cn.qqtheme.framework.util.ScreenUtils;
import valtavik.beizhi.lib.tools.WindowAlphaUtil;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;

/**
 * Acts as its own click listener for the OK and cancel buttons. Each show builds a fresh popup and
 * fresh wheels, but the index and text fields carry over, so a reopened dialog starts from the
 * last selection.
 */
public class TimeChooseDialog implements OnClickListener {
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;
    private TextView okView;
    private TextView cancelView;
    private TextView titleView;

    private LinearLayout mainLayout;
    private LinearLayout contentLayout;

    /**
     * May be null; OK then does nothing and the popup stays open.
     */
    protected OnTimeChosenListener timeChosenListener;

    private int previousStartHourIndex = -1;
    private int previousStartMinuteIndex = -1;
    private boolean hasPreviousSelection = false;

    protected int textSize = 17;
    protected int normalTextColor = 0xFFBBBBBB;
    protected int selectedTextColor = 0xFF0288CE;
    protected boolean lineVisible = true;
    protected int lineColor = 0xFF83CDE6;
    protected int wheelOffset = 1;

    /**
     * Each hour list has a parallel list of minute rows: startMinuteItems.get(i) holds the minutes
     * offered under startHourItems.get(i). The two lists must keep the same length because the
     * listeners index one with the other's position.
     */
    protected ArrayList<String> startHourItems = new ArrayList<String>();
    protected ArrayList<ArrayList<String>> startMinuteItems = new ArrayList<ArrayList<String>>();
    protected ArrayList<String> endHourItems = new ArrayList<String>();
    protected ArrayList<ArrayList<String>> endMinuteItems = new ArrayList<ArrayList<String>>();

    /**
     * Labels currently selected on each wheel, such as "9时" and "30分". onClick parses them back
     * into numbers, so they must keep a number followed by the 时 or 分 suffix.
     */
    protected String startHourText = "7时";
    protected String startMinuteText = "00分";
    protected String endHourText = "7时";
    protected String endMinuteText = "00分";

    /**
     * Index 1 is the first real hour, because index 0 of each hour list is a placeholder entry.
     */
    protected int startHourIndex = 1;
    protected int startMinuteIndex = 0;
    protected int endHourIndex = 1;
    protected int endMinuteIndex = 0;

    private PopupWindow popupWindow;
    private boolean isMorning = true;
    private String periodLabel;
    private boolean resetOnShow = false;

    Activity activity;

    private int screenWidth;
    private int screenHeight;
    protected int screenWidthPixels;

    /**
     * isMorning picks which hour range initData builds and which title label bindViews shows.
     */
    public TimeChooseDialog(Activity activity, boolean isMorning) {
        this.activity = activity;
        this.isMorning = isMorning;
        this.periodLabel = isMorning ? "上午" : "下午";
        
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        this.screenHeight = wm.getDefaultDisplay().getHeight();
        this.screenWidthPixels = ScreenUtils.displayMetrics(activity).widthPixels;
        // The resource colours replace the field defaults for the selected text and divider line
        // before any wheel is created.
        this.selectedTextColor = activity.getResources().getColor(R.color.text_color);
        this.lineColor = activity.getResources().getColor(R.color.activity_background_base);
        initData();
    }

    /**
     * Rebuilds all four item lists and resets the selection to the first real hour. It is called
     * from the constructor, so calling it again discards any earlier choice or preset.
     */
    public void initData() {
        // The last end hour only allows the full hour
        ArrayList<String> defaultMinutes = new ArrayList<>();
        defaultMinutes.add("00分");

        if (isMorning) {
            startHourItems = new ArrayList<>();
            // The "不选择" placeholder at index 0 gets a minute row holding one empty string, so its
            // minute wheel shows a blank.
            startHourItems.add("不选择");
            startHourItems.add("7时");
            startHourItems.add("8时");
            startHourItems.add("9时");
            startHourItems.add("10时");
            startHourItems.add("11时");

            // One list instance is added for every real hour, so all those rows share the same
            // "00分"/"30分" entries.
            ArrayList<String> minutes = new ArrayList<>();
            minutes.add("00分");
            minutes.add("30分");

            ArrayList<String> emptyMinutes = new ArrayList<>();
            emptyMinutes.add("");

            startMinuteItems = new ArrayList<ArrayList<String>>();
            for (int i = 0; i < startHourItems.size(); i++) {
                if (i == 0) {
                    startMinuteItems.add(emptyMinutes);
                } else {
                    startMinuteItems.add(minutes);
                }
            }

            endHourItems = new ArrayList<>();
            // End index 0 is an empty label that pairs with the start placeholder, so both wheels
            // can rest on index 0 together. The end list runs one hour past the last start hour,
            // so a start at 11时 can still end at 12时.
            endHourItems.add("");
            endHourItems.add("7时");
            endHourItems.add("8时");
            endHourItems.add("9时");
            endHourItems.add("10时");
            endHourItems.add("11时");
            endHourItems.add("12时");

            ArrayList<String> endMinutesList = new ArrayList<>();
            endMinutesList.add("00分");
            endMinutesList.add("30分");

            ArrayList<String> emptyEndMinutes = new ArrayList<>();
            emptyEndMinutes.add("");

            endMinuteItems = new ArrayList<>();
            for (int i = 0; i < endHourItems.size(); i++) {
                if (i == 0) {
                    endMinuteItems.add(emptyEndMinutes);
                } else if (i == endHourItems.size() - 1) {
                    endMinuteItems.add(defaultMinutes);
                } else {
                    endMinuteItems.add(endMinutesList);
                }
            }

            // The texts and indices must match: index 1 is "7时" and minute index 0 is "00分".
            startHourText = "7时";
            startMinuteText = "00分";
            endHourText = "7时";
            endMinuteText = "00分";
            startHourIndex = 1;
            startMinuteIndex = 0;
            endHourIndex = 1;
            endMinuteIndex = 0;
        } else {
            // Afternoon starts run from 12时 to 19时, and ends run from 12时 to 20时.
            startHourItems = new ArrayList<>();
            startHourItems.add("不选择");
            startHourItems.add("12时");
            startHourItems.add("13时");
            startHourItems.add("14时");
            startHourItems.add("15时");
            startHourItems.add("16时");
            startHourItems.add("17时");
            startHourItems.add("18时");
            startHourItems.add("19时");

            ArrayList<String> minutes = new ArrayList<>();
            minutes.add("00分");
            minutes.add("30分");

            ArrayList<String> emptyMinutes = new ArrayList<>();
            emptyMinutes.add("");

            startMinuteItems = new ArrayList<ArrayList<String>>();
            for (int i = 0; i < startHourItems.size(); i++) {
                if (i == 0) {
                    startMinuteItems.add(emptyMinutes);
                } else {
                    startMinuteItems.add(minutes);
                }
            }

            endHourItems = new ArrayList<>();
            endHourItems.add("");
            endHourItems.add("12时");
            endHourItems.add("13时");
            endHourItems.add("14时");
            endHourItems.add("15时");
            endHourItems.add("16时");
            endHourItems.add("17时");
            endHourItems.add("18时");
            endHourItems.add("19时");
            endHourItems.add("20时");

            ArrayList<String> endMinutesList = new ArrayList<>();
            endMinutesList.add("00分");
            endMinutesList.add("30分");

            ArrayList<String> emptyEndMinutes = new ArrayList<>();
            emptyEndMinutes.add("");

            endMinuteItems = new ArrayList<>();
            for (int i = 0; i < endHourItems.size(); i++) {
                if (i == 0) {
                    endMinuteItems.add(emptyEndMinutes);
                } else if (i == endHourItems.size() - 1) {
                    endMinuteItems.add(defaultMinutes);
                } else {
                    endMinuteItems.add(endMinutesList);
                }
            }

            // Index 1 of the afternoon lists is "12时", so the texts match the indices set below.
            startHourText = "12时";
            startMinuteText = "00分";
            endHourText = "12时";
            endMinuteText = "00分";
            startHourIndex = 1;
            startMinuteIndex = 0;
            endHourIndex = 1;
            endMinuteIndex = 0;
        }
    }

    public void show(View parent) {
        View popupView = View.inflate(activity, R.layout.choose_start_end_time, null);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Passing true makes the popup focusable. setOutsideTouchable with a background drawable
        // lets an outside touch close it.
        popupWindow = new PopupWindow(popupView, width, height, true);

        // bindViews must run first because populateWheels uses the wheel fields it creates.
        bindViews(popupView);
        setupWheels();

        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Dim the activity behind the popup
        WindowAlphaUtil.setAlpha(0.4F, activity);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        popupWindow.setOnDismissListener(new WindowAlphaResetListener());
    }

    /**
     * Every dismissal path (OK, cancel, outside touch, back) goes through here, so the dim set in
     * show is always undone.
     */
    class WindowAlphaResetListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            WindowAlphaUtil.setAlpha(1.0F, activity);
        }
    }

    /**
     * Adds four new wheels to the inflated content layout. show calls it with a freshly inflated
     * view each time, so the wheels never pile up in one layout.
     */
    public void bindViews(View rootView) {
        okView = (TextView) rootView.findViewById(R.id.tv_ok);
        cancelView = (TextView) rootView.findViewById(R.id.tv_cacel);
        titleView = (TextView) rootView.findViewById(R.id.tv_choose_title);

        mainLayout = (LinearLayout) rootView.findViewById(R.id.rl_main);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);

        startHourWheel = new WheelView(activity);
        // Each wheel gets a quarter of the screen width, for example 1080 / 4 = 270 pixels, so the
        // four wheels fill one row.
        int wheelWidth = screenWidthPixels / 4;
        startHourWheel.setLayoutParams(new LinearLayout.LayoutParams(wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        startHourWheel.setTextSize(textSize);
        startHourWheel.setTextColor(normalTextColor, selectedTextColor);
        startHourWheel.setLineVisible(lineVisible);
        startHourWheel.setLineColor(lineColor);
        startHourWheel.setOffset(wheelOffset);
        // The addView order sets the on-screen order from left to right: start hour, start minute,
        // end hour, end minute.
        contentLayout.addView(startHourWheel);

        startMinuteWheel = new WheelView(activity);
        startMinuteWheel.setLayoutParams(new LinearLayout.LayoutParams(wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        startMinuteWheel.setTextSize(textSize);
        startMinuteWheel.setTextColor(normalTextColor, selectedTextColor);
        startMinuteWheel.setLineVisible(lineVisible);
        startMinuteWheel.setLineColor(lineColor);
        startMinuteWheel.setOffset(wheelOffset);
        contentLayout.addView(startMinuteWheel);

        endHourWheel = new WheelView(activity);
        endHourWheel.setLayoutParams(new LinearLayout.LayoutParams(wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        endHourWheel.setTextSize(textSize);
        endHourWheel.setTextColor(normalTextColor, selectedTextColor);
        endHourWheel.setLineVisible(lineVisible);
        endHourWheel.setLineColor(lineColor);
        endHourWheel.setOffset(wheelOffset);
        contentLayout.addView(endHourWheel);

        endMinuteWheel = new WheelView(activity);
        endMinuteWheel.setLayoutParams(new LinearLayout.LayoutParams(wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        endMinuteWheel.setTextSize(textSize);
        endMinuteWheel.setTextColor(normalTextColor, selectedTextColor);
        endMinuteWheel.setLineVisible(lineVisible);
        endMinuteWheel.setLineColor(lineColor);
        endMinuteWheel.setOffset(wheelOffset);
        contentLayout.addView(endMinuteWheel);

        titleView.setText(periodLabel);

        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Fills the wheels without marking a reset. show uses it after bindViews.
     */
    public void setupWheels() {
        populateWheels(false);
    }

    /**
     * Loads each wheel from the stored indices and then attaches the listeners that keep the
     * fields and the dependent wheels in step. The start-hour listener drives the other three
     * wheels.
     */
    public void populateWheels(boolean isReset) {
        resetOnShow = isReset;

        startHourWheel.setItems(startHourItems, startHourIndex);
        startHourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUser, int index, String item) {
                startHourText = item;
                startHourIndex = index;

                // Choosing the placeholder pushes the end wheels back to index 0, so start and end
                // are both blank.
                if (index == 0) {
                    endHourIndex = 0;
                    endMinuteIndex = 0;
                    // On a user scroll the minute wheel jumps to its first entry. Otherwise it
                    // keeps the stored index, which matters when a preset is shown.
                    startMinuteWheel.setItems(startMinuteItems.get(startHourIndex), isUser ? 0 : startMinuteIndex);
                    endHourWheel.setItems(endHourItems, endHourIndex);
                    endMinuteWheel.setItems(endMinuteItems.get(endHourIndex), isUser ? 0 : endMinuteIndex);
                }

                // A user scroll onto the first real hour resets the end to that same hour at
                // "00分", giving a valid default end once the user picks a later minute or hour.
                if (isUser && index == 1) {
                    endHourIndex = 1;
                    endMinuteIndex = 0;
                    startMinuteWheel.setItems(startMinuteItems.get(startHourIndex), isUser ? 0 : startMinuteIndex);
                    endHourWheel.setItems(endHourItems, endHourIndex);
                    endMinuteWheel.setItems(endMinuteItems.get(endHourIndex), isUser ? 0 : endMinuteIndex);
                }

                // A user scroll onto a later hour reloads the start minutes from that hour's row,
                // so leaving "不选择" brings the minutes back.
                if (isUser && index > 1) {
                    startMinuteWheel.setItems(startMinuteItems.get(startHourIndex), startMinuteIndex);
                }
            }
        });

        startMinuteWheel.setItems(startMinuteItems.get(startHourIndex), startMinuteIndex);
        startMinuteWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUser, int index, String item) {
                startMinuteText = item;
                startMinuteIndex = index;
            }
        });

        endHourWheel.setItems(endHourItems, endHourIndex);
        endHourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUser, int index, String item) {
                endHourText = item;
                endHourIndex = index;

                // A user scroll on the end hour reloads the end minutes at the first entry. Moving
                // onto the last hour therefore shows only "00分".
                if (isUser) {
                    endMinuteWheel.setItems(endMinuteItems.get(endHourIndex), isUser ? 0 : endHourIndex);
                }
            }
        });

        endMinuteWheel.setItems(endMinuteItems.get(endHourIndex), endMinuteIndex);
        endMinuteWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean isUser, int index, String item) {
                endMinuteText = item;
                endMinuteIndex = index;
            }
        });
    }

    public interface OnTimeChosenListener {
        /**
         * startTime and endTime are "HH:mm" strings, or both "不选择" with a duration of 0. The four
         * raw wheel labels are passed as well, so a caller can preset them later through
         * selectTimeTexts.
         */
        void onTimeChosen(String startTime, String endTime, int durationMinutes,
                          String startHourText, String startMinuteText, String endHourText, String endMinuteText);
    }

    @Override
    public void onClick(View v) {
        // Only the OK branch reads the wheel fields. Cancel just closes the popup, and the dismiss
        // listener undoes the dimming.
        switch (v.getId()) {
            case R.id.tv_ok:
                if (timeChosenListener != null) {
                    // A placeholder start is reported as no choice rather than rejected, and the
                    // popup closes without parsing anything.
                    if ("不选择".equals(startHourText)) {
                        timeChosenListener.onTimeChosen("不选择", "不选择", 0,
                                startHourText, startMinuteText, endHourText, endMinuteText);
                        popupWindow.dismiss();
                        break;
                    }

                    if ("不选择".equals(endHourText)) {
                        timeChosenListener.onTimeChosen("不选择", "不选择", 0,
                                startHourText, startMinuteText, endHourText, endMinuteText);
                        popupWindow.dismiss();
                        break;
                    }

                    // This catches a real start hour paired with the blank end entry at index 0,
                    // which the user can reach by scrolling the end wheel.
                    if (TextUtils.isEmpty(startHourText) || TextUtils.isEmpty(startMinuteText) ||
                            TextUtils.isEmpty(endHourText) || TextUtils.isEmpty(endMinuteText)) {
                        ToastUtil.show(activity, "请先选择时间");
                        break;
                    }

                    // The number comes from the text before the suffix, for example
                    // "9时".split("时")[0] gives "9", which parses to 9.
                    int startHour = Integer.parseInt(startHourText.split("时")[0]);
                    LogUtils.debug("time1===", startHour+"");
                    int startMinute = Integer.parseInt(startMinuteText.split("分")[0]);
                    LogUtils.debug("time2===", startMinute+"");
                    int endHour = Integer.parseInt(endHourText.split("时")[0]);
                    LogUtils.debug("time3===", endHour+"");
                    int endMinute = Integer.parseInt(endMinuteText.split("分")[0]);
                    LogUtils.debug("time4===", endMinute+"");

                    // The end must be strictly later. Start 10时 30分 with end 10时 30分 gives
                    // hourDiff 0 and a minute difference of 0, so it is rejected.
                    int hourDiff = endHour - startHour;
                    if (hourDiff < 0) {
                        Toast.makeText(activity, "结束时间需大于开始时间", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (hourDiff == 0 && (endMinute - startMinute) <= 0) {
                        Toast.makeText(activity, "结束时间需大于开始时间", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // For example, 9:30 to 11:00 gives 2 * 60 + (0 - 30) = 90 minutes.
                    int durationInMinutes = hourDiff * 60 + (endMinute - startMinute);
                    String formattedStart = formatTime(startHour, startMinute);
                    String formattedEnd = formatTime(endHour, endMinute);
                    LogUtils.debug("starttime===", formattedStart);
                    LogUtils.debug("endttime===", formattedEnd);
                    timeChosenListener.onTimeChosen(
                            formattedStart, formattedEnd, durationInMinutes,
                            startHourText, startMinuteText, endHourText, endMinuteText);
                    popupWindow.dismiss();
                }
                // This is also reached when no listener is set, which leaves the popup open.
                break;
            case R.id.tv_cacel:
                // popupWindow exists only after show, so cancel is guarded against a click before
                // that.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Pads only hours 7, 8 and 9 to two digits; every other hour is printed as is, which covers
     * the 10 to 20 range offered here. For example, (9, 30) gives "09:30".
     */
    public String formatTime(int hour, int minute) {
        String hourStr;
        String minuteStr;

        switch (hour) {
            case 7:
                hourStr = "07";
                break;
            case 8:
                hourStr = "08";
                break;
            case 9:
                hourStr = "09";
                break;
            default:
                hourStr = hour + "";
                break;
        }

        // Minute 0 becomes "00", and 30 prints as "30", the only other minute the wheels offer.
        switch (minute) {
            case 0:
                minuteStr = "00";
                break;
            default:
                minuteStr = minute + "";
                break;
        }

        return hourStr + ":" + minuteStr;
    }

    /**
     * Presets the selection from wheel labels, such as those passed back through onTimeChosen. It
     * only updates the fields, which the wheels pick up on the next show. For each wheel the first
     * item containing the argument wins; if none matches, that index and text stay unchanged.
     */
    public void selectTimeTexts(String startHour, String startMinute, String endHour, String endMinute) {
        for (int i = 0; i < startHourItems.size(); i++) {
            String item = startHourItems.get(i);
            if (item.contains(startHour)) {
                startHourIndex = i;
                this.startHourText = startHour;
                LogUtils.debug("init select first text: " + item);
                break;
            }
        }

        // The minute search uses the row of the hour just found, or the earlier startHourIndex if
        // no hour matched.
        ArrayList<String> minutes = startMinuteItems.get(startHourIndex);
        for (int i = 0; i < minutes.size(); i++) {
            String item = minutes.get(i);
            if (item.contains(startMinute)) {
                startMinuteIndex = i;
                this.startMinuteText = startMinute;
                LogUtils.debug("init select second text: " + item);
                break;
            }
        }

        for (int i = 0; i < endHourItems.size(); i++) {
            String item = endHourItems.get(i);
            if (item.contains(endHour)) {
                endHourIndex = i;
                this.endHourText = endHour;
                LogUtils.debug("init select third text: " + item);
                break;
            }
        }

        // As with the start, the end minute row depends on the end hour found above. For the last
        // end hour this row holds only "00分".
        ArrayList<String> endMinutes = endMinuteItems.get(endHourIndex);
        for (int i = 0; i < endMinutes.size(); i++) {
            String item = endMinutes.get(i);
            if (item.contains(endMinute)) {
                endMinuteIndex = i;
                this.endMinuteText = endMinute;
                LogUtils.debug("init select four text: " + item);
                break;
            }
        }

        LogUtils.debug(String.format("init select index: %s-%s-%s-%s", startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex));
    }

    /**
     * Must be set before OK is pressed. Otherwise OK neither reports the choice nor closes the
     * popup.
     */
    public void setOnTimeChosenListener(OnTimeChosenListener listener) {
        this.timeChosenListener = listener;
    }
}
