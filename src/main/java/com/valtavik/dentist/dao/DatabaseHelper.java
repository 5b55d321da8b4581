/*
 * Opens the app's ORMLite SQLite database, one file per phone number stored in SharedPrefs, and
 * builds the DAOs that OrmDao subclasses use. getInstance hands out one shared helper. close
 * releases it and clears the instance, so the next getInstance opens the file for whatever phone
 * number is stored at that time. onCreate makes all eleven tables, onUpgrade handles a schema
 * version upgrade, and getDao reuses a DAO cached by DaoManager or creates one.
 */
package com.valtavik.dentist.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valtavik.dentist.model.BinCaseMessageModel;
import com.valtavik.dentist.model.BinCaseModel;
import com.valtavik.dentist.model.CalendarStringModel;
import com.valtavik.dentist.model.CalendarSubscribModel;
import com.valtavik.dentist.model.DoctCalendarModel;
import com.valtavik.dentist.model.DoctorModel;
import com.valtavik.dentist.model.DoctorProjectModel;
import com.valtavik.dentist.model.InforProveModel;
import com.valtavik.dentist.model.SubscribMessageListModel;
import com.valtavik.dentist.model.SubscribMessageModel;
import com.valtavik.dentist.model.SubscribModel;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import valtavik.beizhi.lib.prefs.SharedPrefs;
import valtavik.beizhi.lib.tools.Logger;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private Context appContext;
    /**
     * Written by getInstance under a lock but read outside it; volatile makes the fully built
     * helper visible to other threads.
     */
    private static volatile DatabaseHelper instance;

    public DatabaseHelper(Context context) {
        // The file name joins a fixed prefix, the stored phone number and .db; for example, number
        // 123 gives beizhi_dotor123.db. The isEmpty check makes a missing number add nothing
        // instead of the text null. 5 is the schema version compared with the file's.
        super(
                context,
                "beizhi_dotor" + (TextUtils.isEmpty(SharedPrefs.getString(context, "phone_number")) ? "" : SharedPrefs.getString(context, "phone_number"))
                        + ".db",
                null, 5);
        Logger.log("DatabaseHelper__phone==" + SharedPrefs.getString(context, "phone_number"));
        appContext = context;
    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // The first failing createTable ends the rest of the list; the error is printed and not
        // passed on.
        try {
            TableUtils.createTable(connectionSource, DoctorProjectModel.class);
            TableUtils.createTable(connectionSource, SubscribModel.class);
            TableUtils.createTable(connectionSource, DoctCalendarModel.class);
            TableUtils.createTable(connectionSource, CalendarSubscribModel.class);
            TableUtils.createTable(connectionSource, DoctorModel.class);
            TableUtils.createTable(connectionSource, InforProveModel.class);
            TableUtils.createTable(connectionSource, BinCaseModel.class);
            TableUtils.createTable(connectionSource, BinCaseMessageModel.class);
            TableUtils.createTable(connectionSource, SubscribMessageModel.class);
            TableUtils.createTable(connectionSource, SubscribMessageListModel.class);
            TableUtils.createTable(connectionSource, CalendarStringModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // On any version change, only the DoctorProjectModel and SubscribModel tables are
            // dropped; the others are kept, made here only when missing, and onCreate then makes
            // the two again.
            TableUtils.dropTable(connectionSource, DoctorProjectModel.class, true);
            TableUtils.dropTable(connectionSource, SubscribModel.class, true);
            TableUtils.createTableIfNotExists(connectionSource, DoctCalendarModel.class);
            TableUtils.createTableIfNotExists(connectionSource, CalendarSubscribModel.class);
            TableUtils.createTableIfNotExists(connectionSource, DoctorModel.class);
            TableUtils.createTableIfNotExists(connectionSource, InforProveModel.class);
            TableUtils.createTableIfNotExists(connectionSource, BinCaseModel.class);
            TableUtils.createTableIfNotExists(connectionSource, BinCaseMessageModel.class);
            TableUtils.createTableIfNotExists(connectionSource, SubscribMessageModel.class);
            TableUtils.createTableIfNotExists(connectionSource, SubscribMessageListModel.class);
            TableUtils.createTableIfNotExists(connectionSource, CalendarStringModel.class);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /***
     * 单例获取该 Helper
     *
     * @param context
     * @return
     */
    public static DatabaseHelper getInstance(Context context) {
        // Double-checked locking: the outer test skips the lock once a helper exists, and the
        // inner test stops two threads that both saw null from each building one. Only the context
        // of the call that builds the helper is used; later calls' contexts are ignored.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }
        return instance;
    }


    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // DaoManager caches DAOs per connection source and class, so repeated calls return the
        // same DAO.
        Dao<T, ?> dao = DaoManager.lookupDao(connectionSource, clazz);
        if (dao == null) {
            // When no DAO is cached, table settings are read from the class's annotations. If that
            // yields none, DaoManager builds the DAO from the class directly.
            DatabaseTableConfig<T> config = DatabaseTableConfigUtil
                    .fromClass(connectionSource, clazz);
            if (config == null) {
                dao = DaoManager.createDao(connectionSource, clazz);
            } else {
                dao = DaoManager.createDao(connectionSource, config);
            }
        }
        // Unchecked cast: the caller's declared DAO type has to match the DAO that DaoManager
        // built.
        return (D) dao;
    }

    @Override
    public void close() {
        // The helper is released through OpenHelperManager and the instance is cleared before the
        // database closes, so the next getInstance builds a new helper.
        if (instance != null) {
            OpenHelperManager.releaseHelper();
            instance = null;
        }
        super.close();
    }


}
