/*
 * Stores DoctCalendarModel lists grouped under a tag. replaceByTag swaps out the group, and
 * queryByTag reads it back.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.DoctCalendarModel;

import valtavik.beizhi.lib.tools.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/***
 * 日历信息查询操作
 */
public class DoctCalendarDao extends OrmDao<DoctCalendarModel, Integer> {

    public DoctCalendarDao(Context context, Class<DoctCalendarModel> entityClass) {
        super(context, entityClass);
    }

    /***
     *  根据 tag 来创建信息
     * @param tag
     * @param ws
     */
    public void replaceByTag(String tag, List<DoctCalendarModel> ws) {
        try {
            // The old group is deleted before the new list is saved. If the delete fails nothing
            // is saved, and errors are only printed.
            delete(new String[]{"tag"}, new String[]{tag});
            save(ws);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DoctCalendarModel> queryByTag(String tag) {
        List<DoctCalendarModel> qureOldPoint = new ArrayList<DoctCalendarModel>();
        try {
            qureOldPoint = query("tag", tag);
            // A null from the query gives null, but an error gives the empty list made above, so
            // callers can receive either.
            if (qureOldPoint == null) {
                return null;
            }
            Logger.log("qureOldPoint===" + qureOldPoint.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return qureOldPoint;
    }
}
