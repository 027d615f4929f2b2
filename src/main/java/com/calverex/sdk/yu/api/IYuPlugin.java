/*
 * The Yu component: which products use Yu, the channel of the current mesh, and its state.
 */
package com.calverex.sdk.yu.api;

import com.calverex.smart.sdk.bean.SigMeshBean;

public interface IYuPlugin {
    void changeMesh();

    IYuChannel getMqttChannel();

    void setEnabledPid(String pid);

    void globalEnable(boolean enabled);

    void onMeshChanged(SigMeshBean sigMeshBean);

    void release();

    void syncYu();

    boolean isYuOnline(String devId);

    boolean isReady();
}
