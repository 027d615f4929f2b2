/*
 * Stand-in for the SDK's encrypted database: the log table, the temporary-log table and the global
 * key/value table kept in memory for the process, plus the single worker thread of its
 * asynchronous sets.
 */
package com.calverex.smart.encrypteddb;

import android.content.Context;

import com.calverex.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThingEncryptedDatabase {
    public static final List<LogBean> logs = new ArrayList<>();
    public static final List<LogBean> temporaryLogs = new ArrayList<>();
    public static final Map<String, Object> keyValues = new HashMap<>();
    public static final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ThingEncryptedDatabase");
        thread.setDaemon(true);
        return thread;
    });
    private static long nextId = 1;

    public static void init(Context context) {
    }

    public static synchronized long insert(List<LogBean> table, LogBean bean) {
        bean.setId(nextId++);
        table.add(bean);
        return bean.getId();
    }
}
