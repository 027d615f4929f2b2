/* Stand-in for the TVS cloud's JCE struct GetDeviceAISpeechResp (WUP protocol, not served): plain fields. */
package SmartService;

public class GetDeviceAISpeechResp {
    public int retCode;
    public String errMsg = "";
    public AISpeechItem aiSpeechItem;
}
