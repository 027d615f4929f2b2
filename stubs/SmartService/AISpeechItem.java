/* Stand-in for the TVS cloud's JCE struct AISpeechItem (WUP protocol, not served): plain fields. */
package SmartService;

public class AISpeechItem {
    public String strSpeechID = "";
    public int iSpeed;
    public int iVolume;
}
