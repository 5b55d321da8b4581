/*
 * Gives ORM access to BinCaseModel rows keyed by Integer, with only the behaviour inherited from
 * OrmDao.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.BinCaseModel;

/***
 * 我的病例  bin
 */
public class BinCaseDao extends OrmDao<BinCaseModel, Integer> {
    public BinCaseDao(Context context, Class<BinCaseModel> entityClass) {
        super(context, entityClass);
    }
}
