/* Stand-in for the TVS cloud's JCE struct QueryMemberStatusRsp (WUP protocol, not served): plain fields. */
package SmartService;

public class QueryMemberStatusRsp {
    public int iCode;
    public String sErrMsg = "";
    public int iVIP;
    public String sStartTime = "";
    public String sExpireTime = "";
}
