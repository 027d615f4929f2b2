/*
 * Stand-in for the SDK's synchronous log table access: insert and read in write order.
 */
package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.ThingEncryptedDatabase;
import com.calverex.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.List;

public class LogSetSync {
    static final List<LogBean> table = ThingEncryptedDatabase.logs;

    public static long insert(LogBean bean) {
        synchronized (table) {
            return ThingEncryptedDatabase.insert(table, bean);
        }
    }

    public static ArrayList<LogBean> findByLimit(int offset, int limit) {
        synchronized (table) {
            int from = Math.min(offset, table.size());
            return new ArrayList<>(table.subList(from, Math.min(table.size(), from + limit)));
        }
    }
}
