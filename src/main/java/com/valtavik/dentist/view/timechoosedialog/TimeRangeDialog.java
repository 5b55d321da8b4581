/*
 * Shows a bottom popup with four wheels for picking a start and end time of day and reports the
 * chosen range to a listener. initData builds the hour lists and a minute list for each hour
 * index; the index and text fields then hold the current pick from one popup to the next. show
 * inflates the layout, builds the wheels in initViews and loads them from those fields in
 * setupWheels, whose listeners keep the dependent wheels in step. The OK handler parses the texts
 * back to numbers, checks that the end is later than the start and passes formatted times and the
 * duration in minutes to the listener.
 */
package com.valtavik.dentist.view.timechoosedialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavik.dentist.R;

import cn.qqtheme.framework.util.LogUtils;
import cn.qqtheme.framework.util.ScreenUtils;
import valtavik.beizhi.lib.tools.WindowUtil;
import valtavik.beizhi.lib.tools.ToastUtil;

import java.util.ArrayList;

public class TimeRangeDialog implements View.OnClickListener {
    private TextView okView;
    private TextView cancelView;
    private TextView titleView;
    private LinearLayout mainLayout;
    private LinearLayout contentLayout;

    private int pendingStartHourIndex = -1;
    private int pendingStartMinuteIndex = -1;
    private boolean pendingInitialized = false;


    /**
     * Style values applied to every wheel in initViews; the constructor replaces the selected text
     * color and line color with app resource colors.
     */
    protected int textSize = 17;

    protected int unselectedTextColor = 0xffbbbbbb;

    protected int selectedTextColor = 0xff0288ce;

    protected boolean lineVisible = true;

    protected int lineColor = 0xff83cde6;

    protected int offset = 1;
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;
    private PopupWindow popupWindow;

    /**
     * startMinuteLists.get(i) is the minute list shown when startHourList.get(i) is selected, so
     * both lists must keep the same length; the end lists pair the same way.
     */
    protected ArrayList<String> startHourList = new ArrayList<>();
    protected ArrayList<ArrayList<String>> startMinuteLists = new ArrayList<>();


    protected ArrayList<String> endHourList = new ArrayList<>();
    protected ArrayList<ArrayList<String>> endMinuteLists = new ArrayList<>();

    /**
     * Texts of the current pick that onClick parses; set by initData, the wheel listeners and
     * setDefaultSelection.
     */
    protected String startHour = "7时";
    protected String startMinute = "00分";
    protected String endHour = "7时";
    protected String endMinute = "00分";

    /**
     * Indexes of the current pick into the lists above; hour index 1 is 7时 and minute index 0 is
     * 00分. They survive dismissal, so the next show restores them.
     */
    protected int startHourIndex = 1;
    protected int startMinuteIndex = 0;
    protected int endHourIndex = 1;
    protected int endMinuteIndex = 0;

    Activity activity;
    private String title;
    private int windowWidth;
    private int windowHeight;
    private boolean wheelsReloading = false;
    protected int displayWidth;

    public TimeRangeDialog(Activity activity) {
        this.activity = activity;
        this.title = "选择开放时段";
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        windowWidth = wm.getDefaultDisplay().getWidth();
        windowHeight = wm.getDefaultDisplay().getHeight();
        // Each wheel gets a quarter of this width in initViews.
        displayWidth = ScreenUtils.displayMetrics(activity).widthPixels;
        selectedTextColor = activity.getResources().getColor(R.color.text_color);
        lineColor = activity.getResources().getColor(R.color.activity_background_base);
        // Lists must exist before show or setDefaultSelection reads them by index.
        initData();
    }

    /**
     * 生成开始、结束的时与分数据（7时至22时，分钟步长5）
     */
    public void initData() {
        // Sole minute entry for the last end hour, 22时, so a range can end at 22:00 but not later.
        ArrayList<String> fullHourMinutes = new ArrayList<>();
        fullHourMinutes.add("00分");

        // Twelve entries, 00分 to 55分; this one list instance is shared by every regular hour row.
        ArrayList<String> stepMinutes = new ArrayList<>();
        fillMinutes(stepMinutes);
        // Single blank entry used for the 不选择 start row and the blank end row.
        ArrayList<String> blankMinutes = new ArrayList<>();
        blankMinutes.add("");

        startHourList = new ArrayList<>();
        // Index 0 means no range; 7时 to 21时 follow at indexes 1 to 15.
        startHourList.add("不选择");
        fillHours(startHourList);
        startMinuteLists = new ArrayList<>();
        for (int i = 0; i < startHourList.size(); i++) {
            if (i == 0) {
                startMinuteLists.add(blankMinutes);
            } else {
                startMinuteLists.add(stepMinutes);
            }
        }

        endHourList = new ArrayList<>();
        // The blank index 0 keeps end hours aligned with start hours, so index 1 is 7时 in both
        // lists; with 22时 appended last the list has 17 entries.
        endHourList.add("");
        fillHours(endHourList);
        endHourList.add("22时");
        endMinuteLists = new ArrayList<>();
        for (int i = 0; i < endHourList.size(); i++) {
            if (i == 0) {
                endMinuteLists.add(blankMinutes);
            } else if (i == endHourList.size() - 1) {
                endMinuteLists.add(fullHourMinutes);
            } else {
                endMinuteLists.add(stepMinutes);
            }
        }


        // Resets both ends to 7时00分, which matches hour index 1 and minute index 0.
        startHour = "7时";
        startMinute = "00分";
        endHour = "7时";
        endMinute = "00分";

        startHourIndex = 1;
        startMinuteIndex = 0;
        endHourIndex = 1;
        endMinuteIndex = 0;
    }

    public void fillHours(ArrayList<String> list) {
        // Adds 7时 through 21时, fifteen entries; 22时 is not included.
        for (int i = 7; i < 22; i++) {
            list.add(i + "时");
        }
    }

    public void fillMinutes(ArrayList<String> list) {
        for (int i = 0; i < 60; i += 5) {
            // Pads single-digit minutes, so 0 becomes 00分 and 5 becomes 05分.
            if(i<10){
                list.add("0" + i + "分");
            }else{
                list.add(i + "分");
            }

        }
    }


    public void show(View parent) {
        // A new view tree and new wheels are made on every call; only the index and text fields
        // carry the previous pick over.
        View contentView = View.inflate(activity, R.layout.choose_start_end_time, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //  初始化PopupWindow
        initViews(contentView);

        //重用上次的选择结果
        resetWheels();
        //动画
        popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // 设置可获得焦点
        popupWindow.setFocusable(true);
        // 设置弹窗区域之外可点击
        popupWindow.setOutsideTouchable(true);
        // A background drawable is what lets PopupWindow handle outside touches and the back key
        // for dismissal on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //背景半透明
        WindowUtil.setBackgroundAlpha(0.4f, activity);
        //弹窗显示时，保持输入框可见
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置弹窗位置
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new DismissRestoreListener());
    }

    /**
     * Looks up the layout's views and builds the wheels in the order start hour, start minute, end
     * hour, end minute, each a quarter of displayWidth wide with the shared style fields. show
     * must call this before resetWheels, which uses the wheel fields.
     */
    public void initViews(View mMenuView) {
        okView = (TextView) mMenuView.findViewById(R.id.tv_ok);
        cancelView = (TextView) mMenuView.findViewById(R.id.tv_cacel);
        titleView = (TextView) mMenuView.findViewById(R.id.tv_choose_title);
        mainLayout = (LinearLayout) mMenuView.findViewById(R.id.rl_main);
        contentLayout = (LinearLayout) mMenuView.findViewById(R.id.ll_content);

        startHourWheel = new WheelView(activity);
        startHourWheel.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        startHourWheel.setTextSize(textSize);
        startHourWheel.setTextColor(unselectedTextColor, selectedTextColor);
        startHourWheel.setLineVisible(lineVisible);
        startHourWheel.setLineColor(lineColor);
        startHourWheel.setOffset(offset);
        contentLayout.addView(startHourWheel);

        startMinuteWheel = new WheelView(activity);
        startMinuteWheel.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        startMinuteWheel.setTextSize(textSize);
        startMinuteWheel.setTextColor(unselectedTextColor, selectedTextColor);
        startMinuteWheel.setLineVisible(lineVisible);
        startMinuteWheel.setLineColor(lineColor);
        startMinuteWheel.setOffset(offset);
        contentLayout.addView(startMinuteWheel);

        endHourWheel = new WheelView(activity);
        endHourWheel.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        endHourWheel.setTextSize(textSize);
        endHourWheel.setTextColor(unselectedTextColor, selectedTextColor);
        endHourWheel.setLineVisible(lineVisible);
        endHourWheel.setLineColor(lineColor);
        endHourWheel.setOffset(offset);
        contentLayout.addView(endHourWheel);

        endMinuteWheel = new WheelView(activity);
        endMinuteWheel.setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        endMinuteWheel.setTextSize(textSize);
        endMinuteWheel.setTextColor(unselectedTextColor, selectedTextColor);
        endMinuteWheel.setLineVisible(lineVisible);
        endMinuteWheel.setLineColor(lineColor);
        endMinuteWheel.setOffset(offset);
        contentLayout.addView(endMinuteWheel);


        titleView.setText(title);

        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    class DismissRestoreListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Undoes the 0.4 dimming that show applies.
            WindowUtil.setBackgroundAlpha(1.0f, activity);
        }
    }

    /**
     * Dialog滚轮复位，重刷数据
     */
    public void resetWheels() {
        this.setupWheels(false);
    }

    /**
     * Loads each wheel from its list at the stored index and attaches listeners that write each
     * selection back into the text and index fields. Minute wheels load the row for the current
     * hour index, so the hour indexes must be in range before this runs.
     */
    public void setupWheels(boolean needFulfillSeconds) {
        wheelsReloading = needFulfillSeconds;
        startHourWheel.setItems(startHourList, startHourIndex);
        startHourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean fromUser, int position, String value) {
                startHour = value;
                startHourIndex = position;
                // Choosing 不选择 moves the start minutes, end hour and end minutes to their blank
                // rows.
                if (position == 0) {
                    endHourIndex = 0;
                    endMinuteIndex = 0;
                    startMinuteWheel.setItems(startMinuteLists.get(startHourIndex), fromUser ? 0 : startMinuteIndex);
                    endHourWheel.setItems(endHourList, endHourIndex);
                    endMinuteWheel.setItems(endMinuteLists.get(endHourIndex), fromUser ? 0 : endMinuteIndex);
                }
                // A user pick of 7时 resets the end hour to 7时 and moves both minute wheels to
                // their first item.
                if (fromUser && position == 1) {

                    endHourIndex = 1;
                    endMinuteIndex = 0;
                    startMinuteWheel.setItems(startMinuteLists.get(startHourIndex), fromUser ? 0 : startMinuteIndex);
                    endHourWheel.setItems(endHourList, endHourIndex);
                    endMinuteWheel.setItems(endMinuteLists.get(endHourIndex), fromUser ? 0 : endMinuteIndex);
                }
                // A user pick of a later hour reloads the start minutes from that hour's row, so
                // leaving "不选择" brings the minutes back.
                if (fromUser && position > 1) {
                    startMinuteWheel.setItems(startMinuteLists.get(startHourIndex), startMinuteIndex);
                }
            }
        });

        startMinuteWheel.setItems(startMinuteLists.get(startHourIndex), startMinuteIndex);
        startMinuteWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean fromUser, int position, String value) {
                startMinute = value;
                startMinuteIndex = position;
            }
        });

        endHourWheel.setItems(endHourList, endHourIndex);
        endHourWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean fromUser, int position, String value) {
                endHour = value;
                endHourIndex = position;

                // A user-chosen end hour reloads its minute row at index 0; for example 22时, index
                // 16, leaves only 00分.
                if (fromUser) {
                    endMinuteWheel.setItems(endMinuteLists.get(endHourIndex), fromUser ? 0 : endHourIndex);
                }
            }
        });

        endMinuteWheel.setItems(endMinuteLists.get(endHourIndex), endMinuteIndex);
        endMinuteWheel.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(boolean fromUser, int position, String value) {
                endMinute = value;
                endMinuteIndex = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // With no listener set, OK does nothing and the popup stays open.
                if (listener != null) {
                    // A start of 不选择 reports 不选择 for both times and a duration of 0 without
                    // parsing anything.
                    if ("不选择".equals(startHour)) {
                        listener.onTimeSelected("不选择", "不选择", 0, startHour, startMinute, endHour, endMinute);
                        popupWindow.dismiss();
                        return;

                    }
                    if ("不选择".equals(endHour)) {
                        listener.onTimeSelected("不选择", "不选择", 0, startHour, startMinute, endHour, endMinute);
                        popupWindow.dismiss();
                        return;

                    }

                    // Choosing the blank end row leaves endHour empty, which falls to the else
                    // branch and asks the user to pick a time.
                    if (!TextUtils.isEmpty(startHour) && !TextUtils.isEmpty(startMinute) && !TextUtils.isEmpty(endHour) && !TextUtils.isEmpty(endMinute)) {
                        // The text before the unit is parsed, so 9时 gives 9 and 05分 gives 5.
                        int startHourValue = Integer.parseInt(startHour.split("时")[0]);

                        LogUtils.debug("time1===", startHourValue + "");

                        int startMinuteValue = Integer.parseInt(startMinute.split("分")[0]);

                        LogUtils.debug("time2===", startMinuteValue + "");

                        int endHourValue = Integer.parseInt(endHour.split("时")[0]);

                        LogUtils.debug("time3===", endHourValue + "");

                        int endMinuteValue = Integer.parseInt(endMinute.split("分")[0]);

                        LogUtils.debug("time4===", endMinuteValue + "");

                        // The end must be strictly later, so equal times are rejected too; the
                        // toast shows and the popup stays open.
                        if (endHourValue - startHourValue < 0) {
                            Toast.makeText(activity, "结束时间需大于开始时间", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (endHourValue - startHourValue == 0) {
                            if (endMinuteValue - startMinuteValue <= 0) {
                                Toast.makeText(activity, "结束时间需大于开始时间", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // Minutes from start to end; a negative minute part is offset by the
                        // hours, e.g. 7:50 to 9:10 gives 2*60 + (10-50) = 80.
                        int duration = (endHourValue - startHourValue) * 60 + (endMinuteValue - startMinuteValue);

                        String start = formatTime(startHourValue, startMinuteValue);
                        String end = formatTime(endHourValue, endMinuteValue);

                        LogUtils.debug("starttime===", formatTime(startHourValue, startMinuteValue));
                        LogUtils.debug("endttime===", formatTime(endHourValue, endMinuteValue));

                        listener.onTimeSelected(start, end, duration, startHour, startMinute, endHour, endMinute);
                    } else {
                        ToastUtil.show(this.activity, "请先选择时间");
                        return;
                    }

                    // Reached only after a valid range has been reported.
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_cacel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Returns an empty string for null or empty input, prefixes 0 to a single character and
     * returns longer input unchanged.
     */
    public String padTwoDigits(String num) {
        String output = "";
        if (!TextUtils.isEmpty(num)) {
            if (num.length() == 1) {
                output = "0" + num;
            } else {
                output = num;
            }
        }
        return output;
    }

    /**
     * Builds HH:mm text, e.g. (7, 5) gives 07:05.
     */
    public String formatTime(int hour, int minute) {
        String minuteData = "" + minute;
        minuteData = padTwoDigits(minuteData);
        String hourData = "" + hour;
        hourData = padTwoDigits(hourData);
        return hourData + ":" + minuteData;
    }

    /**
     * Each text is matched with contains and the first item holding it wins; with no match the
     * previous index and text stay. Hours are matched before minutes because each minute list
     * comes from the row of the newly chosen hour. Call this before show so that resetWheels loads
     * the new indexes.
     */
    public void setDefaultSelection(String startHourText, String startMinuteText, String endHourText, String endMinuteText) {
        for (int i = 0; i < startHourList.size(); i++) {
            String itemText = startHourList.get(i);
            if (itemText.contains(startHourText)) {
                startHourIndex = i;
                startHour = startHourText;
                LogUtils.debug("init select first text: " + itemText);
                break;
            }
        }

        ArrayList<String> startMinutes = startMinuteLists.get(startHourIndex);
        for (int i = 0; i < startMinutes.size(); i++) {
            String itemText = startMinutes.get(i);
            if (itemText.contains(startMinuteText)) {
                startMinuteIndex = i;
                startMinute = startMinuteText;
                LogUtils.debug("init select second text: " + itemText);
                break;
            }
        }
        for (int i = 0; i < endHourList.size(); i++) {
            String itemText = endHourList.get(i);
            if (itemText.contains(endHourText)) {
                endHourIndex = i;
                endHour = endHourText;
                LogUtils.debug("init select third text: " + itemText);
                break;
            }
        }

        ArrayList<String> endMinutes = endMinuteLists.get(endHourIndex);
        for (int i = 0; i < endMinutes.size(); i++) {
            String itemText = endMinutes.get(i);
            if (itemText.contains(endMinuteText)) {
                endMinuteIndex = i;
                endMinute = endMinuteText;
                LogUtils.debug("init select four text: " + itemText);
                break;
            }
        }

        LogUtils.debug(String.format("init select index: %s-%s-%s-%s", startHourIndex, startMinuteIndex, endHourIndex, endMinuteIndex));
    }


    /**
     * Receives the result from onClick; while it is null, OK has no effect.
     */
    protected OnTimeSelectListener listener;

    public void setListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {

        /**
         * start and end are HH:mm text or 不选择, duration is in minutes, and the last four are the
         * raw wheel texts.
         */
        void onTimeSelected(String start, String end, int duration, String startHour, String startMinute, String endHour, String endMinute);

    }

}
