/* Stand-in for the TVS cloud's JCE struct SetUserInfoResp (WUP protocol, not served): plain fields. */
package SmartService;

public class SetUserInfoResp {
    public int retCode;
    public String errMsg = "";
}
