/*
 * Stand-in for the SDK's synchronous temporary-log table access: rows grouped by repeat key.
 */
package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.ThingEncryptedDatabase;
import com.calverex.smart.encrypteddb.bean.LogBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class TemporaryLogSetSync {
    static final List<LogBean> table = ThingEncryptedDatabase.temporaryLogs;

    public static long insert(LogBean bean) {
        synchronized (table) {
            return ThingEncryptedDatabase.insert(table, bean);
        }
    }

    public static long findCountByRepeatKey(String repeatKey) {
        synchronized (table) {
            return table.stream().filter(row -> Objects.equals(row.getRepeatKey(), repeatKey)).count();
        }
    }

    public static List<LogBean> deleteByRepeatKey(String repeatKey) {
        List<LogBean> removed = new ArrayList<>();
        synchronized (table) {
            for (Iterator<LogBean> it = table.iterator(); it.hasNext(); ) {
                LogBean row = it.next();
                if (Objects.equals(row.getRepeatKey(), repeatKey)) {
                    removed.add(row);
                    it.remove();
                }
            }
        }
        return removed;
    }
}
