/*
 * Stand-in for the SDK's token activation checker listener.
 */
package com.calverex.smart.interior.config;

import com.calverex.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.interior.device.bean.GwDevResp;

import java.util.List;

public interface ICheckDevActiveStatusByTokenListener {
    void onFind(List<GwDevResp> list);

    void onDevOnline(GwDevResp gwDevResp);

    void onFindErrorList(List<ConfigErrorRespBean> errorList);
}
