/*
 * Stand-in for the SDK's local Matter operation interface: the attribute reads it offers.
 */
package com.calverex.smart.sdk.api;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo;

public interface IThingMatterOperation {
    void queryAttributeBasicInfo(IThingDataCallback<ThingMatterAttributeBasicInfo> callback);

    void queryMatterAttributes(JSONArray array, IThingDataCallback<String> callback);
}
