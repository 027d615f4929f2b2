/* Stand-in for the TVS cloud's JCE struct SetDeviceAISpeechResp (WUP protocol, not served): plain fields. */
package SmartService;

public class SetDeviceAISpeechResp {
    public int retCode;
    public String errMsg = "";
}
