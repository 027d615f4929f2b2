/* Stand-in for the TVS cloud's JCE struct AIDeviceBaseInfo (WUP protocol, not served): plain fields. */
package SmartService;

public class AIDeviceBaseInfo {
    public String strAppKey = "";
    public String strAppAccessToken = "";
    public String strGuid = "";
    public String strQUA = "";
    public String strDSN = "";
}
