/*
 * Stand-in for the SDK's group listener (dp updates, changes, removal).
 */
package com.calverex.smart.sdk.api;

import java.util.Map;

public interface IGroupListener {
    void onDpUpdate(long groupId, String dps);

    void onGroupInfoUpdate(long groupId);

    void onGroupRemoved(long groupId);

    void onDpCodeUpdate(long groupId, Map<String, Object> dpCodes);
}
