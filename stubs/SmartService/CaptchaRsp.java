/* Stand-in for the TVS cloud's JCE struct CaptchaRsp (WUP protocol, not served): plain fields. */
package SmartService;

public class CaptchaRsp {
    public IDCenterResponseHeader stRspHeader;
}
