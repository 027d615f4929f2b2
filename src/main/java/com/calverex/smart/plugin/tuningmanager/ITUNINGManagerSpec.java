/* The raw-data plugin's call as the mini-app container exposes it. */
package com.calverex.smart.plugin.tuningmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuningmanager.bean.NGRequestBean;
import com.calverex.smart.plugin.tuningmanager.bean.NGResponseBean;

public interface ITUNINGManagerSpec {
    /**
     * Success is typed to carry an NGResponseBean, while fail takes an untyped result;
     * MiniAppBasicRule holds the raw-data keys that mini-apps may not read.
     */
    void getNgRawData(NGRequestBean requestContext, ITUNIChannelCallback<ThingPluginResult<NGResponseBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
