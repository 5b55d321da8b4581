/*
 * Gives ORM access to InforProveModel rows keyed by Integer, with only the behaviour inherited
 * from OrmDao.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.InforProveModel;

/***
 * 我的资质信息
 */
public class InforProveDao extends OrmDao<InforProveModel, Integer> {
    public InforProveDao(Context context, Class<InforProveModel> entityClass) {
        super(context, entityClass);
    }

}
