/*
 * Reads table files written by DbBackupHelper and inserts their rows back into the tables. For
 * each table, restoreTable finds the file by the same name rule, parses the whole JSON, and
 * inserts the rows one by one inside a single transaction. put turns each JSON cell back into a
 * ContentValues entry of the matching SQLite type.
 */
package com.pritedor.module.usercenter.backup;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the table files that DbBackupHelper wrote back into the tables.
 */
public class DbRestoreHelper {

    private final SQLiteDatabase database;
    private final String databaseName;
    private final File directory;

    public DbRestoreHelper(SQLiteDatabase database, String databaseName, File directory) {
        this.database = database;
        this.databaseName = databaseName;
        this.directory = directory;
    }

    /**
     * Inserts the rows of the table's file into the table of db (the helper's database when null),
     * replacing rows with the same key; only the given columns when columns is not null. Returns
     * the rows restored, 0 when the backup holds no file for the table.
     */
    public int restoreTable(SQLiteDatabase db, String table, String[] columns) throws IOException, JSONException {
        // Lets a caller restore into a different database than the one the helper was built with.
        SQLiteDatabase target = db != null ? db : database;
        File file = DbBackupHelper.tableFile(directory, databaseName, table);
        // A table that has no file in the backup is skipped without error.
        if (!file.isFile()) {
            return 0;
        }
        JSONObject content = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        JSONArray names = content.getJSONArray("columns");
        JSONArray rows = content.getJSONArray("rows");
        // With a list of columns, any column in the file that is not listed is left out of each
        // insert, so a later schema can take only the columns it knows.
        List<String> wanted = columns == null ? null : Arrays.asList(columns);
        // All rows of a table go in one transaction: either all of them are inserted, or, on any
        // exception, none are.
        target.beginTransaction();
        try {
            for (int r = 0; r < rows.length(); r++) {
                JSONArray row = rows.getJSONArray(r);
                ContentValues values = new ContentValues();
                // Cell c of every row belongs to column c of the names array, the same order the
                // backup wrote.
                for (int c = 0; c < names.length(); c++) {
                    String name = names.getString(c);
                    if (wanted == null || wanted.contains(name)) {
                        put(values, name, row.get(c));
                    }
                }
                // CONFLICT_REPLACE deletes an existing row with the same key before inserting, so
                // restoring twice leaves one copy of each row.
                target.insertWithOnConflict("\"" + table + "\"", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            target.setTransactionSuccessful();
        } finally {
            target.endTransaction();
        }
        // Counts the rows read from the file, not the inserts that succeeded.
        return rows.length();
    }

    private static void put(ContentValues values, String name, Object value) throws JSONException {
        // JSON null becomes SQL NULL instead of the text "null".
        if (value == JSONObject.NULL) {
            values.putNull(name);
        } else if (value instanceof JSONObject) {
            // Only the backup's blob cells are JSON objects; the base64 is decoded with the same
            // NO_WRAP flag used to write it.
            values.put(name, Base64.decode(((JSONObject) value).getString("blob"), Base64.NO_WRAP));
        } else if (value instanceof Integer || value instanceof Long) {
            values.put(name, ((Number) value).longValue());
        } else if (value instanceof Number) {
            values.put(name, ((Number) value).doubleValue());
        } else {
            // Strings, and any other JSON value, are stored as text.
            values.put(name, String.valueOf(value));
        }
    }
}
