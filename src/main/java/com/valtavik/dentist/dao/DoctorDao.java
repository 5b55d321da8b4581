/*
 * Gives ORM access to DoctorModel rows keyed by Integer through OrmDao, adding nothing of its own.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.valtavik.dentist.model.DoctorModel;

/***
 * 我的医生信息
 */
public class DoctorDao extends OrmDao<DoctorModel, Integer> {
    public DoctorDao(Context context, Class<DoctorModel> entityClass) {
        super(context, entityClass);
    }
}
