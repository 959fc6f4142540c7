package com.quarivia.memo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The app's database, memo.db. Only the memo table is made here; EnterAppPass adds the pass and
 * catid columns and the category table on its first run. Every method opens the database and
 * closes it again before it returns, so the file on disk is whole for a backup and a restored
 * file is what the next call reads.
 */
public class MyDatabase extends SQLiteOpenHelper {

    public MyDatabase(Context context) {
        super(context, "memo.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE memo (id INTEGER PRIMARY KEY AUTOINCREMENT, subject TEXT, text TEXT, fav INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void Querry(String sql) {
        getWritableDatabase().execSQL(sql);
        close();
    }

    public void Querry(String sql, Object[] args) {
        getWritableDatabase().execSQL(sql, args);
        close();
    }

    /** The given column of the first row, as text; empty when no row matches. */
    public String getString(String sql, String column) {
        ArrayList<String> values = getListOfRow(sql, column);
        return values.isEmpty() ? "" : values.get(0);
    }

    public ArrayList<String> getListOfRow(String sql, String column) {
        return read(sql, null, column);
    }

    public int getCatId(String catname, String table) {
        return getId(table, "catname", catname);
    }

    public void deleteMethod(int id, String table) {
        getWritableDatabase().delete(table, "id=?", new String[]{String.valueOf(id)});
        close();
    }

    public int getRowCount(String sql) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        close();
        return count;
    }

    /** The id of the first row whose column holds the value, or 0 when none does. */
    private int getId(String table, String column, String value) {
        ArrayList<String> ids = read("SELECT id FROM " + table + " WHERE " + column + "=?", new String[]{value}, "id");
        return ids.isEmpty() ? 0 : Integer.parseInt(ids.get(0));
    }

    private ArrayList<String> read(String sql, String[] args, String column) {
        ArrayList<String> values = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        int index = cursor.getColumnIndex(column);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(index));
        }
        cursor.close();
        close();
        return values;
    }
}
