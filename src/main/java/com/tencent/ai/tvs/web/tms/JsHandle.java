package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

/**
 * An extension of the DDApi JS bridge (registered in TVSWeb.jsHandles): takes a function call
 * from the page, answering through the agent, and tells whether it handled it.
 */
public interface JsHandle {
    boolean handle(String funcName, JSONObject data, WebControllerAgent agent);
}
