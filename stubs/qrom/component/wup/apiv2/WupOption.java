/* Stand-in for the qrom WUP component's call options (not served). */
package qrom.component.wup.apiv2;

public class WupOption {
    public enum WupType {
        WUP_NORMAL_REQUEST
    }

    public final WupType wupType;
    private long timeoutMs = 30000;
    private boolean useUniPacketV3;

    public WupOption(WupType wupType) {
        this.wupType = wupType;
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isUseUniPacketV3() {
        return useUniPacketV3;
    }
}
