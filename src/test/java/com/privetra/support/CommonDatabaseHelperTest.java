/*
 * Opens the common database through CommonDatabaseHelper under Robolectric and checks two paths.
 * On a fresh database, the Media table must accept a full row and give it back. On a file stamped
 * as version 1, opening through the helper must bring it to version 6, with the SavingFrequency
 * and Media tables present.
 */
package com.privetra.support;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDatabaseHelperTest {

    @Test
    public void keepsASavedMediaRow() {
        // getWritableDatabase builds the schema on first open, so Media exists before the insert.
        final SQLiteDatabase db = new CommonDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        final ContentValues values = new ContentValues();
        values.put("status", 1);
        values.put("width", 1080);
        values.put("height", 1920);
        values.put("matte", "FFFFFF");
        values.put("md5", "d41d8cd98f00b204e9800998ecf8427e");
        values.put("background", "336699");
        values.put("frame", "000000");
        values.put("saving_size", "1080x1920");
        values.put("time", "2026-12-16");
        // insertOrThrow raises an SQLException if a named column is missing or a constraint fails.
        // A schema mismatch therefore fails the test, instead of quietly returning -1.
        db.insertOrThrow("Media", null, values);

        // Only width and background are selected, so cursor column 0 is width and column 1 is
        // background.
        try (Cursor cursor = db.query("Media", new String[]{"width", "background"}, "md5 = ?",
                new String[]{"d41d8cd98f00b204e9800998ecf8427e"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(1080, cursor.getInt(0));
            assertEquals("336699", cursor.getString(1));
        }
    }

    @Test
    public void upgradesTheFirstVersionToTheFullSchema() {
        final File path = RuntimeEnvironment.getApplication().getDatabasePath("common.db");
        // openOrCreateDatabase needs the databases folder to exist first, and a new Robolectric
        // sandbox may not have it.
        path.getParentFile().mkdirs();
        final SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        // With version 1 written into the file, the helper finds an existing older database at
        // that path and has to upgrade it instead of creating it.
        old.setVersion(1);
        old.close();
        final SQLiteDatabase db = new CommonDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        assertEquals(6, db.getVersion());
        // Each cursor is closed at once. The query alone is the check, since querying a table the
        // upgrade did not create throws.
        db.query("SavingFrequency", null, null, null, null, null, null).close();
        db.query("Media", null, null, null, null, null, null).close();
    }
}
