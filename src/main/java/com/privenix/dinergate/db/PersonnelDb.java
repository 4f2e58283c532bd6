/*
 * Keeps a local SQLite table of personnel records (id, name, sex, role, mobile, image URLs) behind
 * an SQLiteOpenHelper, keyed by an autoincrement listId. Callers insert, update and delete rows by
 * that key, read every row, or search by a name or mobile substring. clear empties the table and
 * resets the autoincrement counter so numbering restarts at 1. The query methods return open
 * Cursors that the caller owns.
 */
package com.privenix.dinergate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PersonnelDb extends SQLiteOpenHelper {

    /**
     * Changing this number makes Android call onUpgrade or onDowngrade, and both drop the table,
     * so stored personnel are lost rather than migrated.
     */
    private static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "personnel.db";
    private static final String TABLE_NAME = "personnel_table";
    private static final String PERSONNEL_LISTID = "personnel_listId";
    private static final String PERSONNEL_ID = "personnel_id";
    private static final String PERSONNEL_NAME = "personnel_name";
    private static final String PERSONNEL_SEX = "personnel_sex";
    private static final String PERSONNEL_ROLE = "personnel_role";// 员工类型
    private static final String PERSONNEL_MOBILE = "personnel_mobile";
    private static final String PERSONNEL_IMG_URL = "personnel_imgUrl";
    private static final String PERSONNEL_THUMBNAIL_URL = "personnel_thumbnailUrl";

    public PersonnelDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 创建表格
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but the key is text, so sex and role are stored as strings; autoincrement
        // makes SQLite track the last key in sqlite_sequence, which resetSequence clears.
        String sql = "CREATE TABLE " + TABLE_NAME + " (" +
                PERSONNEL_LISTID + " INTEGER primary key autoincrement, " + PERSONNEL_ID + " text, "
                + PERSONNEL_NAME + " text, " + PERSONNEL_SEX + " text, " + PERSONNEL_ROLE + " text, " +
                PERSONNEL_MOBILE + " text, " + PERSONNEL_IMG_URL + " text, " + PERSONNEL_THUMBNAIL_URL + " text);";
        db.execSQL(sql);
    }

    /**
     * 更新表格：升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * 更新表格：降级
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Android's default onDowngrade throws, so this override lets a lower DATABASE_VERSION
        // still open the file by rebuilding an empty table.
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * 查询所有数据
     */
    public Cursor selectAll() {
        // The returned Cursor keeps a query open on the database; the caller must close it, and
        // the same holds for searchNameOrTel.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        return cursor;
    }

    /**
     * 插入数据
     */
    public long insert(String personnelListId, String personnelId, String personnelName, String personnelSex, String personnelType, String personnelTel,
                       String personnelImageUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // The key is given as a String: numeric text such as "5" is stored as integer 5, null lets
        // autoincrement choose the next key, and non-numeric text makes the insert fail.
        cv.put(PERSONNEL_LISTID, personnelListId);
        cv.put(PERSONNEL_ID, personnelId);
        cv.put(PERSONNEL_NAME, personnelName);
        cv.put(PERSONNEL_SEX, personnelSex);
        cv.put(PERSONNEL_ROLE, personnelType);
        cv.put(PERSONNEL_MOBILE, personnelTel);
        cv.put(PERSONNEL_IMG_URL, personnelImageUrl);
        // Returns the new row id, or -1 when SQLite rejects the row, for example for a duplicate
        // or non-numeric listId.
        long row = db.insert(TABLE_NAME, null, cv);
        return row;
    }

    /**
     * 删除每条数据
     */
    public void delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = PERSONNEL_LISTID + " = ?";
        String[] whereValue = {Integer.toString(id)};
        db.delete(TABLE_NAME, where, whereValue);
    }

    /**
     * 更新每条数据
     */
    public void update(int listId, String personnelId, String personnelName, String personnelSex, String personnelType, String personnelTel,
                       String personnelImageUrl) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = PERSONNEL_LISTID + " = ?";
        String[] whereValue = {Integer.toString(listId)};

        ContentValues cv = new ContentValues();
        cv.put(PERSONNEL_LISTID, listId);
        cv.put(PERSONNEL_ID, personnelId);
        cv.put(PERSONNEL_NAME, personnelName);
        cv.put(PERSONNEL_SEX, personnelSex);
        cv.put(PERSONNEL_ROLE, personnelType);
        cv.put(PERSONNEL_MOBILE, personnelTel);
        cv.put(PERSONNEL_IMG_URL, personnelImageUrl);
        db.update(TABLE_NAME, cv, where, whereValue);
    }

    /**
     * 模糊查询
     */
    public Cursor searchNameOrTel(String searchMessage) {
        String[] columns = {PERSONNEL_LISTID, PERSONNEL_ID, PERSONNEL_NAME, PERSONNEL_SEX, PERSONNEL_ROLE,
                PERSONNEL_MOBILE, PERSONNEL_IMG_URL};
        String selection = PERSONNEL_NAME + " LIKE ? " +
                "OR " + PERSONNEL_MOBILE + " LIKE ?";
        // The text is wrapped in % on both ends, so "138" matches any name or mobile containing
        // 138; an empty search gives "%%", which matches every row whose name or mobile is not
        // null.
        String pattern = "%" + searchMessage + "%";
        String[] selectionArgs = {pattern, pattern};
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
        return cursor;
    }

    public void clear() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "DELETE FROM " + TABLE_NAME;
        db.execSQL(sql);
        // Deleting rows alone leaves the autoincrement counter where it was, so its
        // sqlite_sequence entry is removed too and the next insert gets key 1 again.
        resetSequence();
    }

    private void resetSequence() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "DELETE FROM sqlite_sequence WHERE name = \"" + TABLE_NAME + "\"";
        db.execSQL(sql);
    }
}
