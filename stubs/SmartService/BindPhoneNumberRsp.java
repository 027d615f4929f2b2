/* Stand-in for the TVS cloud's JCE struct BindPhoneNumberRsp (WUP protocol, not served): plain fields. */
package SmartService;

public class BindPhoneNumberRsp {
    public IDCenterResponseHeader stRspHeader;
    public int iBindOK;
}
