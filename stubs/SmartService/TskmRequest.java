/* Stand-in for the TVS cloud's JCE struct TskmRequest (WUP protocol, not served): plain fields. */
package SmartService;

public class TskmRequest {
    public AIAccountBaseInfo sAccountBaseInfo;
    public AIDeviceBaseInfo sDeviceBaseInfo;
    public String strDomain = "";
    public String strIntent = "";
    public String strJsonBlobInfo = "";
}
