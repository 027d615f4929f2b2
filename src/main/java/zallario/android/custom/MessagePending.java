/*
 * A device command queued for the gateway over MQTT (DataManager.pendingMessages): the device, the
 * dps it was asked to take (dictDPs), the device's dps before the command (restored when the
 * command expires), whether it has gone out and when it was last queued or sent. Functions adds
 * or merges entries, DataManager.checkPendingMessage sends them, a matching update/accepted reply
 * removes them and HomeActivity's 1 s poll expires those older than 5 s.
 */
package zallario.android.custom;

import java.util.Map;

public class MessagePending {

    public String deviceId;
    public Map<String, Object> dictDPs;
    public Map<String, Object> dps;
    public boolean isSent;
    public long sentTime;
}
