/* Stand-in for the TVS cloud's JCE struct AIPushMapInfoResp (WUP protocol, not served): plain fields. */
package SmartService;

public class AIPushMapInfoResp {
    public int retCode;
    public String errMsg = "";
}
