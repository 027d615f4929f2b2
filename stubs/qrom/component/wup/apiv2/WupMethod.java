/*
 * Stand-in for the qrom WUP component's call (not served): one servant function; the subclass
 * fills the request packet and reads the reply packet.
 */
package qrom.component.wup.apiv2;

import com.qq.jce.wup.UniPacket;

public abstract class WupMethod {
    public final String mServantName;
    public final String mFuncName;
    public final WupOption mWupOption;

    protected WupMethod(String servantName, String funcName, WupOption option) {
        mServantName = servantName;
        mFuncName = funcName;
        mWupOption = option;
    }

    public abstract void start() throws WupException;

    public abstract void fillReqUniPacket(UniPacket uniPacket);

    public abstract void fillFieldsByUniPacket(UniPacket uniPacket);
}
