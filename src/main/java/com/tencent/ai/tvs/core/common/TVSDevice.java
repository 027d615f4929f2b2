/*
 * Serializable value object for one device, covering its identifiers, push routing data, bind
 * type, OEM and product details and an attached account. All of these are public fields that
 * callers set and read directly, and toString prints only some of them for logging.
 */
package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;

import java.io.Serializable;

/**
 * 设备信息
 */
public class TVSDevice implements Serializable {
    /**
     * Kept fixed so instances serialized earlier still deserialize after the class is recompiled;
     * changing it makes those stored instances fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -3105478690499982856L;
    /**
     * 设备dsn
     */
    public String dsn;
    /**
     * 设备pushID
     */
    public String pushID;

    /**
     * 第三方扩展透传内容
     */
    public String pushIDExtra;
    /**
     * 第三方用户ID
     */
    public String guid;
    /**
     * 用户/设备绑定类型如共享/绑定等
     */
    public TVSDeviceBindType bindType;
    /**
     * 第三方扩展透传内容
     */
    public String extra;

    /**
     * 设备风格配置，控制设备形象/更换音色等操作
     */
    public String deviceConfig;

    public String imei;

    public String mac;

    public String qimei;

    public String qua;

    public String lc;

    public TVSAccountInfo accountInfo;

    public String deviceType;
    public String deviceName;
    public String deviceID;
    public String deviceSerial;
    public long bindTime;
    public long enrollTime;
    public String deviceOEMToken;
    public String deviceOEMURL;
    public String deviceRemark;
    public String deviceOEM;
    public String productID;
    public String businessExtra;

    @NonNull
    @Override
    public String toString() {
        // Only eight fields appear here; imei, mac, deviceID, the OEM token, accountInfo and the
        // bind and enroll times are not included in the string.
        return "TVSDevice{" +
                "dsn='" + dsn + '\'' +
                ", pushID='" + pushID + '\'' +
                ", pushIDExtra='" + pushIDExtra + '\'' +
                ", guid='" + guid + '\'' +
                ", bindType=" + bindType +
                ", extra='" + extra + '\'' +
                ", businessExtra='" + businessExtra + '\'' +
                ", deviceConfig='" + deviceConfig + '\'' +
                '}';
    }
}
