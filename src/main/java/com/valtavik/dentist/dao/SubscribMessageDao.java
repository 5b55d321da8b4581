/*
 * Gives ORM access to SubscribMessageModel rows keyed by Integer, with only the behaviour
 * inherited from OrmDao.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.SubscribMessageModel;

/**
 * 消息列表
 */
public class SubscribMessageDao extends OrmDao<SubscribMessageModel, Integer> {
    public SubscribMessageDao(Context context, Class<SubscribMessageModel> entityClass) {
        super(context, entityClass);
    }
}
