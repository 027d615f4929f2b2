/* Stand-in for the TVS cloud's JCE struct AIAccountBaseInfo (WUP protocol, not served): plain fields. */
package SmartService;

public class AIAccountBaseInfo {
    public int eAcctType;
    public int iTokenType;
    public String strAcctId = "";
    public String strAccessToken = "";
    public String strAppId = "";
    public String strUserId = "";
}
