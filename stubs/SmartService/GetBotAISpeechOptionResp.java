/* Stand-in for the TVS cloud's JCE struct GetBotAISpeechOptionResp (WUP protocol, not served): plain fields. */
package SmartService;

public class GetBotAISpeechOptionResp {
    public int retCode;
    public String errMsg = "";
    public java.util.ArrayList<AISpeechItem> aiSpeechLists = new java.util.ArrayList<>();
}
