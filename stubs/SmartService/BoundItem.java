/* Stand-in for the TVS cloud's JCE struct BoundItem (WUP protocol, not served): plain fields. */
package SmartService;

public class BoundItem {
    public String strProductID;
    public String strDSN;
    public String strGuid;
    public String strId;
    public String strIdExtra;
    public int eIdType;
    public String strAcctAppId;
    public String strAcctId;
    public int eAcctType;
}
