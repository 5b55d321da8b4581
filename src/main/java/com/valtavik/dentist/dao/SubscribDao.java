/*
 * Reads appointment rows from the SubscribModel table and filters them by date in memory.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.SubscribModel;

import valtavik.beizhi.lib.tools.DateUtils;
import valtavik.beizhi.lib.tools.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/***
 * 预约日历 ，数据库操作
 */
public class SubscribDao extends OrmDao<SubscribModel, Integer> {
    public SubscribDao(Context context, Class<SubscribModel> entityClass) {
        super(context, entityClass);
    }

    public List<SubscribModel> querySubscribAfter(long time) {
        List<SubscribModel> models = new ArrayList<SubscribModel>();
        List<SubscribModel> qureMoreSubscrib;
        try {
            qureMoreSubscrib = queryAll();
            if (qureMoreSubscrib != null && qureMoreSubscrib.size() > 0) {
                Logger.log("qureMoreSubscrib===" + qureMoreSubscrib.toString());
                for (int i = 0; i < qureMoreSubscrib.size(); i++) {
                    // Each date is parsed with the yyyy-MM-dd pattern and kept only when its
                    // instant is strictly after time, so a row whose parsed date equals time is
                    // dropped. All rows are loaded first, so the cost grows with the table.
                    if (DateUtils.parseDate(qureMoreSubscrib.get(i).getDate(), "yyyy-MM-dd").getTime() > time) {
                        models.add(qureMoreSubscrib.get(i));
                    }
                }
            } else {
                models = new ArrayList<SubscribModel>();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The returned list is never null; it is empty when the table is empty.
        return models;
    }
}
