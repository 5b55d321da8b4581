/*
 * Gives ORM access to SubscribMessageListModel rows keyed by Integer, with only the behaviour
 * inherited from OrmDao.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.SubscribMessageListModel;

/**
 * 消息列表
 */
public class SubscribMessageListDao extends OrmDao<SubscribMessageListModel, Integer> {
    public SubscribMessageListDao(Context context, Class<SubscribMessageListModel> entityClass) {
        super(context, entityClass);
    }
}
