/*
 * Stand-in for afinal's FinalDb under its obfuscated name (net.tsz.afinal.a, written a_2): the same store
 * as FinalDb, with a database version and an upgrade listener.
 */
package net.tsz.afinal;

import android.content.Context;

import java.util.List;

public class a_2 extends FinalDb {

    a_2(Context context, String dbName, int dbVersion, c_2 listener) {
        super(context, dbName, dbVersion, listener);
    }

    /** create(context, dbName, isDebug, dbVersion, updateListener) */
    public static a_2 a(Context context, String dbName, boolean isDebug, int dbVersion, c_2 listener) {
        return new a_2(context, dbName, dbVersion, listener);
    }

    /** findById */
    public <T> T a(Object id, Class<T> clazz) {
        return findById(id, clazz);
    }

    /** findAllByWhere(clazz, strWhere, orderBy) */
    public <T> List<T> a(Class<T> clazz, String strWhere, String orderBy) {
        return findAllByWhere(clazz, strWhere, orderBy);
    }

    /** save */
    public void a(Object entity) {
        save(entity);
    }
}
