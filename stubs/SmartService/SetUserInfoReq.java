/* Stand-in for the TVS cloud's JCE struct SetUserInfoReq (WUP protocol, not served): plain fields. */
package SmartService;

public class SetUserInfoReq {
    public int eAcctType;
    public String strAcctAppId = "";
    public String strAcctId = "";
    public UserInfo userInfo;
}
