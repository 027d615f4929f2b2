package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.web.tms.JsHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * The web module of the SDK: the JS bridge extensions every TVSWebController asks before its own
 * DDApi functions.
 */
public final class TVSWeb {
    public static final TVSWeb instance = new TVSWeb();

    public final List<JsHandle> jsHandles = new ArrayList<>();
}
