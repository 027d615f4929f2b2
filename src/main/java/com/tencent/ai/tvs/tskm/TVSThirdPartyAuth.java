/*
 * Third-party authorisation for TVS web pages: the app registers an agent per content provider,
 * and the pages' bridge (CpAuthJsHandle) joins the TVS web controller's JS handles with the first.
 */
package com.tencent.ai.tvs.tskm;

import com.tencent.ai.tvs.tskm.thirdpartyauth.CpAuthAgent;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.tskm.thirdpartyauth.internal.CpAuthJsHandle;
import com.tencent.ai.tvs.web.TVSWeb;
import com.tencent.ai.tvs.web.tms.JsHandle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TVSThirdPartyAuth {
    public static final Map<ThirdPartyCp, CpAuthAgent> cpAuthAgents = new ConcurrentHashMap<>();

    public static synchronized void registerCpAuthAgent(ThirdPartyCp cp, CpAuthAgent agent) {
        cpAuthAgents.put(cp, agent);
        for (JsHandle handle : TVSWeb.instance.jsHandles) {
            if (handle instanceof CpAuthJsHandle) {
                return;
            }
        }
        TVSWeb.instance.jsHandles.add(new CpAuthJsHandle());
    }
}
