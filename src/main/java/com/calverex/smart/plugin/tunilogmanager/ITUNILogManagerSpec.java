/* The log plugin's calls as the mini-app container exposes them. */
package com.calverex.smart.plugin.tunilogmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext;
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext;

/**
 * Every call takes a pair of callbacks, one for success and one for failure, both carrying a
 * ThingPluginResult.
 */
public interface ITUNILogManagerSpec {
    void debug(ManagerReqContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void error(ManagerReqContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void feedback(ManagerReqContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Takes a ManagerContext, with an id and a tag, where the other calls take a
     * ManagerReqContext.
     */
    void getLogManager(ManagerContext managerContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * The request's managerId names a manager registered through getLogManager, so that call comes
     * before debug, error, feedback or log.
     */
    void log(ManagerReqContext requestContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
