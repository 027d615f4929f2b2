/* Stand-in for the TVS cloud's JCE struct TskmResponse (WUP protocol, not served): plain fields. */
package SmartService;

public class TskmResponse {
    public int retCode;
    public String errMsg = "";
    public String sessionId = "";
    public String strJsonBlobInfo = "";
}
