/* The virtual experience plugin's call as the mini-app container exposes it. */
package com.calverex.smart.plugin.tunivirtualexperiencemanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitReq;
import com.calverex.smart.plugin.tunivirtualexperiencemanager.bean.InitRes;

/**
 * A single call: the request carries a product id, and the success result carries the id of the
 * device created.
 */
public interface ITUNIVirtualExperienceManagerSpec {
    /**
     * Answers with either success or fail.
     */
    void initVirtualDevice(InitReq initReq, ITUNIChannelCallback<ThingPluginResult<InitRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
