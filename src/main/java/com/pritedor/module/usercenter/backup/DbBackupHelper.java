/*
 * Exports the tables of a database as JSON, one file per table, in a given directory. Callers add
 * table names with addTable, then call backup. backup creates the directory if needed, writes each
 * table through readTable, and returns the files in the order the tables were added.
 * DbRestoreHelper finds the same files through tableFile, so the naming and the JSON layout here
 * must stay in step with it.
 */
package com.pritedor.module.usercenter.backup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes tables of a database to files in a directory, one JSON file per table named
 * &lt;databaseName&gt;_&lt;table&gt;.json: {"columns": [..], "rows": [[..], ..]}, a blob as
 * {"blob": base64}.
 */
public class DbBackupHelper {

    public final SQLiteDatabase database;
    public final File directory;
    /**
     * Tables in export order; adding a name twice writes its file twice and lists it twice.
     */
    public final List<String> tables = new ArrayList<>();
    private final String databaseName;

    public DbBackupHelper(SQLiteDatabase database, String databaseName, File directory) {
        this.database = database;
        this.databaseName = databaseName;
        this.directory = directory;
    }

    public void addTable(String table) {
        tables.add(table);
    }

    public String getDatabaseName() {
        return databaseName;
    }

    /** The file that holds a table of the named database in the directory. */
    public static File tableFile(File directory, String databaseName, String table) {
        // For example, database "TheDay" and table NOTE give TheDay_NOTE.json, so an earlier
        // export of the same table is overwritten.
        return new File(directory, databaseName + "_" + table + ".json");
    }

    /**
     * Writes every added table to its file and returns the files.
     */
    public List<File> backup() throws IOException {
        // Throws instead of failing later on the first file, when the directory is missing and
        // cannot be made.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        List<File> files = new ArrayList<>();
        for (String table : tables) {
            File file = tableFile(directory, databaseName, table);
            // Each table's JSON is built fully in memory before it is written; a failure stops the
            // export, and files already written stay in place.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(readTable(table).toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                // A JSON error is rethrown as an IOException, so callers handle only one kind of
                // failure.
                throw new IOException("Cannot write table " + table, e);
            }
            files.add(file);
        }
        return files;
    }

    private JSONObject readTable(String table) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray columns = new JSONArray();
        // The table name is quoted because some names are mixed case, such as Memo. The null
        // arguments select every column and row.
        try (Cursor cursor = database.query("\"" + table + "\"", null, null, null, null, null, null)) {
            for (String column : cursor.getColumnNames()) {
                columns.put(column);
            }
            while (cursor.moveToNext()) {
                JSONArray row = new JSONArray();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Each cell keeps its SQLite type: a row of INTEGER 3, NULL and TEXT "a"
                    // becomes [3, null, "a"].
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            row.put(JSONObject.NULL);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            // NO_WRAP keeps the base64 on one line; DbRestoreHelper decodes it
                            // with the same flag.
                            row.put(new JSONObject().put("blob", Base64.encodeToString(cursor.getBlob(i), Base64.NO_WRAP)));
                            break;
                        default:
                            // TEXT, and any type not matched above, is stored as a string.
                            row.put(cursor.getString(i));
                    }
                }
                rows.put(row);
            }
        }
        // Column names are written once per table, and each row array follows their order by
        // index.
        return new JSONObject().put("columns", columns).put("rows", rows);
    }
}
