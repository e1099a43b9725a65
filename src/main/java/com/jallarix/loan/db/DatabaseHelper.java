/*
 * Wraps one afinal FinalDb database named jallarix_loan_database at schema version 2 and forwards
 * find, save and delete calls to it. The helper registers itself as the DbUpdateListener. An
 * upgrade from version 1 therefore runs onUpgrade, which adds a userid column to the Message table
 * and fills rows that lack one with the current user's id. tableExists guards that ALTER by
 * counting matching entries in sqlite_master, and it caches a positive answer on the TableInfo.
 */
package com.jallarix.loan.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jallarix.loan.callbacks.ProfileManager;
import com.jallarix.loan.model.profile.Message;
import com.jallarix.loan.util.Logger;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;

/**
 * 操作数据库
 */
public class DatabaseHelper implements FinalDb.DbUpdateListener {

    /**
     * Built on the first getInstance call; later calls ignore the Context they pass.
     */
    private static DatabaseHelper instance;
    private FinalDb finalDb;

    private DatabaseHelper(Context context) {
        // Passing this as the listener lets FinalDb call onUpgrade when an older schema version is
        // found.
        this.finalDb = FinalDb.create(context, "jallarix_loan_database", false, 2, this);
    }

    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }

        return instance;
    }

    private boolean tableExists(android.database.sqlite.SQLiteDatabase db, TableInfo table) {
        // A table confirmed once skips the sqlite_master query on later checks.
        if (table.isCheckDatabese()) {
            return true;
        } else {
            Cursor cursor = null;

            try {
                cursor = db.rawQuery("SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name ='" + table.getTableName() + "' ", null);
                if (cursor != null && cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    // Only a positive count is cached; a missing table is queried again next time.
                    if (count > 0) {
                        table.setCheckDatabese(true);
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }
        }
    }

    public <T> T findOne(Object fieldName, Class<T> clazz) {
        return finalDb.findById(fieldName, clazz);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy, String queryBy) {
        return finalDb.findAllByWhere(clazz, orderBy, queryBy);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade from version 1 changes anything; any other old version leaves the schema
        // as it is.
        if (oldVersion == 1) {
            final TableInfo table = TableInfo.get(Message.class);

            if (tableExists(db, table)) {
                String sql = "ALTER TABLE " + table.getTableName() + " ADD COLUMN userid TEXT";
                db.execSQL(sql);

                Logger.debug("数据库表升级完成.....");

                // Reads the current user id through a ProfileManager built with a null argument;
                // if the id is empty, the new column stays null.
                String userId = new ProfileManager(null).getUserId();

                if (!TextUtils.isEmpty(userId)) {
                    // Only rows whose userid is still null are filled, so rows that already have a
                    // value keep it.
                    sql = "UPDATE " + table.getTableName() + " SET userid=? where userid is null";

                    db.execSQL(sql, new Object[]{userId});
                    Logger.debug("数据库升级完成.....");
                }
            }
        }
    }

    public void save(Object entity) {
        finalDb.save(entity);
    }

    public void delete(Object entity) {
        finalDb.delete(entity);
    }

}
