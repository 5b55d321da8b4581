/*
 * Connects the shared BaseDao operations to this app's database. Each instance takes the singleton
 * DatabaseHelper when it is built, asks it for the entity's DAO the first time getDao is called,
 * and then keeps that DAO.
 */
package com.valtavik.dentist.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import valtavik.beizhi.lib.db.BaseDao;

import java.sql.SQLException;

public class OrmDao<T,ID> extends BaseDao<T, ID> {

    private Dao<T, ID> dao;
    private DatabaseHelper helper;
    private Class<T> entityClass;

    public OrmDao(Context context, Class<T> entityClass) {
        this.entityClass = entityClass;
        this.helper = DatabaseHelper.getInstance(context);
    }

    @Override
    public Dao<T, ID> getDao() throws SQLException {
        if (dao == null) {
            dao = helper.getDao(entityClass);
        }
        return dao;
    }
}
