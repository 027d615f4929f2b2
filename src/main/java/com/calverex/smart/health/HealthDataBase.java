/*
 * The health data centre's database (health.db in the app): the users of health devices, and the
 * skipping-rope records kept per device with the time they came in.
 */
package com.calverex.smart.health;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One helper for the whole process, opened on the SDK's application context at schema version 1;
 * the user table is reached through UserDao, and the rope records through the methods here.
 */
public class HealthDataBase extends SQLiteOpenHelper {
    /**
     * Created lazily under the class lock in getInstance, so every caller shares one helper and
     * its connection.
     */
    private static HealthDataBase instance;
    private final UserDao userDao = new UserDao();

    private HealthDataBase() {
        super(ThingHomeSdk.getApplication(), "health.db", null, 1);
    }

    public static synchronized HealthDataBase getInstance() {
        if (instance == null) {
            instance = new HealthDataBase();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // users holds one row per id, with devId and bindUser copied out of the JSON in info so
        // they can be queried. rope has no key, so every insert adds a row, even one with the same
        // time as an earlier row.
        db.execSQL("CREATE TABLE users (id TEXT PRIMARY KEY, devId TEXT, bindUser TEXT, info TEXT)");
        db.execSQL("CREATE TABLE rope (devId TEXT, time INTEGER, record TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public void insertRopeRecord(String devId, long time, Map<String, Object> record) {
        ContentValues values = new ContentValues();
        values.put("devId", devId);
        values.put("time", time);
        // The record is stored as JSON text, while its time sits in its own column so range
        // queries and ordering need not parse JSON.
        values.put("record", JSON.toJSONString(record));
        getWritableDatabase().insert("rope", null, values);
    }

    /** The device's records from startTime to endTime (ms), each with its "time". */
    public List<JSONObject> loadRopeRecords(String devId, long startTime, long endTime) {
        List<JSONObject> records = new ArrayList<>();
        // BETWEEN includes both ends. The bounds go in as strings because rawQuery takes only
        // string arguments; the INTEGER affinity of time makes SQLite compare them as numbers.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT time, record FROM rope WHERE devId = ? AND time BETWEEN ? AND ? ORDER BY time",
                new String[]{devId, String.valueOf(startTime), String.valueOf(endTime)})) {
            while (c.moveToNext()) {
                JSONObject record = JSON.parseObject(c.getString(1));
                // The column value overwrites any "time" key inside the stored JSON.
                record.put("time", c.getLong(0));
                records.add(record);
            }
        }
        return records;
    }

    public class UserDao {
        public List<UserInfo> loadUserForDevice(String devId, String bindUser) {
            List<UserInfo> users = new ArrayList<>();
            try (Cursor c = getReadableDatabase().rawQuery("SELECT info FROM users WHERE devId = ? AND bindUser = ?",
                    new String[]{devId, bindUser == null ? "" : bindUser})) {
                while (c.moveToNext()) {
                    users.add(JSON.parseObject(c.getString(0), UserInfo.class));
                }
            }
            return users;
        }

        public void insertUsers(UserInfo user) {
            // This is a plain insert: an id already present is not overwritten, and
            // SQLiteDatabase.insert returns -1. updateUsers changes an existing row.
            getWritableDatabase().insert("users", null, values(user));
        }

        public void updateUsers(UserInfo user) {
            // Matches on id only; if no row has that id, nothing changes.
            getWritableDatabase().update("users", values(user), "id = ?", new String[]{user.id});
        }

        private ContentValues values(UserInfo user) {
            ContentValues values = new ContentValues();
            values.put("id", user.id);
            values.put("devId", user.devId);
            values.put("bindUser", user.bindUser == null ? "" : user.bindUser);
            // The whole profile is kept in info, so loadUserForDevice rebuilds it with
            // JSON.parseObject.
            values.put("info", JSON.toJSONString(user));
            return values;
        }
    }
}
