/*
 * Stores CalendarStringModel rows, looked up by date string. replaceByDate swaps out the rows for
 * a date, and queryByDate reads the first one back.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.CalendarStringModel;

import java.sql.SQLException;
import java.util.List;

/***
 * 日历日期文字标记操作
 */
public class CalendarStringDao extends OrmDao<CalendarStringModel, Integer> {

    public CalendarStringDao(Context context, Class<CalendarStringModel> entityClass) {
        super(context, entityClass);
    }

    /***
     * 根据 日期 来重新建标识
     *
     * @param daty
     * @param calendarStringModel
     */
    public void replaceByDate(String daty, CalendarStringModel calendarStringModel) {
        try {
            // The delete runs before the save, so a failing delete skips the save. Errors are
            // printed and not passed on.
            delete(new String[]{"date"}, new String[]{daty});
            save(calendarStringModel);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /***
     * 查询指定时间字符串
     *
     * @param date
     * @return
     */
    public CalendarStringModel queryByDate(String date) {
        List<CalendarStringModel> model;
        try {
            model = query("date", date);
            if (model != null && model.size() > 0) {
                // When several rows share the date, only the first is returned; no match or an
                // error gives null.
                return model.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }
}
