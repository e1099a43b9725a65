/* Stand-in for afinal's FinalDb.DbUpdateListener (obfuscated net.tsz.afinal.c, written c_2): told when the database's version rises. */
package net.tsz.afinal;

import android.database.sqlite.SQLiteDatabase;

public interface c_2 {

    void a(SQLiteDatabase db, int oldVersion, int newVersion);
}
