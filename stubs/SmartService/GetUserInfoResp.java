/* Stand-in for the TVS cloud's JCE struct GetUserInfoResp (WUP protocol, not served): plain fields. */
package SmartService;

public class GetUserInfoResp {
    public int retCode;
    public String errMsg = "";
    public UserInfo userInfo;
}
