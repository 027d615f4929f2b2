/*
 * Listens for login environment switches and sets the global WUP RunEnv type to match each new
 * environment. It then asks the held LoginProxy whether account state must be reset. The proxy
 * decides whether a reset applies; this listener only triggers it.
 */
package com.tencent.ai.tvs;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.EnvManager;

import qrom.component.wup.base.RunEnv;
import qrom.component.wup.base.RunEnvType;

public final class LoginEnvListener implements EnvManager.EnvChangedListener {

    public final LoginProxy loginProxy;

    public LoginEnvListener(LoginProxy loginProxy) {
        this.loginProxy = loginProxy;
    }

    @Override
    public final void onEnvChanged(ELoginEnv previousEnv, ELoginEnv newEnv) {
        DMLog.logDebug("LoginProxy", "registerApp: onEnvChanged: previous = " + previousEnv + ", now = " + newEnv);
        // Map the login environment onto the WUP runtime environment
        switch (newEnv) {
            case FORMAL:
                RunEnv.get().setEnvType(RunEnvType.IDC);
                break;
            case TEST:
                RunEnv.get().setEnvType(RunEnvType.Gamma);
                break;
            case EX:
                RunEnv.get().setEnvType(RunEnvType.EX);
                break;
            case INNER_DEV:
                RunEnv.get().setEnvType(RunEnvType.INNERDEV);
                break;
            // Any environment not listed above leaves the current RunEnv type unchanged.
            default:
                break;
        }
        // A null previousEnv never triggers a reset, though the RunEnv mapping above still runs
        // for it.
        if (previousEnv != null && loginProxy.shouldResetOnEnvChange()) {
            loginProxy.resetOnEnvChange();
        }
    }
}
