package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

/**
 * Handler of one tmsjsbridge:// host, registered in TMSWebView.jsListeners under that host name:
 * gets the method and the JSON argument of each call a trusted page makes, and tells whether it
 * took the call.
 */
public interface ITMSWebViewJsListener {
    boolean onJsCall(String method, JSONObject param);
}
