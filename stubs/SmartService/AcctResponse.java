/* Stand-in for the TVS cloud's JCE struct AcctResponse (WUP protocol, not served): plain fields. */
package SmartService;

public class AcctResponse {
    public int retCode;
    public String errMsg = "";
    public String strJsonBlobInfo = "";
    public String strLoginType = "";
}
