/* Stand-in for the TVS cloud's JCE struct QueryDeviceStatusRsp (WUP protocol, not served): plain fields. */
package SmartService;

public class QueryDeviceStatusRsp {
    public int iCode;
    public String sErrMsg = "";
    public int eAmtUnit;
}
