/*
 * Owns the "common.db" SQLite database at schema version 6, with Feedback, SavingFrequency and
 * Media tables. onCreate builds all three tables for a new install. onUpgrade brings older
 * databases forward by adding SavingFrequency columns step by step and creating Media. execAll
 * runs a batch of statements in order on a non-null database.
 */
package com.privetra.support;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CommonDatabaseHelper extends SQLiteOpenHelper {

    public CommonDatabaseHelper(final Context context) {
        // Raising this version makes SQLiteOpenHelper call onUpgrade on existing databases, and
        // onCreate must keep matching the schema that the upgrade steps produce.
        super(context, "common.db", null, 6);
    }

    /**
     * Statements run in order, and the first one that fails throws out of the loop, so the ones
     * after it never run. A null database makes the call do nothing.
     */
    public static void execAll(final SQLiteDatabase db, final String... sqls) {
        if (db != null) {
            for (final String sql : sqls) {
                db.execSQL(sql);
            }
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL("create table " +
                "Feedback (_id integer primary key autoincrement, status integer, type integer, body text not null, time text not null);");
        db.execSQL("create table " +
                "SavingFrequency (_id integer primary key autoincrement, majorType text not null, bitmapShape text not null, stampText text not null, stampScale float, label text not null, signatureText text not null, stampType bool not null, subType integer, backgroundColor text not null, matteColor text, frameColor text, cropped bool not null, status integer, time text not null);");
        db.execSQL("create table " +
                "Media (_id integer primary key autoincrement, status integer, size integer, type integer, width integer, height integer, duration integer, matte text not null, md5 text not null, background text not null, frame text not null, saving_size text not null, time text not null);");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Each step uses <=, so the steps add up. From version 2, the blocks for 2, 3, 4 and 5 all
        // run; from version 1 the full table is created, so only the blocks for 1 and 5 run. An
        // SQLException in any step is swallowed, and the steps after it are skipped.
        try {
            if (oldVersion <= 1) {
                // A version 1 database has no SavingFrequency table, so it is created here with
                // every column. That is why the column-adding steps below exclude version 1.
                db.execSQL("create table " +
                        "SavingFrequency (_id integer primary key autoincrement, majorType text not null, bitmapShape text not null, stampText text not null, stampScale float, label text not null, signatureText text not null, stampType bool not null, subType integer, backgroundColor text not null, matteColor text, frameColor text, cropped bool not null, status integer, time text not null);");
            }
            // The range test matches only version 2. Existing rows get the text 'unmark' in each
            // new column.
            if (oldVersion > 1 && oldVersion <= 2) {
                execAll(db, "ALTER TABLE SavingFrequency ADD COLUMN bitmapShape TEXT DEFAULT 'unmark'",
                        "ALTER TABLE SavingFrequency ADD COLUMN stampText TEXT DEFAULT 'unmark'",
                        "ALTER TABLE SavingFrequency ADD COLUMN stampType BOOL DEFAULT 'unmark'");
            }
            if (oldVersion > 1 && oldVersion <= 3) {
                execAll(db, "ALTER TABLE SavingFrequency ADD COLUMN signatureText TEXT DEFAULT 'unmark'");
            }
            if (oldVersion > 1 && oldVersion <= 4) {
                execAll(db, "ALTER TABLE SavingFrequency ADD COLUMN label TEXT DEFAULT 'unmark'",
                        "ALTER TABLE SavingFrequency ADD COLUMN stampScale FLOAT DEFAULT 'unmark'");
            }
            // Media first appears in version 6, so every older database creates it here.
            if (oldVersion <= 5) {
                execAll(db, "create table " +
                        "Media (_id integer primary key autoincrement, status integer, size integer, type integer, width integer, height integer, duration integer, matte text not null, md5 text not null, background text not null, frame text not null, saving_size text not null, time text not null);");
            }
        } catch (final SQLException ignored) { }
    }
}
