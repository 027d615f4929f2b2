/*
 * Hears the outcome of ThingActivatorBtConfig.doBTConnect: success, or an error code and message.
 */
package com.calverex.smart.activator.core.kit.callback;

public interface IbtConnectListener {
    void success();

    void error(String code, String msg);
}
