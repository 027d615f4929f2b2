/* Stand-in for the TVS cloud's JCE struct ReportCommonReq (WUP protocol, not served): plain fields. */
package SmartService;

public class ReportCommonReq {
    public AIDeviceBaseInfo deviceInfo;
    public AIAccountBaseInfo accountInfo;
    public FileBaseInfo fileInfo;
    public int action;
    public LastActionInfo lastActInfo;
}
