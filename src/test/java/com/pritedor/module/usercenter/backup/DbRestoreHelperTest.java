package com.pritedor.module.usercenter.backup;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbRestoreHelperTest {

    @Test
    public void tableComesBackValueForValue() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE T (_id INTEGER PRIMARY KEY, NAME TEXT, SCORE REAL, PIC BLOB, NOTE TEXT)");
        db.execSQL("INSERT INTO T VALUES (7, ?, 2.5, ?, NULL)", new Object[]{"O'Brien \"1\"", new byte[]{0, -1, 9}});
        File dir = Files.createTempDirectory("backup").toFile();
        DbBackupHelper backup = new DbBackupHelper(db, "TheDay", dir);
        backup.addTable("T");
        backup.backup();
        db.execSQL("UPDATE T SET NAME = 'changed'");

        assertEquals(1, new DbRestoreHelper(db, "TheDay", dir).restoreTable(db, "T", null));
        Cursor c = db.rawQuery("SELECT * FROM T", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(7, c.getLong(0));
        assertEquals("O'Brien \"1\"", c.getString(1));
        assertEquals(2.5, c.getDouble(2), 0);
        assertArrayEquals(new byte[]{0, -1, 9}, c.getBlob(3));
        assertTrue(c.isNull(4));
        c.close();
        db.close();
    }
}
