/*
 * Generic table helper. The subclass supplies the OrmLite Dao, and each method builds a save,
 * query or delete from it and returns OrmLite's changed-row count or result list. Every column
 * value is wrapped in a SelectArg so that it is bound as a parameter, and any SQLException from
 * the Dao passes straight to the caller.
 */
package valtavik.beizhi.lib.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * Table access through the OrmLite Dao the subclass supplies. Column values go in as arguments.
 */
public abstract class BaseDao<T, ID> {

    public abstract Dao<T, ID> getDao() throws SQLException;

    /** Inserts or updates one row; returns the rows changed. */
    public int save(T item) throws SQLException {
        return getDao().createOrUpdate(item).getNumLinesChanged();
    }

    public int save(List<T> items) throws SQLException {
        // Items are saved one at a time with no transaction, so a failure part-way leaves the
        // earlier items saved and throws without returning a count.
        int changed = 0;
        for (T item : items) {
            changed += save(item);
        }
        return changed;
    }

    /** Deletes the rows where each column equals the value at the same index. */
    public int delete(String[] columns, String[] values) throws SQLException {
        DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
        Where<T, ID> where = builder.where();
        // values must be at least as long as columns, and the conditions are joined with AND; for
        // example, columns {"a","b"} with values {"1","2"} deletes the rows where a = 1 and b = 2.
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                where.and();
            }
            where.eq(columns[i], new SelectArg(values[i]));
        }
        return builder.delete();
    }

    public int delete(String column, Object value) throws SQLException {
        DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
        builder.where().eq(column, new SelectArg(value));
        return builder.delete();
    }

    public int deleteAll() throws SQLException {
        // There is no where clause, so every row of the table is deleted.
        return getDao().deleteBuilder().delete();
    }

    public List<T> query(String column, Object value) throws SQLException {
        return getDao().queryBuilder().where().eq(column, new SelectArg(value)).query();
    }

    public List<T> queryAll() throws SQLException {
        return getDao().queryForAll();
    }
}
