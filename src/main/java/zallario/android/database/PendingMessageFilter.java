/*
 * Predicate that checks a pending message for one device against the data points in params'
 * dictDPs map. It returns true when the message shares a data-point key with dictDPs and both
 * values give the same Functions.toIntFlag result. Every shared key also sets matched[0] and is
 * removed from pendingMap, so the creator can see through the shared array whether any key
 * matched.
 */
package zallario.android.database;

import zallario.android.common.Constant;
import zallario.android.common.Functions;
import zallario.android.custom.MessagePending;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class PendingMessageFilter implements Predicate<MessagePending> {
    public final String deviceId;
    public final Map params;
    /**
     * A one-element array keeps the flag set inside test visible to whoever created this filter.
     */
    public final boolean[] matched;
    public final Map pendingMap;

    @Override
    public final boolean test(MessagePending messagePending) {
        MessagePending messagePending2 = messagePending;
        if (messagePending2.deviceId.equals(this.deviceId)) {
            // reading the field makes sure Constant is loaded
            String[] weekdayNames = Constant.weekdayNames;
            Object o = this.params.get("dictDPs");
            // A missing or non-map dictDPs makes every message fail the test.
            if (o instanceof Map) {
                Map map = (Map) o;
                if (map != null && map.keySet().toArray().length > 0 && messagePending2.dps.keySet().size() > 0) {
                    List<String> list1 = new ArrayList();
                    list1.addAll(messagePending2.dps.keySet());
                    List<String> list2;
                    int val;
                    int nodeval;
                    for (int i1 = 0; i1 < list1.size(); i1++) {
                        String key1 = list1.get(i1);
                        val = Functions.toIntFlag(messagePending2.dps.get(key1));
                        list2 = new ArrayList();
                        list2.addAll(map.keySet());
                        if (list2.size() > 0) {
                            for (int i2 = 0; i2 < list2.size(); i2++) {
                                String key2 = list2.get(i2);
                                nodeval = Functions.toIntFlag(map.get(key2));
                                if (key1.equals(key2)) {
                                    this.matched[0] = true;
                                    // The key is removed on any key match, even when the values
                                    // then differ and the search goes on.
                                    this.pendingMap.remove(key2);
                                    if (val == nodeval) {
                                        // Returns at the first equal pair, so later keys are
                                        // neither checked nor removed. Example: dps {"1":a,"2":b}
                                        // against dictDPs {"2":b} matches on "2" and returns true.
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public PendingMessageFilter(String deviceId, Map params, boolean[] matched, Map pendingMap) {
        this.deviceId = deviceId;
        this.params = params;
        this.matched = matched;
        this.pendingMap = pendingMap;
    }
}
