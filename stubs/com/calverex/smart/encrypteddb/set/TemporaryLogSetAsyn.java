/*
 * Stand-in for the SDK's asynchronous temporary-log table access: deletes a repeat-key group on
 * the database worker thread and hands the deleted rows to the listener.
 */
package com.calverex.smart.encrypteddb.set;

import com.calverex.smart.encrypteddb.ThingEncryptedDatabase;
import com.calverex.smart.encrypteddb.bean.LogBean;

import java.util.List;

public class TemporaryLogSetAsyn {
    public interface DeleteByRepeatKeyFinishListener {
        void onFinish(List<LogBean> logBeans);
    }

    public static void deleteRepeatKey(String repeatKey, DeleteByRepeatKeyFinishListener listener) {
        ThingEncryptedDatabase.worker.execute(() -> {
            List<LogBean> removed = TemporaryLogSetSync.deleteByRepeatKey(repeatKey);
            if (listener != null) listener.onFinish(removed);
        });
    }
}
