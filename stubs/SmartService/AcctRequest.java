/* Stand-in for the TVS cloud's JCE struct AcctRequest (WUP protocol, not served): plain fields. */
package SmartService;

public class AcctRequest {
    public AIAccountBaseInfo sAccountBaseInfo;
    public AIDeviceBaseInfo sDeviceBaseInfo;
    public String strJsonBlobInfo = "";
    public String strLoginType = "";
}
