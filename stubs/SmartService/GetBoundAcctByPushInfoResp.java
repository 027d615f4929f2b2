/* Stand-in for the TVS cloud's JCE struct GetBoundAcctByPushInfoResp (WUP protocol, not served): plain fields. */
package SmartService;

public class GetBoundAcctByPushInfoResp {
    public int retCode;
    public String errMsg = "";
    public AcctBaseInfo acctInfo;
}
