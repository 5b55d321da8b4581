/*
 * Keeps a day's appointment entries split into morning and afternoon lists. replaceByDate removes
 * the rows for a date and saves the am and pm entries, each tagged with its half of the day.
 * queryAmPm reads the rows for a date and sorts them back into two lists by that tag.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.CalendarDataModel;
import com.valtavik.dentist.model.CalendarSubscribModel;

import valtavik.beizhi.lib.tools.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/***
 * 预约详情信息查询操作
 */
public class CalendarSubscribDao extends OrmDao<CalendarSubscribModel, Integer> {
    public CalendarSubscribDao(Context context, Class<CalendarSubscribModel> entityClass) {
        super(context, entityClass);
    }

    /***
     * date 表示内容点击标签
     * @param date
     * @param ws
     */
    public void replaceByDate(String date, CalendarDataModel ws) {
        try {
            // The date argument is used only for the delete; saved entries keep their own date
            // field, so queryAmPm finds them only when that field matches. The tag is written into
            // the caller's own objects before each save.
            delete(new String[]{"date"}, new String[]{date});
            if (ws != null && ws.getAm() != null && ws.getAm().size() > 0) {
                for (int i = 0; i < ws.getAm().size(); i++) {
                    ws.getAm().get(i).setTag("am");

                    save(ws.getAm().get(i));
                }
            }
            if (ws != null && ws.getPm() != null && ws.getPm().size() > 0) {
                for (int i = 0; i < ws.getPm().size(); i++) {
                    ws.getPm().get(i).setTag("pm");

                    save(ws.getPm().get(i));
                }
            }
        } catch (SQLException e) {
            // A failing save ends the loops, and rows already saved stay in the table.
            e.printStackTrace();
        }
    }

    /***
     * 查询上下午信息
     *
     * @param date
     * @return
     */
    public CalendarDataModel queryAmPm(String date) {
        Logger.log("queryAmPm_date===" + date);
        CalendarDataModel dataModel = new CalendarDataModel();
        List<CalendarSubscribModel> model;
        List<CalendarSubscribModel> am = new ArrayList<CalendarSubscribModel>();
        List<CalendarSubscribModel> pm = new ArrayList<CalendarSubscribModel>();
        try {
            model = query("date", date);
            if (model != null) {
                Logger.log("queryAmPm_all===" + model.toString());
                for (int i = 0; i < model.size(); i++) {
                    // Rows with any other tag are left out; for example, tags am, pm, am give two
                    // morning entries and one afternoon entry.
                    if ("am".equals(model.get(i).getTag())) {
                        am.add(model.get(i));
                    } else if ("pm".equals(model.get(i).getTag())) {
                        pm.add(model.get(i));
                    }
                }
                dataModel.setAm(am);
                dataModel.setPm(pm);
                return dataModel;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached after an error; the returned model then has no lists set by this method.
        return dataModel;
    }
}
