/*
 * Backs a calendar grid: the constructor fills the cell array from a DayGenerator and takes its
 * today position as the initial selection. getView draws each cell from that array and the
 * selection state. setEventDays marks cells whose date matches an event. Both setSelectedIndex and
 * setEventDays call notifyDataSetChanged so the grid redraws.
 */
package com.valtavik.dentist.view.calendar.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtavik.dentist.R;
import com.valtavik.dentist.view.calendar.calendar.bean.EventBean;
import com.valtavik.dentist.view.calendar.calendar.date.CalendarDay;
import com.valtavik.dentist.view.calendar.calendar.date.DateFormatter;
import com.valtavik.dentist.view.calendar.calendar.date.DayGenerator;
import valtavik.beizhi.lib.tools.Logger;

import java.util.Calendar;
import java.util.List;

public class CalendarAdapter2 extends BaseAdapter {
	/**
	 * One CalendarDay per grid cell, in display order; the constructor replaces this array with
	 * the generator's result.
	 */
	private CalendarDay days[] = new CalendarDay[42];// CalendarDay数组
	private CalendarDay selectedDay;
	private int selectedDayPosition;
	private DayGenerator dayGenerator = new DayGenerator();
	private Context context; // 上下文
	private Resources resources = null;
	/**
	 * Position of the highlighted cell; -1 until the constructor copies in the generator's today
	 * position.
	 */
	private int selectedIndex = -1;// 选中的条目

	public CalendarAdapter2(Context context, int year, int month, int isCurrMonth) {
		this.context = context;
		resources = context.getResources();
		days = dayGenerator.generate(month, isCurrMonth, year);
		selectedIndex = dayGenerator.todayPosition;
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public CalendarDay getSelectedDay() {
		return selectedDay;
	}

	/**
	 * selectedIndex must lie inside the array; at -1 this throws ArrayIndexOutOfBoundsException.
	 */
	public CalendarDay getCurrentDay() {
		return days[selectedIndex];
	}

	public int getSelectedDayPosition() {
		return selectedDayPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_view, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		CalendarDay day = days[position];

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day.getDate());
		vh.dayText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

		// A background of 0 counts as unset, so the cell falls back to the transparency colour
		// before it is applied to the point view.
		if (day.getBackgroundRes() == 0) {
			day.setBackgroundRes(R.color.transparency);
		}
		if (day.getDayState() == 0) {
			// selectedDay and selectedDayPosition are set only once, from the first dayState-0
			// cell that is rendered, and are never changed afterwards.
			if (selectedDay == null) {
				selectedDay = day;
				selectedDayPosition = position;
			}
			// If selectedIndex is 0, the first dayState-0 cell rendered takes the selection. The
			// flag stops later cells from moving it again.
			if (selectedIndex == 0 && !initialSelectionDone) {// 默认选中了当前日期，则更新选中的位置为当前日期的position
				selectedIndex = position;
				initialSelectionDone = true;
			}
			vh.dayText.setTextColor(resources.getColor(R.color.text_color));
		} else {
			vh.dayText.setTextColor(resources.getColor(R.color.tab_button_text_color));
		}

		vh.pointView.setBackgroundResource(day.getBackgroundRes());

		// Highlighting needs selectedDay, so a grid with no dayState-0 cell rendered shows no
		// selection.
		if (null != selectedDay && selectedIndex == position) {
			vh.contentLayout.setBackgroundResource(R.drawable.calendar_item_bg);
			vh.dayText.setTextColor(context.getResources().getColor(R.color.text_color));
			vh.pointView.setVisibility(View.INVISIBLE);
			// A cell that is both at selectedIndex and marked selected gets the today-select
			// background with white text.
			if (day.isSelected()) {
				vh.contentLayout.setBackgroundResource(R.drawable.calendar_item_today_select);
				vh.dayText.setTextColor(context.getResources().getColor(R.color.white));
			}
		} else {
			if (day.isSelected()) {
				vh.dayText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
				vh.contentLayout.setBackgroundResource(R.drawable.calendar_item_nomal);
				if (day.hasEvent()) {
					vh.pointView.setVisibility(View.VISIBLE);
				} else {
					vh.pointView.setVisibility(View.INVISIBLE);
				}

			} else {
				vh.contentLayout.setBackgroundColor(resources.getColor(android.R.color.transparent));
				if (day.hasEvent()) {
					vh.pointView.setVisibility(View.VISIBLE);
				} else {
					vh.pointView.setVisibility(View.INVISIBLE);
				}
			}
		}
		return convertView;
	}

	public void setSelectedIndex(int selected) {
		selectedIndex = selected;
		notifyDataSetChanged();
	}

	public void setEventDays(List<EventBean> days) {
		// A null or empty list returns without clearing earlier marks and without redrawing.
		if (null == days || days.size() <= 0)
			return;
		// Each cell is reset to the default point drawable, then compared as a "yyyy-MM-dd" string
		// against every event. The cost is cells times events. When several events match one date,
		// the last one's state wins.
		for (CalendarDay day : this.days) {
			day.setBackgroundRes(R.drawable.calendar_point_item_nomal);
			String date = DateFormatter.formatDate(day.getDate(), "yyyy-MM-dd");
			for (int i = 0; i < days.size(); i++) {
				if (days.get(i).getDayTime().equals(date)) {
					Logger.log("setDateList-formatDate===" + date);
					day.setHasEvent(true);
					// The event's state is used directly as a drawable resource id.
					day.setBackgroundRes(days.get(i).getState());
				}
			}
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView dayText;
		RelativeLayout contentLayout;
		ImageView pointView;

		public ViewHolder(View view) {
			dayText = (TextView) view.findViewById(R.id.tx_date);
			pointView = (ImageView) view.findViewById(R.id.imv_point);
			contentLayout = (RelativeLayout) view.findViewById(R.id.ll_content);
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Keeps the selectedIndex == 0 takeover in getView to a single time for this adapter.
	 */
	boolean initialSelectionDone = false;
}
