/*
 * Stand-in for the SDK's asynchronous log table access: each call runs on the database worker
 * thread and reports its result to the listener, if any.
 */
package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.ThingEncryptedDatabase;
import com.calverex.smart.encrypteddb.bean.LogBean;

import java.util.List;

public class LogSetAsyn {
    public interface InsertFinishListener {
        void onFinish(long id);
    }

    public interface FindCountFinishListener {
        void onFinish(long count);
    }

    public interface DeleteFinishListener {
        void onFinish(long count);
    }

    public static void insert(LogBean bean, InsertFinishListener listener) {
        ThingEncryptedDatabase.worker.execute(() -> {
            long id = LogSetSync.insert(bean);
            if (listener != null) listener.onFinish(id);
        });
    }

    public static void findCount(FindCountFinishListener listener) {
        ThingEncryptedDatabase.worker.execute(() -> {
            long count;
            synchronized (LogSetSync.table) {
                count = LogSetSync.table.size();
            }
            listener.onFinish(count);
        });
    }

    public static void delete(LogBean bean, DeleteFinishListener listener) {
        ThingEncryptedDatabase.worker.execute(() -> {
            long count;
            synchronized (LogSetSync.table) {
                count = LogSetSync.table.removeIf(row -> row.getId() == bean.getId()) ? 1 : 0;
            }
            if (listener != null) listener.onFinish(count);
        });
    }

    public static void deleteList(List<LogBean> beans, DeleteFinishListener listener) {
        ThingEncryptedDatabase.worker.execute(() -> {
            long count = 0;
            synchronized (LogSetSync.table) {
                for (LogBean bean : beans) {
                    if (LogSetSync.table.removeIf(row -> row.getId() == bean.getId())) count++;
                }
            }
            if (listener != null) listener.onFinish(count);
        });
    }

    public static void deleteAll(DeleteFinishListener listener) {
        ThingEncryptedDatabase.worker.execute(() -> {
            long count;
            synchronized (LogSetSync.table) {
                count = LogSetSync.table.size();
                LogSetSync.table.clear();
            }
            if (listener != null) listener.onFinish(count);
        });
    }
}
