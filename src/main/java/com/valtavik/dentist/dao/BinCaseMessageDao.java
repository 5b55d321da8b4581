/*
 * Gives ORM access to BinCaseMessageModel rows keyed by Integer, with only the behaviour inherited
 * from OrmDao.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.BinCaseMessageModel;

/***
 * bin 病例消息内容
 */
public class BinCaseMessageDao extends OrmDao<BinCaseMessageModel, Integer> {
    public BinCaseMessageDao(Context context, Class<BinCaseMessageModel> entityClass) {
        super(context, entityClass);
    }
}
