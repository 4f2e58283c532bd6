/*
 * Stands in for the step-counter library's StepDataDao (com.spring.stepcounter.simplestepcounter,
 * not served by any registry): the step table in SQLite, rows of a minute ("yyyy-MM-dd HH:mm")
 * and the running step total at that time.
 */
package com.spring.stepcounter.simplestepcounter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.spring.stepcounter.simplestepcounter.bean.StepEntity;

import java.util.ArrayList;
import java.util.List;

public class StepDataDao {

    private static final String DB_NAME = "step.db";
    private static final String TABLE = "step";

    private final SQLiteOpenHelper helper;

    public StepDataDao(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE step (_id INTEGER PRIMARY KEY AUTOINCREMENT, curDate TEXT, totalSteps TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** 新增一条数据 */
    public void addNewData(StepEntity stepEntity) {
        ContentValues values = new ContentValues();
        values.put("curDate", stepEntity.getCurDate());
        values.put("totalSteps", stepEntity.getSteps());
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    /** 该分钟的第一条数据，没有则 null */
    public StepEntity getCurFirstDataByMinute(String minute) {
        return one("curDate = ?", new String[]{minute}, "_id ASC");
    }

    /** 该分钟的最后一条数据，没有则 null */
    public StepEntity getCurLastDataByMinute(String minute) {
        return one("curDate = ?", new String[]{minute}, "_id DESC");
    }

    /** 全部数据，按时间先后 */
    public List<StepEntity> getAllDatas() {
        List<StepEntity> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id ASC");
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** 清空数据 */
    public void deleteAllData() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    private StepEntity one(String selection, String[] args, String orderBy) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, selection, args, null, null, orderBy, "1");
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static StepEntity read(Cursor cursor) {
        return new StepEntity(cursor.getString(cursor.getColumnIndex("curDate")),
                cursor.getString(cursor.getColumnIndex("totalSteps")));
    }
}
