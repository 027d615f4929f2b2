/*
 * Stand-in for the SDK push center's spec: a handler of one message type.
 */
package com.calverex.smart.pushcenter.spec;

import com.calverex.smart.pushcenter.bean.PushCenterBean;
import com.calverex.smart.pushcenter.meta.CommonMeta;

public interface IPushSpec {
    CommonMeta parser(Object o, IPushSpec iPushSpec);

    boolean onReceive(PushCenterBean bean);

    String setMessageType();
}
