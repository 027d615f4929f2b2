/* Stand-in for the TVS cloud's JCE struct AcctBaseInfo (WUP protocol, not served): plain fields. */
package SmartService;

public class AcctBaseInfo {
    public int eAcctType;
    public String strAcctAppId = "";
    public String strAcctId = "";
}
